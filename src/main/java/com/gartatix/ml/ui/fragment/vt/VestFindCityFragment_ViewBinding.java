/*
 * Binds VestFindCityFragment's two RecyclerViews, its SwipeRefreshLayout and its
 * LoadingEmptyLayout from the inflated layout, and nulls them on unbind. ButterKnife.bind in
 * onCreateView creates this object, and onDestroyView releases it.
 */
package com.gartatix.ml.ui.fragment.vt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartatix.ml.ui.R;
import com.gartatix.ml.view.LoadingEmptyLayout;

public class VestFindCityFragment_ViewBinding implements Unbinder {
  private VestFindCityFragment target;

  @UiThread
  public VestFindCityFragment_ViewBinding(VestFindCityFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, if its id is missing from the
    // layout, so all four ids must exist in the layout.
    target.rvFindcity = Utils.findRequiredViewAsType(source, R.id.rv_findcity, "field 'rvFindcity'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", LoadingEmptyLayout.class);
    target.rvFindcity2 = Utils.findRequiredViewAsType(source, R.id.rv_findcity2, "field 'rvFindcity2'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VestFindCityFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of clearing them
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFindcity = null;
    target.srl = null;
    target.emptyLayout = null;
    target.rvFindcity2 = null;
  }
}
