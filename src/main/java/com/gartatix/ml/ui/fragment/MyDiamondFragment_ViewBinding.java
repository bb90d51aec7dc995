/*
 * ButterKnife binding that fills MyDiamondFragment's tvDiamond from the tv_diamond view and clears
 * it again in unbind, which may be called only once.
 */
package com.gartatix.ml.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartatix.ml.R;

public class MyDiamondFragment_ViewBinding implements Unbinder {
  private MyDiamondFragment target;

  @UiThread
  public MyDiamondFragment_ViewBinding(MyDiamondFragment target, View source) {
    this.target = target;

    target.tvDiamond = Utils.findRequiredViewAsType(source, R.id.tv_diamond, "field 'tvDiamond'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDiamondFragment target = this.target;
    // The first unbind nulls target, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDiamond = null;
  }
}
