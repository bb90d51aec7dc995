/*
 * Connects MyGoldFragment1's bound fields to views in the inflated layout and routes tv_recharge
 * clicks to onViewClicked. The Utils find calls throw if a required view is missing, and unbind
 * undoes both the field assignments and the listener.
 */
package com.gartatix.ml.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatix.ml.R;
import com.gartatix.ml.view.LoadingEmptyLayout;

public class MyGoldFragment1_ViewBinding implements Unbinder {
  private MyGoldFragment1 target;

  /**
   * The view is kept so that unbind can remove its click listener.
   */
  private View rechargeView;

  @UiThread
  public MyGoldFragment1_ViewBinding(final MyGoldFragment1 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'onViewClicked'");
    target.tvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
    rechargeView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so one tap opens one purchase
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rvGold = Utils.findRequiredViewAsType(source, R.id.rv_gold, "field 'rvGold'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, com.gartatix.ml.ui.R.id.emptyLayout, "field 'emptyLayout'", LoadingEmptyLayout.class);
    target.tvMygold = Utils.findRequiredViewAsType(source, R.id.tv_mygold, "field 'tvMygold'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGoldFragment1 target = this.target;
    // target is cleared just below, so a second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecharge = null;
    target.rvGold = null;
    target.emptyLayout = null;
    target.tvMygold = null;

    rechargeView.setOnClickListener(null);
    rechargeView = null;
  }
}
