/*
 * Binds UserInfoFragment2's three view fields from its inflated layout and clears them on unbind.
 * ButterKnife.bind in onCreateView creates this object, and onDestroyView releases it.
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

public class UserInfoFragment2_ViewBinding implements Unbinder {
  private UserInfoFragment2 target;

  @UiThread
  public UserInfoFragment2_ViewBinding(UserInfoFragment2 target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, when the id is not in the
    // layout, and casts the view to the requested class.
    target.rvRecom = Utils.findRequiredViewAsType(source, R.id.rv_recom, "field 'rvRecom'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", LoadingEmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoFragment2 target = this.target;
    // Nulling target first makes a repeated unbind throw rather than clear the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecom = null;
    target.srl = null;
    target.emptyLayout = null;
  }
}
