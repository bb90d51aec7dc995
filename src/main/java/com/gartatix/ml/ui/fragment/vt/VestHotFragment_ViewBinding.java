/*
 * Assigns VestHotFragment's annotated fields from views under a root and sends taps on ll_city and
 * ll_city_1 to onViewClicked; unbind clears the same fields and listeners. Every lookup is
 * required, so a layout lacking one of these ids fails at construction.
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

public class VestHotFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the binding was already released.
   */
  private VestHotFragment target;

  /**
   * Held so unbind can detach their click listeners; ll_city_1 is referenced only here.
   */
  private View llCityView;
  private View llCity1View;

  @UiThread
  public VestHotFragment_ViewBinding(final VestHotFragment target, View source) {
    this.target = target;

    View view;
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_city_1 = Utils.findRequiredViewAsType(source, R.id.tv_city_1, "field 'tv_city_1'", TextView.class);
    target.viewCity1 = Utils.findRequiredView(source, R.id.view_city_1, "field 'viewCity1'");
    target.viewCity2 = Utils.findRequiredView(source, R.id.view_city_2, "field 'viewCity2'");
    // A single lookup feeds both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.ll_city, "field 'llCity' and method 'onViewClicked'");
    target.llCity = Utils.castView(view, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    llCityView = view;
    // Debounced so rapid repeat taps are filtered before reaching the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
    target.topbar = Utils.findRequiredView(source, R.id.topbar, "field 'topbar'");
    // No field for ll_city_1; only its click is wired.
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
    VestHotFragment target = this.target;
    // A repeated unbind fails fast instead of touching cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_city = null;
    target.tv_city_1 = null;
    target.viewCity1 = null;
    target.viewCity2 = null;
    target.llCity = null;
    target.vpContainer = null;
    target.topbar = null;

    // Dropping the listeners releases their hold on the fragment.
    llCityView.setOnClickListener(null);
    llCityView = null;
    llCity1View.setOnClickListener(null);
    llCity1View = null;
  }
}
