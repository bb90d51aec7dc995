/*
 * Attaches VestHotItemFragment2's list, pull-to-refresh and loading/empty views from an inflated
 * layout, and detaches them again on unbind, which may run once per binding.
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

/**
 * Binds the three views of VestHotItemFragment2 by id; each lookup throws if the view is missing or
 * has another type.
 */
public class VestHotItemFragment2_ViewBinding implements Unbinder {
  private VestHotItemFragment2 target;

  @UiThread
  public VestHotItemFragment2_ViewBinding(VestHotItemFragment2 target, View source) {
    this.target = target;

    target.rvRecom = Utils.findRequiredViewAsType(source, R.id.rv_recom, "field 'rvRecom'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", LoadingEmptyLayout.class);
  }

  /**
   * A second call throws because target is cleared before the fields are, so a repeated unbind is
   * reported rather than ignored; afterwards the fragment's three view fields are null and must
   * not be used until it is bound again.
   */
  @Override
  @CallSuper
  public void unbind() {
    VestHotItemFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecom = null;
    target.srl = null;
    target.emptyLayout = null;
  }
}
