/*
 * Finds HaoFragment's RecyclerView, SwipeRefreshLayout and LoadingEmptyLayout in the inflated view
 * and stores them in its fields, and unbind sets them back to null. findRequiredViewAsType throws
 * when an id is missing, so the layout must contain all three views.
 */
package com.gartatix.ml.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartatix.ml.R;
import com.gartatix.ml.view.LoadingEmptyLayout;

public class HaoFragment_ViewBinding implements Unbinder {
  private HaoFragment target;

  @UiThread
  public HaoFragment_ViewBinding(HaoFragment target, View source) {
    this.target = target;

    // rv_myvideo comes from com.gartatix.ml.R, while srl and emptyLayout come from com.gartatix.ml.ui.R.
    // This matches the @BindView annotations in HaoFragment.
    target.rvMyvideo = Utils.findRequiredViewAsType(source, R.id.rv_myvideo, "field 'rvMyvideo'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, com.gartatix.ml.ui.R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, com.gartatix.ml.ui.R.id.emptyLayout, "field 'emptyLayout'", LoadingEmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HaoFragment target = this.target;
    // A second unbind throws, so onDestroyView must run only once for each bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMyvideo = null;
    target.srl = null;
    target.emptyLayout = null;
  }
}
