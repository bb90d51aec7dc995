/*
 * Binds UserInfoFragment1's three view fields from its inflated layout and clears them again on
 * unbind. ButterKnife.bind in the fragment's onCreateView creates this object, and onDestroyView
 * calls unbind.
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

public class UserInfoFragment1_ViewBinding implements Unbinder {
  private UserInfoFragment1 target;

  @UiThread
  public UserInfoFragment1_ViewBinding(UserInfoFragment1 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is
    // missing from the layout, and casts the found view to the given class.
    target.rvRecom = Utils.findRequiredViewAsType(source, R.id.rv_recom, "field 'rvRecom'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", LoadingEmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoFragment1 target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecom = null;
    target.srl = null;
    target.emptyLayout = null;
  }
}
