/*
 * ButterKnife binding that fills four fields of OpenLockImageFragmemt from its layout: the money
 * text, the container and the two buttons. No click listeners are set here, so any button handling
 * lies with the fragment. unbind nulls the four fields and throws on a second call.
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

public class OpenLockImageFragmemt_ViewBinding implements Unbinder {
  private OpenLockImageFragmemt target;

  @UiThread
  public OpenLockImageFragmemt_ViewBinding(OpenLockImageFragmemt target, View source) {
    this.target = target;

    target.tvOpenLockedMoney = Utils.findRequiredViewAsType(source, R.id.tv_open_locked_money, "field 'tvOpenLockedMoney'", TextView.class);
    // The view is cast to FrameLayout, so the layout must declare ll_open_locked as a FrameLayout
    // or binding fails here.
    target.llOpenLocked = Utils.findRequiredViewAsType(source, R.id.ll_open_locked, "field 'llOpenLocked'", FrameLayout.class);
    target.btCancel = Utils.findRequiredViewAsType(source, R.id.bt_cancel, "field 'btCancel'", Button.class);
    target.btCommint = Utils.findRequiredViewAsType(source, R.id.bt_commint, "field 'btCommint'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenLockImageFragmemt target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOpenLockedMoney = null;
    target.llOpenLocked = null;
    target.btCancel = null;
    target.btCommint = null;
  }
}
