/*
 * ButterKnife view binding for TopUpHintFragment. The constructor finds four views in the source
 * by id and stores them in the target's fields; each lookup throws if the view is missing or has
 * another type. unbind nulls those fields and drops the target.
 */
package com.gartatix.ml.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartatix.ml.R;

public class TopUpHintFragment_ViewBinding implements Unbinder {
  private TopUpHintFragment target;

  @UiThread
  public TopUpHintFragment_ViewBinding(TopUpHintFragment target, View source) {
    this.target = target;

    target.tvHintContent = Utils.findRequiredViewAsType(source, R.id.tv_hint_content, "field 'tvHintContent'", TextView.class);
    target.btCancel = Utils.findRequiredViewAsType(source, R.id.bt_cancel, "field 'btCancel'", Button.class);
    target.btCommint = Utils.findRequiredViewAsType(source, R.id.bt_commint, "field 'btCommint'", Button.class);
    // The view is cast to the FrameLayout type named here, and the lookup fails if the layout
    // holds another type under this id.
    target.llOpenLocked = Utils.findRequiredViewAsType(source, R.id.ll_open_locked, "field 'llOpenLocked'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopUpHintFragment target = this.target;
    // target is cleared on the first call, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHintContent = null;
    target.btCancel = null;
    target.btCommint = null;
    target.llOpenLocked = null;
  }
}
