/*
 * Binds SecrekSpecificActivity's views from a root view and wires clicks on iv_share and
 * tv_chat_back to onViewClicked. Most views are only looked up and cast. The two clickable views
 * are also kept in private fields so unbind can clear their listeners after nulling the activity's
 * fields. Calling unbind twice throws IllegalStateException.
 */
package com.gartatix.ml.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.util.audio.ChatAudioRecorderButton;
import com.gartatix.ml.view.CircleImageView;

public class SecrekSpecificActivity_ViewBinding implements Unbinder {
  private SecrekSpecificActivity target;

  /**
   * Both view* fields exist only so unbind can reach the clickable views and remove their
   * listeners.
   */
  private View viewIvShare;

  private View viewTvChatBack;

  @UiThread
  public SecrekSpecificActivity_ViewBinding(SecrekSpecificActivity target) {
    // Searches the whole window's decor view, so the content view must be set before this binding
    // is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecrekSpecificActivity_ViewBinding(final SecrekSpecificActivity target, View source) {
    this.target = target;

    View view;
    // Ids here come from both com.gartatix.ml.ui.R and com.gartatix.ml.R. The qualifier must match the R
    // class that defines each id.
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", CircleImageView.class);
    target.ivOfficialIcon = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.iv_official_icon, "field 'ivOfficialIcon'", ImageView.class);
    target.rcySecrekSpecific = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.rcy_secrek_specific, "field 'rcySecrekSpecific'", RecyclerView.class);
    // iv_share gets both a field and a click binding, so its description names both for the
    // exception message.
    view = Utils.findRequiredView(source, com.gartatix.ml.R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, com.gartatix.ml.R.id.iv_share, "field 'ivShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvOfficialTitle = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.tv_official_title, "field 'tvOfficialTitle'", TextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.btSereckRecord = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.bt_sereck_record, "field 'btSereckRecord'", ChatAudioRecorderButton.class);
    // chronometer and iv_user_icon resolve through the imported com.gartatix.ml.ui.R, while the
    // other ids are qualified with com.gartatix.ml.R.
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.refresh_layout, "field 'refreshLayout'", EasyRefreshLayout.class);
    // tv_chat_back has no activity field, only a click binding, so the description names just the
    // method and the view is kept only in viewTvChatBack.
    view = Utils.findRequiredView(source, R.id.tv_chat_back, "method 'onViewClicked'");
    viewTvChatBack = view;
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
    SecrekSpecificActivity target = this.target;
    // Nulling this.target right after the check makes a repeated unbind fail here instead of
    // touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserIcon = null;
    target.ivOfficialIcon = null;
    target.rcySecrekSpecific = null;
    target.ivShare = null;
    target.tvOfficialTitle = null;
    target.tvQuestion = null;
    target.btSereckRecord = null;
    target.chronometer = null;
    target.refreshLayout = null;

    // Clearing the listeners drops the anonymous callbacks that capture the activity.
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewTvChatBack.setOnClickListener(null);
    viewTvChatBack = null;
  }
}
