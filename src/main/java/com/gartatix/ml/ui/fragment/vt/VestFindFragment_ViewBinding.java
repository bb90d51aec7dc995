/*
 * Connects VestFindFragment's annotated fields to views found under a given root and routes taps
 * on ll_city and ll_city_1 to onViewClicked; unbind reverses every assignment and listener. Each
 * lookup is required, so a layout missing any of these ids fails during construction rather than
 * leaving a null field.
 */
package com.gartatix.ml.ui.fragment.vt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatix.ml.ui.R;
import com.gartatix.ml.view.banner.UserInfoBanner;

public class VestFindFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as released.
   */
  private VestFindFragment target;

  /**
   * Kept so unbind can remove the click listeners; ll_city_1 has no field on the fragment, so this
   * is its only reference.
   */
  private View llCityView;
  private View llCity1View;

  @UiThread
  public VestFindFragment_ViewBinding(final VestFindFragment target, View source) {
    this.target = target;

    View view;
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    // One lookup serves both the llCity field and its click listener.
    view = Utils.findRequiredView(source, R.id.ll_city, "field 'llCity' and method 'onViewClicked'");
    target.llCity = Utils.castView(view, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    llCityView = view;
    // The debouncing listener filters rapid repeat taps before forwarding the click to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
    target.viewCity1 = Utils.findRequiredView(source, R.id.view_city_1, "field 'viewCity1'");
    target.vest_top_vp_banner = Utils.findRequiredViewAsType(source, R.id.vest_top_vp_banner, "field 'vest_top_vp_banner'", UserInfoBanner.class);
    target.viewCity2 = Utils.findRequiredView(source, R.id.view_city_2, "field 'viewCity2'");
    target.tv_city_1 = Utils.findRequiredViewAsType(source, R.id.tv_city_1, "field 'tv_city_1'", TextView.class);
    // Looked up only for its click handler.
    view = Utils.findRequiredView(source, R.id.ll_city_1, "method 'onViewClicked'");
    llCity1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VestFindFragment target = this.target;
    // A second unbind fails here instead of working on already cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_city = null;
    target.llCity = null;
    target.vpContainer = null;
    target.viewCity1 = null;
    target.vest_top_vp_banner = null;
    target.viewCity2 = null;
    target.tv_city_1 = null;

    // Removing the listeners drops their reference to the fragment, so the views no longer hold
    // it.
    llCityView.setOnClickListener(null);
    llCityView = null;
    llCity1View.setOnClickListener(null);
    llCity1View = null;
  }
}
