/*
 * Assigns FindHotFragment's list, swipe layout and state layout fields from the inflated view, and
 * nulls them again on unbind. No listeners are attached here, so unbinding only clears those three
 * fields and the stored target.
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

public class FindHotFragment_ViewBinding implements Unbinder {
  private FindHotFragment target;

  @UiThread
  public FindHotFragment_ViewBinding(FindHotFragment target, View source) {
    this.target = target;

    // Each lookup needs its id in the layout with a matching view type, or it throws and names the
    // field.
    target.rvHot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'rvHot'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, com.gartatix.ml.ui.R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, com.gartatix.ml.ui.R.id.emptyLayout, "field 'emptyLayout'", LoadingEmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindHotFragment target = this.target;
    // A null target means unbind has already run once, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHot = null;
    target.srl = null;
    target.emptyLayout = null;
  }
}
