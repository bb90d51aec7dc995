/*
 * Binds FindVideoActivity's four view fields and makes a tap on the back icon call its no-argument
 * onViewClicked. The back icon is kept in backView so unbind can detach its listener. unbind nulls
 * the fields and throws if it has already run once.
 */
package com.gartatix.ml.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatix.ml.ui.R;

public class FindVideoActivity_ViewBinding implements Unbinder {
  private FindVideoActivity target;

  private View backView;

  @UiThread
  public FindVideoActivity_ViewBinding(FindVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindVideoActivity_ViewBinding(final FindVideoActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredView(source, R.id.topbar, "field 'topbar'");
    // The view is looked up first, then cast, because the same view is both stored in a field and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.layout_topbar_iv_left, "field 'layoutTopbarIvLeft' and method 'onViewClicked'");
    target.layoutTopbarIvLeft = Utils.castView(view, R.id.layout_topbar_iv_left, "field 'layoutTopbarIvLeft'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The target method takes no view, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.layoutTopbarTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_topbar_tv_title, "field 'layoutTopbarTvTitle'", TextView.class);
    // container is looked up through com.gartatix.ml.R to match its @BindView, while the other ids use
    // the imported com.gartatix.ml.ui.R.
    target.container = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindVideoActivity target = this.target;
    // Bindings can be cleared only once; target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.layoutTopbarIvLeft = null;
    target.layoutTopbarTvTitle = null;
    target.container = null;

    // Removing the listener drops the reference from the view back to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
