/*
 * ButterKnife binding for HomeFragment. The constructor looks up six views in the fragment's
 * layout and stores them in its fields, and wires the home_tv_tuijian and home_tv_zuixin views to
 * onViewClicked through debounced listeners. A missing required view fails at once with the quoted
 * description. unbind clears the fields and listeners, and a binding can be unbound only once.
 */
package com.gartatix.ml.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatix.ml.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept only so unbind can detach the click listener from this view after the fragment's field is
   * nulled.
   */
  private View homeTvTuijianView;

  private View homeTvZuixinView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field and method that depend on this view, for the error raised
    // when the id is absent.
    view = Utils.findRequiredView(source, R.id.home_tv_tuijian, "field 'homeTvTuijian' and method 'onViewClicked'");
    target.homeTvTuijian = Utils.castView(view, R.id.home_tv_tuijian, "field 'homeTvTuijian'", TextView.class);
    homeTvTuijianView = view;
    // Debounced: taps that follow too quickly after one that was already handled are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_tv_zuixin, "field 'homeTvZuixin' and method 'onViewClicked'");
    target.homeTvZuixin = Utils.castView(view, R.id.home_tv_zuixin, "field 'homeTvZuixin'", TextView.class);
    homeTvZuixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.homeShade = Utils.findRequiredViewAsType(source, R.id.home_shade, "field 'homeShade'", ImageView.class);
    target.homeFlContainer = Utils.findRequiredViewAsType(source, R.id.home_fl_container, "field 'homeFlContainer'", FrameLayout.class);
    target.homeView1 = Utils.findRequiredView(source, R.id.home_view1, "field 'homeView1'");
    target.homeBar = Utils.findRequiredViewAsType(source, R.id.home_bar, "field 'homeBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // The first unbind nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeTvTuijian = null;
    target.homeTvZuixin = null;
    target.homeShade = null;
    target.homeFlContainer = null;
    target.homeView1 = null;
    target.homeBar = null;

    // Removing the listeners drops the views' references to the fragment held through the
    // anonymous listeners.
    homeTvTuijianView.setOnClickListener(null);
    homeTvTuijianView = null;
    homeTvZuixinView.setOnClickListener(null);
    homeTvZuixinView = null;
  }
}
