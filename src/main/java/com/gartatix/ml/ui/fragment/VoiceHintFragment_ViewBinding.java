/*
 * ButterKnife view binding for VoiceHintFragment. It fills four fields from the source by id, and
 * each lookup throws if the view is missing or has the wrong type; unbind reverses this.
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

public class VoiceHintFragment_ViewBinding implements Unbinder {
  private VoiceHintFragment target;

  @UiThread
  public VoiceHintFragment_ViewBinding(VoiceHintFragment target, View source) {
    this.target = target;

    // The error-message string in each lookup names the target field, and it appears in the
    // exception thrown when the view can't be found.
    target.btCancel = Utils.findRequiredViewAsType(source, R.id.bt_cancel, "field 'btCancel'", Button.class);
    target.btCommint = Utils.findRequiredViewAsType(source, R.id.bt_commint, "field 'btCommint'", Button.class);
    target.tvHintContent = Utils.findRequiredViewAsType(source, R.id.tv_hint_content, "field 'tvHintContent'", TextView.class);
    target.llOpenLocked = Utils.findRequiredViewAsType(source, R.id.ll_open_locked, "field 'llOpenLocked'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceHintFragment target = this.target;
    // The first unbind nulls target, so any later call fails here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding the views after they are unbound.
    target.btCancel = null;
    target.btCommint = null;
    target.tvHintContent = null;
    target.llOpenLocked = null;
  }
}
