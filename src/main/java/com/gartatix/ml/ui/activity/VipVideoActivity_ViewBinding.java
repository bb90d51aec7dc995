/*
 * Connects VipVideoActivity's annotated fields to the views in a root view and routes clicks on
 * seven of them to onViewClicked(). The constructor looks up each view by ID and assigns it to its
 * field, and for the clickable views it also adds a debounced listener and keeps the view.
 * unbind() must run at most once: it nulls the activity's fields, removes the listeners and drops
 * the kept views.
 */
package com.gartatix.ml.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatix.ml.R;
import com.gartatix.ml.util.player.CustomView.MyStandardGSYVideoPlayer;
import com.gartatix.ml.view.CircleImageView;

public class VipVideoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind() sets it to null, which makes a second unbind() fail.
   */
  private VipVideoActivity target;

  /**
   * The clickable views are kept here so unbind() can remove their listeners after the activity's
   * fields are cleared.
   */
  private View viewCivHeader;

  private View viewIvConcern;

  private View viewLlZan;

  private View viewLlComment;

  private View viewIvVideo;

  private View viewLayoutTopbarIvLeft;

  private View viewLayoutTopbarTvLeft;

  /**
   * Binds against the window's decor view, so every ID below must exist in the activity's layout.
   */
  @UiThread
  public VipVideoActivity_ViewBinding(VipVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its ID is missing from the source view or the view has the wrong type.
   * The error message names the field involved.
   */
  @UiThread
  public VipVideoActivity_ViewBinding(final VipVideoActivity target, View source) {
    this.target = target;

    View view;
    // Views that are only displayed are found and cast in one call.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", MyStandardGSYVideoPlayer.class);
    target.ivPic = Utils.findRequiredViewAsType(source, com.gartatix.ml.ui.R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.ivIconStart = Utils.findRequiredViewAsType(source, R.id.iv_icon_start, "field 'ivIconStart'", ImageView.class);
    // Clickable views are found first and then cast, so the same View object can be kept and given
    // a listener.
    view = Utils.findRequiredView(source, com.gartatix.ml.ui.R.id.civ_header, "field 'civHeader' and method 'onViewClicked'");
    target.civHeader = Utils.castView(view, com.gartatix.ml.ui.R.id.civ_header, "field 'civHeader'", CircleImageView.class);
    viewCivHeader = view;
    // The debouncing listener ignores further clicks until the next main-loop pass, so a rapid
    // double tap calls onViewClicked() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_concern, "field 'ivConcern' and method 'onViewClicked'");
    target.ivConcern = Utils.castView(view, R.id.iv_concern, "field 'ivConcern'", ImageView.class);
    viewIvConcern = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like icon and like count. Only the row holding them, ll_zan, gets a click listener.
    target.ivZan = Utils.findRequiredViewAsType(source, com.gartatix.ml.ui.R.id.iv_zan, "field 'ivZan'", ImageView.class);
    target.tvZanNum = Utils.findRequiredViewAsType(source, R.id.tv_zan_num, "field 'tvZanNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_zan, "field 'llZan' and method 'onViewClicked'");
    target.llZan = Utils.castView(view, R.id.ll_zan, "field 'llZan'", LinearLayout.class);
    viewLlZan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_comment, "field 'llComment' and method 'onViewClicked'");
    target.llComment = Utils.castView(view, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    viewLlComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text and state views that initView() fills from the bean.
    target.tvCity = Utils.findRequiredViewAsType(source, com.gartatix.ml.ui.R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, com.gartatix.ml.ui.R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivState = Utils.findRequiredViewAsType(source, com.gartatix.ml.ui.R.id.iv_state, "field 'ivState'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.llState = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'llState'", LinearLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, com.gartatix.ml.ui.R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // Video-call button. Its clicks start requestVideoCall() in the activity.
    view = Utils.findRequiredView(source, R.id.iv_video, "field 'ivVideo' and method 'onViewClicked'");
    target.ivVideo = Utils.castView(view, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    viewIvVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bottom bar. It is bound but gets no listener.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // The back icon and the back text get separate listeners, both routed to onViewClicked().
    view = Utils.findRequiredView(source, com.gartatix.ml.ui.R.id.layout_topbar_iv_left, "field 'layoutTopbarIvLeft' and method 'onViewClicked'");
    target.layoutTopbarIvLeft = Utils.castView(view, com.gartatix.ml.ui.R.id.layout_topbar_iv_left, "field 'layoutTopbarIvLeft'", ImageView.class);
    viewLayoutTopbarIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.gartatix.ml.ui.R.id.layout_topbar_tv_left, "field 'layoutTopbarTvLeft' and method 'onViewClicked'");
    target.layoutTopbarTvLeft = Utils.castView(view, com.gartatix.ml.ui.R.id.layout_topbar_tv_left, "field 'layoutTopbarTvLeft'", TextView.class);
    viewLayoutTopbarTvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Reverses the binding. Calling it a second time throws IllegalStateException.
   */
  @CallSuper
  @Override
  public void unbind() {
    VipVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other work, so a repeated call fails at the check above.
    this.target = null;

    // Every bound field is nulled, so code that runs on the activity after unbind() sees null
    // views.
    target.videoPlayer = null;
    target.ivPic = null;
    target.ivIconStart = null;
    target.civHeader = null;
    target.ivConcern = null;
    target.ivZan = null;
    target.tvZanNum = null;
    target.llZan = null;
    target.tvComment = null;
    target.llComment = null;
    target.tvCity = null;
    target.tvNickname = null;
    target.ivState = null;
    target.tvState = null;
    target.llState = null;
    target.tvPrice = null;
    target.tvDesc = null;
    target.ivVideo = null;
    target.llBottom = null;
    target.layoutTopbarIvLeft = null;
    target.layoutTopbarTvLeft = null;

    // Each kept view loses its listener, so late clicks no longer reach the activity.
    viewCivHeader.setOnClickListener(null);
    viewCivHeader = null;
    viewIvConcern.setOnClickListener(null);
    viewIvConcern = null;
    viewLlZan.setOnClickListener(null);
    viewLlZan = null;
    viewLlComment.setOnClickListener(null);
    viewLlComment = null;
    viewIvVideo.setOnClickListener(null);
    viewIvVideo = null;
    viewLayoutTopbarIvLeft.setOnClickListener(null);
    viewLayoutTopbarIvLeft = null;
    viewLayoutTopbarTvLeft.setOnClickListener(null);
    viewLayoutTopbarTvLeft = null;
  }
}
