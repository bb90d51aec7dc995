/*
 * Looks up every view MyInfoActivity needs from an inflated hierarchy and stores each one in the
 * activity's fields. It also wires nine clickable views so that a tap on any of them calls the
 * activity's single onViewClicked(View) handler. The constructor must run after the activity's
 * layout is in place, because each lookup is required and fails when its id is absent or the view
 * has another type. unbind() undoes the work: it nulls the activity's view fields, detaches the
 * nine listeners and drops its own references. It may run only once per binding.
 */
package com.gartatix.ml.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatix.ml.ui.R;
import com.gartatix.ml.util.tablayout.CustomSlidingTabLayout;
import com.gartatix.ml.view.CircleImageView;
import com.gartatix.ml.view.LoadingEmptyLayout;

/**
 * One instance binds one activity, and it cannot be reused after unbind() because target is
 * cleared.
 */
public class MyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() treats null here as proof of a second
   * call.
   */
  private MyInfoActivity target;

  /**
   * Kept only so unbind() can remove the click listener from the close view; the eight other *View
   * fields below serve the same purpose for their views.
   */
  private View closeView;

  private View moreView;

  private View chatView;

  private View callView;

  private View giftView;

  private View editView;

  private View concernView;

  private View videoView;

  private View shareView;

  /**
   * Uses the activity's decor view as the search root, so every id is looked up across the whole
   * window.
   */
  @UiThread
  public MyInfoActivity_ViewBinding(MyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each Utils.findRequiredView / findRequiredViewAsType / castView call throws
   * IllegalStateException when the id is missing from source or the view is not of the requested
   * class. A layout change that removes or retypes one of these views therefore fails here at bind
   * time instead of later as a null pointer. The quoted description such as "field 'ivBack'" only
   * feeds that error message.
   */
  @UiThread
  public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Ids come from two R classes: the imported com.gartatix.ml.ui.R and the fully qualified
    // com.gartatix.ml.R. Each id must exist in the layout that is actually inflated.
    target.toolbar = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingtoolbarlayout = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.collapsingtoolbarlayout, "field 'collapsingtoolbarlayout'", CollapsingToolbarLayout.class);
    target.stl = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.stl, "field 'stl'", CustomSlidingTabLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
    // view is reused for each clickable view in four steps: it is found once, cast into the typed
    // field, remembered in the matching *View field for unbind(), and then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeView = view;
    // DebouncingOnClickListener drops a click on this or any other debounced view that arrives
    // before the re-enable posted by the previous click has run, so a quick double tap reaches
    // onViewClicked once. All nine listeners call the same method, which must tell the sources
    // apart from the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.civBarHeader = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.civ_bar_header, "field 'civBarHeader'", CircleImageView.class);
    target.tvBarName = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.tv_bar_name, "field 'tvBarName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlBarHeader = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.rl_bar_header, "field 'rlBarHeader'", RelativeLayout.class);
    target.llBarInfo = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.ll_bar_info, "field 'llBarInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_chat, "field 'llChat' and method 'onViewClicked'");
    target.llChat = Utils.castView(view, R.id.ll_chat, "field 'llChat'", LinearLayout.class);
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.gartatix.ml.R.id.ll_call, "field 'llCall' and method 'onViewClicked'");
    target.llCall = Utils.castView(view, com.gartatix.ml.R.id.ll_call, "field 'llCall'", LinearLayout.class);
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.gartatix.ml.R.id.ll_gift, "field 'llGift' and method 'onViewClicked'");
    target.llGift = Utils.castView(view, com.gartatix.ml.R.id.ll_gift, "field 'llGift'", LinearLayout.class);
    giftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // line is bound as a plain View, so it is only checked for existence and never for type.
    target.line = Utils.findRequiredView(source, com.gartatix.ml.R.id.line, "field 'line'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvCallrate = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.tv_callrate, "field 'tvCallrate'", TextView.class);
    target.ivBarVip = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.iv_bar_vip, "field 'ivBarVip'", ImageView.class);
    target.tvBarAge = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.tv_bar_age, "field 'tvBarAge'", TextView.class);
    target.tvBarLevel = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.tv_bar_level, "field 'tvBarLevel'", TextView.class);
    target.llHost = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.ll_host, "field 'llHost'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.gartatix.ml.R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, com.gartatix.ml.R.id.tv_edit, "field 'tvEdit'", TextView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.emptylayout = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.emptylayout, "field 'emptylayout'", LoadingEmptyLayout.class);
    view = Utils.findRequiredView(source, com.gartatix.ml.R.id.iv_concern, "field 'ivConcern' and method 'onViewClicked'");
    target.ivConcern = Utils.castView(view, com.gartatix.ml.R.id.iv_concern, "field 'ivConcern'", ImageView.class);
    concernView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLevel2 = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.tv_level2, "field 'tvLevel2'", TextView.class);
    target.ivCity = Utils.findRequiredViewAsType(source, R.id.iv_city, "field 'ivCity'", ImageView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvFansnum = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.tv_fansnum, "field 'tvFansnum'", TextView.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvCallprice = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.tv_callprice, "field 'tvCallprice'", TextView.class);
    target.tvVideoprice = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.tv_videoprice, "field 'tvVideoprice'", TextView.class);
    target.civHeader = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'civHeader'", CircleImageView.class);
    view = Utils.findRequiredView(source, com.gartatix.ml.R.id.iv_video, "field 'ivVideo' and method 'onViewClicked'");
    target.ivVideo = Utils.castView(view, com.gartatix.ml.R.id.iv_video, "field 'ivVideo'", ImageView.class);
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.gartatix.ml.R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, com.gartatix.ml.R.id.iv_share, "field 'ivShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because the first call set target to null;
   * subclasses that override this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before this.target is cleared, so the method can still null
    // the activity's fields after marking the binding as cleared.
    MyInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, activity code that touches a bound view field gets a
    // NullPointerException, so no view access may follow unbind().
    target.ivBack = null;
    target.toolbar = null;
    target.collapsingtoolbarlayout = null;
    target.stl = null;
    target.appbar = null;
    target.vpContainer = null;
    target.ivClose = null;
    target.civBarHeader = null;
    target.tvBarName = null;
    target.ivMore = null;
    target.rlBarHeader = null;
    target.llBarInfo = null;
    target.llChat = null;
    target.llCall = null;
    target.llGift = null;
    target.llBottom = null;
    target.line = null;
    target.tvName = null;
    target.tvAge = null;
    target.tvLevel = null;
    target.tvDesc = null;
    target.tvId = null;
    target.tvCallrate = null;
    target.ivBarVip = null;
    target.tvBarAge = null;
    target.tvBarLevel = null;
    target.llHost = null;
    target.tvEdit = null;
    target.emptylayout = null;
    target.ivConcern = null;
    target.tvLevel2 = null;
    target.ivCity = null;
    target.tvCity = null;
    target.tvFansnum = null;
    target.ivState = null;
    target.tvState = null;
    target.tvCallprice = null;
    target.tvVideoprice = null;
    target.civHeader = null;
    target.ivVideo = null;
    target.ivShare = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the activity. The field is then nulled so the binding keeps no views either. All nine fields
    // were set in the constructor, and the null check above excludes a repeat, so none is null
    // here.
    closeView.setOnClickListener(null);
    closeView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    callView.setOnClickListener(null);
    callView = null;
    giftView.setOnClickListener(null);
    giftView = null;
    editView.setOnClickListener(null);
    editView = null;
    concernView.setOnClickListener(null);
    concernView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
