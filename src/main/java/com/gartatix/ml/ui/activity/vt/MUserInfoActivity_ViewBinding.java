/*
 * Binds the user-info screen's views into the fields of an MUserInfoActivity and sends taps on
 * eight of them to its single onViewClicked(View) handler, which gets the tapped view and can
 * branch on its id. The constructor looks up each id under a root view, casts it to the field's
 * type and assigns it. Views that take clicks are also kept in private fields here so unbind can
 * later detach their listeners. Construction must happen after the activity's content holds these
 * ids, and unbind may run once, after which the activity's fields are null again.
 */
package com.gartatix.ml.ui.activity.vt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatix.ml.ui.R;
import com.gartatix.ml.view.LoadingEmptyLayout;

public class MUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind clears it, so a null here marks the bindings as already released.
   */
  private MUserInfoActivity target;

  /**
   * Private references to the clickable views, held only so unbind can remove their listeners; the
   * ll_city and ll_city_1 ones have no activity field at all.
   */
  private View tvVoiceView;
  private View tvConcernView;
  private View llUsercommentView;
  private View llChatView;
  private View ivCloseView;
  private View ivMoreView;
  private View llCityView;
  private View llCity1View;

  @UiThread
  public MUserInfoActivity_ViewBinding(MUserInfoActivity target) {
    // Uses the window's decor view as the search root, so an id anywhere in the window's view tree
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MUserInfoActivity_ViewBinding(final MUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, with this text naming the field and method,
    // if the id is absent under source; castView throws likewise if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_voice, "field 'tvVoice' and method 'onViewClicked'");
    target.tvVoice = Utils.castView(view, R.id.tv_voice, "field 'tvVoice'", TextView.class);
    tvVoiceView = view;
    // DebouncingOnClickListener drops a click that arrives before the re-enable step posted by the
    // previous click has run, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.ivCity = Utils.findRequiredViewAsType(source, R.id.iv_city, "field 'ivCity'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_concern, "field 'tvConcern' and method 'onViewClicked'");
    target.tvConcern = Utils.castView(view, R.id.tv_concern, "field 'tvConcern'", TextView.class);
    tvConcernView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCalltime = Utils.findRequiredViewAsType(source, R.id.tv_calltime, "field 'tvCalltime'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.llDesc = Utils.findRequiredViewAsType(source, R.id.ll_desc, "field 'llDesc'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_usercomment, "field 'llUsercomment' and method 'onViewClicked'");
    target.llUsercomment = Utils.castView(view, R.id.ll_usercomment, "field 'llUsercomment'", LinearLayout.class);
    llUsercommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chat, "field 'llChat' and method 'onViewClicked'");
    // llChat is assigned as a plain View with no cast, so any view type under ll_chat passes.
    target.llChat = view;
    llChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", LoadingEmptyLayout.class);
    target.ivAdd1 = Utils.findRequiredViewAsType(source, R.id.iv_add1, "field 'ivAdd1'", ImageView.class);
    target.vest_user_logo = Utils.findRequiredViewAsType(source, R.id.vest_user_logo, "field 'vest_user_logo'", ImageView.class);
    target.vest_fans_tv = Utils.findRequiredViewAsType(source, R.id.vest_fans_tv, "field 'vest_fans_tv'", TextView.class);
    target.vest_follow_tv = Utils.findRequiredViewAsType(source, R.id.vest_follow_tv, "field 'vest_follow_tv'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvCity1 = Utils.findRequiredViewAsType(source, R.id.tv_city_1, "field 'tvCity1'", TextView.class);
    // viewCity1 and viewCity2 are typed as View, so no type check is made for them.
    target.viewCity1 = Utils.findRequiredView(source, R.id.view_city_1, "field 'viewCity1'");
    target.viewCity2 = Utils.findRequiredView(source, R.id.view_city_2, "field 'viewCity2'");
    target.tv_city_name = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'tv_city_name'", TextView.class);
    // ll_city and ll_city_1 are only click targets: the activity has no field for them, so only
    // the listener is attached and the view remembered.
    view = Utils.findRequiredView(source, R.id.ll_city, "method 'onViewClicked'");
    llCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_city_1, "method 'onViewClicked'");
    llCity1View = view;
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
    MUserInfoActivity target = this.target;
    // target is read into a local and the field cleared before anything else, so a second call
    // throws here rather than touching views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree once the bindings end.
    target.tvVoice = null;
    target.tvNickname = null;
    target.tvAge = null;
    target.ivCity = null;
    target.tvConcern = null;
    target.tvCalltime = null;
    target.tvDesc = null;
    target.llDesc = null;
    target.llUsercomment = null;
    target.llChat = null;
    target.ivClose = null;
    target.ivMore = null;
    target.emptyLayout = null;
    target.ivAdd1 = null;
    target.vest_user_logo = null;
    target.vest_fans_tv = null;
    target.vest_follow_tv = null;
    target.viewpager = null;
    target.tvCity = null;
    target.tvCity1 = null;
    target.viewCity1 = null;
    target.viewCity2 = null;
    target.tv_city_name = null;

    // Removing each listener breaks the link from the view back to the activity, which the
    // anonymous listener holds, and then the local reference is dropped as well.
    tvVoiceView.setOnClickListener(null);
    tvVoiceView = null;
    tvConcernView.setOnClickListener(null);
    tvConcernView = null;
    llUsercommentView.setOnClickListener(null);
    llUsercommentView = null;
    llChatView.setOnClickListener(null);
    llChatView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    llCityView.setOnClickListener(null);
    llCityView = null;
    llCity1View.setOnClickListener(null);
    llCity1View = null;
  }
}
