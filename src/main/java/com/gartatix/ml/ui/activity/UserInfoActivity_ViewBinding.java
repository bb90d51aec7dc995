/*
 * Looks up the views of a user profile screen inside a root view, stores them into fields of a
 * UserInfoActivity, and sends taps on twelve of them to the activity's single onViewClicked(View)
 * method. The constructor does every lookup at once, so the layout must already be inflated into
 * the root before it runs. A missing id or a view of the wrong class makes the Butterknife Utils
 * helpers throw during construction rather than later. unbind() is the reverse step: it clears the
 * activity's fields, detaches the listeners, and may run just once per instance.
 */
package com.gartatix.ml.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatix.ml.R;
import com.gartatix.ml.view.LoadingEmptyLayout;
import com.gartatix.ml.view.FlowLayout;
import com.gartatix.ml.view.banner.UserInfoBanner;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); unbind() reads a null here as a second call and
   * throws.
   */
  private UserInfoActivity target;

  /**
   * Private copies of the twelve clickable views, kept so unbind() can still reach them to remove
   * their listeners after the activity's own fields have been set to null.
   */
  private View voiceView;
  private View videoChatView;
  private View concernView;
  private View privatePicMoreView;
  private View videoMoreView;
  private View userCommentView;
  private View giftMoreView;
  private View chatView;
  private View callView;
  private View closeView;
  private View shareView;
  private View moreView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the search root, so this form works only after the activity
    // has called setContentView; before that the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call both finds the id under source and casts it, and the quoted
    // text only feeds the exception message when the view is absent or of another class.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", UserInfoBanner.class);
    View view;
    // Clickable views are first found untyped and then cast separately, so one View reference can
    // be stored in the activity field and also kept in the private field for unbind().
    view = Utils.findRequiredView(source, com.gartatix.ml.ui.R.id.tv_voice, "field 'tvVoice' and method 'onViewClicked'");
    target.tvVoice = Utils.castView(view, com.gartatix.ml.ui.R.id.tv_voice, "field 'tvVoice'", TextView.class);
    voiceView = view;
    // DebouncingOnClickListener drops a further click that arrives before the main thread has
    // re-enabled clicks after the previous one, so a quick double tap reaches onViewClicked once;
    // the flag is shared by all such listeners, so a near-simultaneous tap on another bound view
    // is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All twelve listeners call the same method with the tapped view, so the activity has to
        // tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    // The same sequence repeats for each clickable view: find, cast into the activity field, keep
    // a private copy, attach a debounced listener.
    view = Utils.findRequiredView(source, R.id.iv_videochat, "field 'ivVideochat' and method 'onViewClicked'");
    target.ivVideochat = Utils.castView(view, R.id.iv_videochat, "field 'ivVideochat'", ImageView.class);
    videoChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Ids come from two resource classes, com.gartatix.ml.ui.R and the imported com.gartatix.ml.R,
    // and each id must exist in the class named at its lookup for this to compile.
    target.tvNickname = Utils.findRequiredViewAsType(source, com.gartatix.ml.ui.R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, com.gartatix.ml.ui.R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvMgrade = Utils.findRequiredViewAsType(source, R.id.tv_mgrade, "field 'tvMgrade'", TextView.class);
    target.tvVgrade = Utils.findRequiredViewAsType(source, R.id.tv_vgrade, "field 'tvVgrade'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.ivCity = Utils.findRequiredViewAsType(source, com.gartatix.ml.ui.R.id.iv_city, "field 'ivCity'", ImageView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, com.gartatix.ml.ui.R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvCallprice = Utils.findRequiredViewAsType(source, R.id.tv_callprice, "field 'tvCallprice'", TextView.class);
    target.tvVideoprice = Utils.findRequiredViewAsType(source, R.id.tv_videoprice, "field 'tvVideoprice'", TextView.class);
    view = Utils.findRequiredView(source, com.gartatix.ml.ui.R.id.tv_concern, "field 'tvConcern' and method 'onViewClicked'");
    target.tvConcern = Utils.castView(view, com.gartatix.ml.ui.R.id.tv_concern, "field 'tvConcern'", TextView.class);
    concernView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCalltime = Utils.findRequiredViewAsType(source, com.gartatix.ml.ui.R.id.tv_calltime, "field 'tvCalltime'", TextView.class);
    target.tvCallrate = Utils.findRequiredViewAsType(source, R.id.tv_callrate, "field 'tvCallrate'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, com.gartatix.ml.ui.R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.llDesc = Utils.findRequiredViewAsType(source, com.gartatix.ml.ui.R.id.ll_desc, "field 'llDesc'", LinearLayout.class);
    target.tvPrivatepicTitle = Utils.findRequiredViewAsType(source, R.id.tv_privatepic_title, "field 'tvPrivatepicTitle'", TextView.class);
    target.tvPrivateMore = Utils.findRequiredViewAsType(source, R.id.tv_private_more, "field 'tvPrivateMore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_privatepic_more, "field 'llPrivatepicMore' and method 'onViewClicked'");
    target.llPrivatepicMore = Utils.castView(view, R.id.ll_privatepic_more, "field 'llPrivatepicMore'", LinearLayout.class);
    privatePicMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // RecyclerView fields are only located here; no adapter or layout manager is set by this
    // class.
    target.rvPrivatepic = Utils.findRequiredViewAsType(source, R.id.rv_privatepic, "field 'rvPrivatepic'", RecyclerView.class);
    target.llPrivatepic = Utils.findRequiredViewAsType(source, R.id.ll_privatepic, "field 'llPrivatepic'", LinearLayout.class);
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
    target.tvVideoMore = Utils.findRequiredViewAsType(source, R.id.tv_video_more, "field 'tvVideoMore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_video_more, "field 'llVideoMore' and method 'onViewClicked'");
    target.llVideoMore = Utils.castView(view, R.id.ll_video_more, "field 'llVideoMore'", LinearLayout.class);
    videoMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rvVideo'", RecyclerView.class);
    target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.gartatix.ml.ui.R.id.ll_usercomment, "field 'llUsercomment' and method 'onViewClicked'");
    target.llUsercomment = Utils.castView(view, com.gartatix.ml.ui.R.id.ll_usercomment, "field 'llUsercomment'", LinearLayout.class);
    userCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // wwvUsercomment is cast to the project's FlowLayout, so the element under that id must be a
    // FlowLayout or a subclass or the constructor throws.
    target.wwvUsercomment = Utils.findRequiredViewAsType(source, R.id.wwv_usercomment, "field 'wwvUsercomment'", FlowLayout.class);
    target.tvGiftTitle = Utils.findRequiredViewAsType(source, R.id.tv_gift_title, "field 'tvGiftTitle'", TextView.class);
    target.tvGiftMore = Utils.findRequiredViewAsType(source, R.id.tv_gift_more, "field 'tvGiftMore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_gift_more, "field 'llGiftMore' and method 'onViewClicked'");
    target.llGiftMore = Utils.castView(view, R.id.ll_gift_more, "field 'llGiftMore'", LinearLayout.class);
    giftMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvGift = Utils.findRequiredViewAsType(source, R.id.rv_gift, "field 'rvGift'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.gartatix.ml.ui.R.id.ll_chat, "field 'llChat' and method 'onViewClicked'");
    target.llChat = Utils.castView(view, com.gartatix.ml.ui.R.id.ll_chat, "field 'llChat'", LinearLayout.class);
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_call, "field 'llCall' and method 'onViewClicked'");
    target.llCall = Utils.castView(view, R.id.ll_call, "field 'llCall'", LinearLayout.class);
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // topbar is found with findRequiredView and stored as a plain View, so any view class is
    // accepted for this id and no cast can fail.
    target.topbar = Utils.findRequiredView(source, com.gartatix.ml.ui.R.id.topbar, "field 'topbar'");
    view = Utils.findRequiredView(source, com.gartatix.ml.ui.R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, com.gartatix.ml.ui.R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.gartatix.ml.ui.R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, com.gartatix.ml.ui.R.id.iv_more, "field 'ivMore'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last four views get no listener; emptyLayout and scrollView are cast to
    // LoadingEmptyLayout and NestedScrollView, so changing their element types in the layout
    // breaks the cast here.
    target.emptyLayout = Utils.findRequiredViewAsType(source, com.gartatix.ml.ui.R.id.emptyLayout, "field 'emptyLayout'", LoadingEmptyLayout.class);
    target.bottombar = Utils.findRequiredViewAsType(source, com.gartatix.ml.ui.R.id.bottombar, "field 'bottombar'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, com.gartatix.ml.ui.R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.ivAdd1 = Utils.findRequiredViewAsType(source, com.gartatix.ml.ui.R.id.iv_add1, "field 'ivAdd1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying into a local lets this.target be nulled right away while the activity's fields are
    // still cleared through the copy.
    UserInfoActivity target = this.target;
    // A second unbind() finds target null and throws, which also keeps the listener removal below
    // from dereferencing the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's view references lets the views be collected with the window even if
    // the activity object itself is still referenced.
    target.banner = null;
    target.tvVoice = null;
    target.ivVideochat = null;
    target.tvNickname = null;
    target.tvAge = null;
    target.tvMgrade = null;
    target.tvVgrade = null;
    target.tvId = null;
    target.ivCity = null;
    target.tvCity = null;
    target.tvCallprice = null;
    target.tvVideoprice = null;
    target.tvConcern = null;
    target.tvCalltime = null;
    target.tvCallrate = null;
    target.tvDesc = null;
    target.llDesc = null;
    target.tvPrivatepicTitle = null;
    target.tvPrivateMore = null;
    target.llPrivatepicMore = null;
    target.rvPrivatepic = null;
    target.llPrivatepic = null;
    target.tvVideoTitle = null;
    target.tvVideoMore = null;
    target.llVideoMore = null;
    target.rvVideo = null;
    target.llVideo = null;
    target.llUsercomment = null;
    target.wwvUsercomment = null;
    target.tvGiftTitle = null;
    target.tvGiftMore = null;
    target.llGiftMore = null;
    target.rvGift = null;
    target.llChat = null;
    target.llCall = null;
    target.topbar = null;
    target.ivClose = null;
    target.ivShare = null;
    target.ivMore = null;
    target.emptyLayout = null;
    target.bottombar = null;
    target.scrollView = null;
    target.ivAdd1 = null;

    // Removing each listener breaks the link from the view back to target held by the anonymous
    // listener, and then the private copy is released; these are separate references from the
    // activity fields, so clearing those first does not stop this step.
    voiceView.setOnClickListener(null);
    voiceView = null;
    videoChatView.setOnClickListener(null);
    videoChatView = null;
    concernView.setOnClickListener(null);
    concernView = null;
    privatePicMoreView.setOnClickListener(null);
    privatePicMoreView = null;
    videoMoreView.setOnClickListener(null);
    videoMoreView = null;
    userCommentView.setOnClickListener(null);
    userCommentView = null;
    giftMoreView.setOnClickListener(null);
    giftMoreView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    callView.setOnClickListener(null);
    callView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
