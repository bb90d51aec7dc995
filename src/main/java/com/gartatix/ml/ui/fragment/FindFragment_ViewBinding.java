/*
 * Binds FindFragment's views from an inflated layout and clears them again. The constructor looks
 * up the pager, the tab layout and two image views by id and assigns them to the fragment's
 * fields. Clicks on both image views go to the fragment's single onViewClicked handler through
 * debouncing listeners. unbind must be called once after the constructor, and a second call
 * throws.
 */
package com.gartatix.ml.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatix.ml.ui.R;
import com.gartatix.ml.util.tablayout.CustomSlidingTabLayout;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  private View ivSearchView;

  private View ivRankView;

  @UiThread
  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an exception that names the field when the id is missing or the
    // view has another type, so the layout must contain every view bound here.
    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
    target.stl = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.stl, "field 'stl'", CustomSlidingTabLayout.class);
    view = Utils.findRequiredView(source, com.gartatix.ml.R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, com.gartatix.ml.R.id.iv_search, "field 'ivSearch'", ImageView.class);
    // The raw view is kept so unbind can still detach its click listener after the fragment's
    // field has been nulled.
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both image views share this one handler, so onViewClicked has to tell them apart by the
        // view it receives.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.gartatix.ml.R.id.iv_rank, "field 'ivRank' and method 'onViewClicked'");
    target.ivRank = Utils.castView(view, com.gartatix.ml.R.id.iv_rank, "field 'ivRank'", ImageView.class);
    ivRankView = view;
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
    FindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail at the check above instead of
    // touching views twice.
    this.target = null;

    target.vpContainer = null;
    target.stl = null;
    target.ivSearch = null;
    target.ivRank = null;

    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    ivRankView.setOnClickListener(null);
    ivRankView = null;
  }
}
