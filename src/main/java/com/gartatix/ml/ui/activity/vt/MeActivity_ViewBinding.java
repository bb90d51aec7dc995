/*
 * Binds MeActivity's tab header and pager fields and sends taps on its two tabs to
 * onViewClicked(View). The constructor finds each id under a root view and throws
 * IllegalStateException if one is missing or of the wrong type. unbind clears the same fields and
 * both click listeners, and may run only once.
 */
package com.gartatix.ml.ui.activity.vt;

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

public class MeActivity_ViewBinding implements Unbinder {
  private MeActivity target;

  /**
   * Kept only so unbind can detach the listeners; ll_city_1 has no field on the activity, so this
   * is its only reference.
   */
  private View llCityView;
  private View llCity1View;

  @UiThread
  public MeActivity_ViewBinding(MeActivity target) {
    // Searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeActivity_ViewBinding(final MeActivity target, View source) {
    this.target = target;

    View view;
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvCity1 = Utils.findRequiredViewAsType(source, R.id.tv_city_1, "field 'tvCity1'", TextView.class);
    target.viewCity1 = Utils.findRequiredView(source, R.id.view_city_1, "field 'viewCity1'");
    target.viewCity2 = Utils.findRequiredView(source, R.id.view_city_2, "field 'viewCity2'");
    view = Utils.findRequiredView(source, R.id.ll_city, "field 'llCity' and method 'onViewClicked'");
    target.llCity = Utils.castView(view, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    llCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
    target.topbar = Utils.findRequiredView(source, R.id.topbar, "field 'topbar'");
    view = Utils.findRequiredView(source, R.id.ll_city_1, "method 'onViewClicked'");
    llCity1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeActivity target = this.target;
    // The first unbind clears target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCity = null;
    target.tvCity1 = null;
    target.viewCity1 = null;
    target.viewCity2 = null;
    target.llCity = null;
    target.vpContainer = null;
    target.topbar = null;

    // Detaching the listeners removes the views' references back to the activity, which the
    // anonymous listeners hold.
    llCityView.setOnClickListener(null);
    llCityView = null;
    llCity1View.setOnClickListener(null);
    llCity1View = null;
  }
}
