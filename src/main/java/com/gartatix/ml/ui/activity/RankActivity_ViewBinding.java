/*
 * Binds the rank screen's views to the fields of a RankActivity and routes clicks on the left
 * top-bar icon to its onViewClicked. The constructor looks up each view under the given root and
 * stores it on the target. unbind clears those fields and the click listener, and it may run only
 * once per binding.
 */
package com.gartatix.ml.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatix.ml.ui.R;
import com.gartatix.ml.util.tablayout.CustomSlidingTabLayout;

public class RankActivity_ViewBinding implements Unbinder {
  private RankActivity target;

  /**
   * Kept only so unbind can detach the click listener that the constructor sets.
   */
  private View layoutTopbarIvLeftView;

  @UiThread
  public RankActivity_ViewBinding(RankActivity target) {
    // Uses the window's decor view as the root, so every id below is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankActivity_ViewBinding(final RankActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_topbar_iv_left, "field 'layoutTopbarIvLeft' and method 'onViewClicked'");
    target.layoutTopbarIvLeft = Utils.castView(view, R.id.layout_topbar_iv_left, "field 'layoutTopbarIvLeft'", ImageView.class);
    layoutTopbarIvLeftView = view;
    // Butter Knife's debouncing listener drops further clicks until the main thread has handled
    // the first one, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.layoutTopbarTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_topbar_tv_title, "field 'layoutTopbarTvTitle'", TextView.class);
    target.layoutTopbarIvRight = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.layout_topbar_iv_right, "field 'layoutTopbarIvRight'", ImageView.class);
    target.topbar = Utils.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.stl = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.stl, "field 'stl'", CustomSlidingTabLayout.class);
    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTopbarIvLeft = null;
    target.layoutTopbarTvTitle = null;
    target.layoutTopbarIvRight = null;
    target.topbar = null;
    target.stl = null;
    target.vpContainer = null;

    layoutTopbarIvLeftView.setOnClickListener(null);
    layoutTopbarIvLeftView = null;
  }
}
