/*
 * Connects CallSettingActivity's annotated fields to views found by id under a root view. Clicks
 * on the back icon and on the two setting rows go to onViewClicked, which maps them to finish or
 * toggleSetting. Those three clickable views are also kept in private fields, so unbind can detach
 * their listeners after clearing all nine of the activity's bound fields.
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

import com.gartatix.ml.ui.R;

public class CallSettingActivity_ViewBinding implements Unbinder {
  private CallSettingActivity target;

  private View layoutTopbarIvLeftView;
  private View llIscallView;
  private View llIsvideoView;

  @UiThread
  public CallSettingActivity_ViewBinding(CallSettingActivity target) {
    // Binds against the window's decor view, which covers the whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallSettingActivity_ViewBinding(final CallSettingActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredView(source, R.id.topbar, "field 'topbar'");
    // findRequiredView throws if an id is missing and names the field and method in the message,
    // so the layout must contain every id bound here.
    view = Utils.findRequiredView(source, R.id.layout_topbar_iv_left, "field 'layoutTopbarIvLeft' and method 'onViewClicked'");
    target.layoutTopbarIvLeft = Utils.castView(view, R.id.layout_topbar_iv_left, "field 'layoutTopbarIvLeft'", ImageView.class);
    layoutTopbarIvLeftView = view;
    // Clicks pass through a debouncing listener before reaching onViewClicked, which decides by
    // the view's id whether to finish or toggle a setting.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutTopbarTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_topbar_tv_title, "field 'layoutTopbarTvTitle'", TextView.class);
    // The price labels and switch images get no listeners; taps are handled on the rows llIscall
    // and llIsvideo instead.
    target.tvCallprice = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.tv_callprice, "field 'tvCallprice'", TextView.class);
    target.ivCallbtn = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.iv_callbtn, "field 'ivCallbtn'", ImageView.class);
    view = Utils.findRequiredView(source, com.gartatix.ml.R.id.ll_iscall, "field 'llIscall' and method 'onViewClicked'");
    target.llIscall = Utils.castView(view, com.gartatix.ml.R.id.ll_iscall, "field 'llIscall'", LinearLayout.class);
    llIscallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVideoprice = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.tv_videoprice, "field 'tvVideoprice'", TextView.class);
    target.ivVideobtn = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.iv_videobtn, "field 'ivVideobtn'", ImageView.class);
    view = Utils.findRequiredView(source, com.gartatix.ml.R.id.ll_isvideo, "field 'llIsvideo' and method 'onViewClicked'");
    target.llIsvideo = Utils.castView(view, com.gartatix.ml.R.id.ll_isvideo, "field 'llIsvideo'", LinearLayout.class);
    llIsvideoView = view;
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
    CallSettingActivity target = this.target;
    // Throws on a second unbind, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.layoutTopbarIvLeft = null;
    target.layoutTopbarTvTitle = null;
    target.tvCallprice = null;
    target.ivCallbtn = null;
    target.llIscall = null;
    target.tvVideoprice = null;
    target.ivVideobtn = null;
    target.llIsvideo = null;

    // Detaching the listeners releases their references to the activity.
    layoutTopbarIvLeftView.setOnClickListener(null);
    layoutTopbarIvLeftView = null;
    llIscallView.setOnClickListener(null);
    llIscallView = null;
    llIsvideoView.setOnClickListener(null);
    llIsvideoView = null;
  }
}
