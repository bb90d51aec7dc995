/*
 * ButterKnife binding for MessageMainFragment. It fills the tab layout, pager and top container
 * fields from the layout, and sends debounced taps on iv_search to onViewClicked, which takes no
 * view argument. unbind clears those fields and the listener, and throws if it is called a second
 * time.
 */
package com.gartatix.ml.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.gartatix.ml.R;

public class MessageMainFragment_ViewBinding implements Unbinder {
  private MessageMainFragment target;

  /**
   * The search icon has no field on the fragment, so this reference is the only way unbind can
   * reach it.
   */
  private View viewSearch;

  @UiThread
  public MessageMainFragment_ViewBinding(final MessageMainFragment target, View source) {
    this.target = target;

    View view;
    target.tl_message_title = Utils.findRequiredViewAsType(source, R.id.tl_message_title, "field 'tl_message_title'", SlidingTabLayout.class);
    target.vp_message = Utils.findRequiredViewAsType(source, R.id.vp_message, "field 'vp_message'", ViewPager.class);
    target.flTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'flTop'", FrameLayout.class);
    // Only the click method is bound to this view, so the description names just onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl_message_title = null;
    target.vp_message = null;
    target.flTop = null;

    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
