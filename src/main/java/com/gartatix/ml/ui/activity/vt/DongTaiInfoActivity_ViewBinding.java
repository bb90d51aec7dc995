/*
 * Wires the views of a DongTaiInfoActivity layout into that activity's fields and sends clicks on
 * five of them to its onViewClicked method, then undoes both on request. The constructor looks up
 * every required view in the given root, casts most of them to their widget type, and keeps its
 * own reference to each clickable view. unbind must run once, after binding: it clears the
 * target's fields first and then detaches the listeners through those kept references. A second
 * unbind call throws, and so does ButterKnife if an id is absent from the layout.
 */
package com.gartatix.ml.ui.activity.vt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatix.ml.ui.R;

public class DongTaiInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; unbind treats a null here as a repeat call.
   */
  private DongTaiInfoActivity target;

  /**
   * Private copies of the five click-wired views, kept so unbind can remove their listeners even
   * after it has nulled the matching fields on the target.
   */
  private View sendCommentView;
  private View concernView;
  private View zanView;
  private View backView;
  private View moreView;

  @UiThread
  public DongTaiInfoActivity_ViewBinding(DongTaiInfoActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DongTaiInfoActivity_ViewBinding(final DongTaiInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvSendTime = Utils.findRequiredViewAsType(source, R.id.tv_send_time, "field 'tvSendTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rcyCommunityComment = Utils.findRequiredViewAsType(source, R.id.rcy_community_comment, "field 'rcyCommunityComment'", RecyclerView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_comment, "field 'tvSendComment' and method 'onViewClicked'");
    target.tvSendComment = Utils.castView(view, R.id.tv_send_comment, "field 'tvSendComment'", TextView.class);
    sendCommentView = view;
    // All five listeners forward to the same target.onViewClicked, so that method has to tell the
    // sources apart by view id; the debouncing base class filters out rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_concern, "field 'cbConcern' and method 'onViewClicked'");
    // Unlike the other click targets, the concern and zan views are stored without castView, as
    // plain View values.
    target.cbConcern = view;
    concernView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zan, "field 'ivZan' and method 'onViewClicked'");
    target.ivZan = view;
    zanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining fields are display-only and get no listener.
    target.tvCommentAllCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_all_count, "field 'tvCommentAllCount'", TextView.class);
    target.iv_user_icon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'iv_user_icon'", ImageView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.tv_weizhi = Utils.findRequiredViewAsType(source, R.id.tv_weizhi, "field 'tv_weizhi'", TextView.class);
    target.tv_concern = Utils.findRequiredViewAsType(source, R.id.tv_concern, "field 'tv_concern'", TextView.class);
    target.image_concern = Utils.findRequiredViewAsType(source, R.id.image_concern, "field 'image_concern'", ImageView.class);
    target.iv_zan_tv = Utils.findRequiredViewAsType(source, R.id.iv_zan_tv, "field 'iv_zan_tv'", TextView.class);
    target.iv_comment_tv = Utils.findRequiredViewAsType(source, R.id.iv_comment_tv, "field 'iv_comment_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DongTaiInfoActivity target = this.target;
    // Guards against a second unbind, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.tvSendTime = null;
    target.tvContent = null;
    target.rcyCommunityComment = null;
    target.etComment = null;
    target.tvSendComment = null;
    target.cbConcern = null;
    target.ivZan = null;
    target.ivBack = null;
    target.ivMore = null;
    target.tvCommentAllCount = null;
    target.iv_user_icon = null;
    target.refresh = null;
    target.tv_weizhi = null;
    target.tv_concern = null;
    target.image_concern = null;
    target.iv_zan_tv = null;
    target.iv_comment_tv = null;

    // Listeners are removed through the private copies because the target's fields were already
    // cleared above. Removing them also drops each anonymous listener's reference to the activity.
    sendCommentView.setOnClickListener(null);
    sendCommentView = null;
    concernView.setOnClickListener(null);
    concernView = null;
    zanView.setOnClickListener(null);
    zanView = null;
    backView.setOnClickListener(null);
    backView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
