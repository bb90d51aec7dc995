/*
 * Butter Knife view binding for MySettingActivity. The constructor finds each required view, casts
 * it to its field type and assigns it. For the four clickable rows it also keeps the view and sets
 * a debouncing listener that calls target.onViewClicked. unbind nulls every field, removes those
 * listeners, drops the held views and clears target, which it checks first.
 */
package com.gartatix.ml.ui.activity.vt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatix.ml.ui.R;

/**
 * Binds MySettingActivity's ten fields and sends the cache, vibration, sound and logout clicks to
 * onViewClicked. unbind may run only once.
 */
public class MySettingActivity_ViewBinding implements Unbinder {
  private MySettingActivity target;

  /**
   * The four row views are kept only so unbind can remove their click listeners.
   */
  private View cacheView;

  private View vibrateView;

  private View voiceView;

  private View logoutView;

  @UiThread
  public MySettingActivity_ViewBinding(MySettingActivity target) {
    // Binding from an Activity searches its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySettingActivity_ViewBinding(final MySettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type; the string names the field in that message.
    target.ml2_default_return_linear = Utils.findRequiredViewAsType(source, R.id.ml2_default_return_linear, "field 'ml2_default_return_linear'", LinearLayout.class);
    target.ml2_default_title_tv = Utils.findRequiredViewAsType(source, R.id.ml2_default_title_tv, "field 'ml2_default_title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_cache, "field 'llCache' and method 'onViewClicked'");
    target.llCache = Utils.castView(view, R.id.ll_cache, "field 'llCache'", LinearLayout.class);
    // One local view is reused for each clickable row, so it is copied into its own field right
    // after the cast.
    cacheView = view;
    // DebouncingOnClickListener ignores clicks that follow one another too closely, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.ivVibrate = Utils.findRequiredViewAsType(source, R.id.iv_vibrate, "field 'ivVibrate'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_vibrate, "field 'llVibrate' and method 'onViewClicked'");
    target.llVibrate = Utils.castView(view, R.id.ll_vibrate, "field 'llVibrate'", LinearLayout.class);
    vibrateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivVocie = Utils.findRequiredViewAsType(source, R.id.iv_vocie, "field 'ivVocie'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_vocie, "field 'llVocie' and method 'onViewClicked'");
    target.llVocie = Utils.castView(view, R.id.ll_vocie, "field 'llVocie'", LinearLayout.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    logoutView = view;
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
    MySettingActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ml2_default_return_linear = null;
    target.ml2_default_title_tv = null;
    target.llCache = null;
    target.tvCache = null;
    target.tvVersion = null;
    target.ivVibrate = null;
    target.llVibrate = null;
    target.ivVocie = null;
    target.llVocie = null;
    target.tvLogout = null;

    // Listeners are removed, so the views no longer call into the activity.
    cacheView.setOnClickListener(null);
    cacheView = null;
    vibrateView.setOnClickListener(null);
    vibrateView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
