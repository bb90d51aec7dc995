/*
 * ButterKnife binding for MyGoldFragment. It fills tvGold and tvRecharge, and makes tv_recharge
 * send debounced taps to onViewClicked. unbind clears both fields and the listener, and it can run
 * only once per binding.
 */
package com.gartatix.ml.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatix.ml.R;

public class MyGoldFragment_ViewBinding implements Unbinder {
  private MyGoldFragment target;

  /**
   * Held apart from the fragment's field, so unbind can still detach the listener after that field
   * is nulled.
   */
  private View viewTvRecharge;

  @UiThread
  public MyGoldFragment_ViewBinding(final MyGoldFragment target, View source) {
    this.target = target;

    View view;
    target.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", TextView.class);
    // One lookup serves both the field and the click binding, as the description says.
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'onViewClicked'");
    target.tvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
    viewTvRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGoldFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGold = null;
    target.tvRecharge = null;

    viewTvRecharge.setOnClickListener(null);
    viewTvRecharge = null;
  }
}
