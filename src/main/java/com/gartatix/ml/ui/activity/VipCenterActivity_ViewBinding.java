/*
 * Connects VipCenterActivity's view fields to the views found by id under a root view, and routes
 * back-button clicks to onViewClicked. Each lookup goes through findRequiredView or
 * findRequiredViewAsType, which throw if the id is absent or the view has the wrong type. unbind
 * nulls every field and detaches the click listener. It may run only once per instance.
 */
package com.gartatix.ml.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatix.ml.ui.R;
import com.gartatix.ml.view.CircleImageView;
import com.gartatix.ml.view.LoadingEmptyLayout;

public class VipCenterActivity_ViewBinding implements Unbinder {
  private VipCenterActivity target;

  private View backView;

  @UiThread
  public VipCenterActivity_ViewBinding(VipCenterActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipCenterActivity_ViewBinding(final VipCenterActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredView(source, R.id.topbar, "field 'topbar'");
    // The description names both the field and the method, so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.layout_topbar_iv_left, "field 'layoutTopbarIvLeft' and method 'onViewClicked'");
    target.layoutTopbarIvLeft = Utils.castView(view, R.id.layout_topbar_iv_left, "field 'layoutTopbarIvLeft'", ImageView.class);
    // Kept so unbind can remove the click listener later.
    backView = view;
    // The debouncing listener drops a click that arrives in quick succession after another, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.layoutTopbarTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_topbar_tv_title, "field 'layoutTopbarTvTitle'", TextView.class);
    target.civHeader = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'civHeader'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvIsVip = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.tv_isVip, "field 'tvIsVip'", TextView.class);
    target.rvPrice = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.rv_price, "field 'rvPrice'", RecyclerView.class);
    target.rvPower = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.rv_power, "field 'rvPower'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", LoadingEmptyLayout.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvMgrade = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.tv_mgrade, "field 'tvMgrade'", TextView.class);
    target.tvHgrade = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.tv_hgrade, "field 'tvHgrade'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipCenterActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.layoutTopbarIvLeft = null;
    target.layoutTopbarTvTitle = null;
    target.civHeader = null;
    target.tvNickname = null;
    target.tvIsVip = null;
    target.rvPrice = null;
    target.rvPower = null;
    target.emptyLayout = null;
    target.tvAge = null;
    target.tvMgrade = null;
    target.tvHgrade = null;

    // Detaching the listener stops the view from keeping the activity reachable through the
    // anonymous listener.
    backView.setOnClickListener(null);
    backView = null;
  }
}
