/*
 * Assigns FindNewFragment's list and swipe layout fields from the inflated view, and on unbind
 * nulls them and the stored target. A second unbind throws because the target is already cleared.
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

public class FindNewFragment_ViewBinding implements Unbinder {
  private FindNewFragment target;

  @UiThread
  public FindNewFragment_ViewBinding(FindNewFragment target, View source) {
    this.target = target;

    // The layout must contain both ids with these view types, or the lookup throws.
    target.rvNew = Utils.findRequiredViewAsType(source, R.id.rv_new, "field 'rvNew'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, com.gartatix.ml.ui.R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNew = null;
    target.srl = null;
  }
}
