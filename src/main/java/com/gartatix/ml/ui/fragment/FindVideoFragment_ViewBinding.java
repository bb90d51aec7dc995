/*
 * Finds FindVideoFragment's RecyclerView and SwipeRefreshLayout in the inflated layout and stores
 * them in its fields, and clears those fields on unbind. ButterKnife.bind in onCreateView creates
 * it and returns it as the Unbinder that onDestroyView calls.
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

public class FindVideoFragment_ViewBinding implements Unbinder {
  private FindVideoFragment target;

  @UiThread
  public FindVideoFragment_ViewBinding(FindVideoFragment target, View source) {
    this.target = target;

    target.rvNew = Utils.findRequiredViewAsType(source, R.id.rv_new, "field 'rvNew'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, com.gartatix.ml.ui.R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindVideoFragment target = this.target;
    // Unbinding a second time throws, so each bind must be matched by exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNew = null;
    target.srl = null;
  }
}
