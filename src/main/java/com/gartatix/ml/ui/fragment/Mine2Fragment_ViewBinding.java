/*
 * Connects Mine2Fragment's annotated fields and its click handler to the views of an inflated
 * layout. The constructor looks up each id in the source view, checks its type and writes the view
 * into the fragment. For the twelve views that take clicks, it also keeps its own reference and
 * installs a listener that forwards to onViewClicked. unbind reverses this: it clears all 28
 * fields, removes each listener and drops the fragment, and a second call throws. ButterKnife.bind
 * in the fragment creates one instance, and the fragment calls unbind from onDestroyView.
 */
package com.gartatix.ml.ui.fragment;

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
import com.gartatix.ml.view.CircleImageView;
import com.gartatix.ml.view.TranslucentScrollView;

public class Mine2Fragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind. A null here marks the binding as already released.
   */
  private Mine2Fragment target;

  /**
   * These copies are kept apart from the fragment's fields, which unbind nulls first, so the
   * listeners can still be detached afterwards.
   */
  private View civHeaderView;
  private View llVipCenterView;
  private View llPurseView;
  private View llCallsettingView;
  private View llGiftView;
  private View llSuggestView;
  private View llSettingView;
  private View tvMyhomeView;
  private View llConcernView;
  private View llFansView;
  private View llLevelView;
  private View tvBarMyhomeView;

  /**
   * Must run on the main thread. findRequiredView throws if an id is absent from the layout,
   * naming the field and method in the quoted text. A layout mismatch therefore fails at bind
   * time, not on first use.
   */
  @UiThread
  public Mine2Fragment_ViewBinding(final Mine2Fragment target, View source) {
    this.target = target;

    View view;
    // Clickable views are looked up untyped, cast separately, then kept for unbind. Views that are
    // only fields go through findRequiredViewAsType in one step.
    view = Utils.findRequiredView(source, R.id.civ_header, "field 'civHeader' and method 'onViewClicked'");
    target.civHeader = Utils.castView(view, R.id.civ_header, "field 'civHeader'", CircleImageView.class);
    civHeaderView = view;
    // The debouncing listener ignores further clicks on any debounced view until a re-enable
    // posted to the main thread has run. It passes the tapped view so onViewClicked can switch on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    // Ids come from two R classes: the imported com.gartatix.ml.ui.R and com.gartatix.ml.R written
    // in full. Each must match the one used in the fragment's annotations.
    target.tvMgrade = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.tv_mgrade, "field 'tvMgrade'", TextView.class);
    target.tvHgrade = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.tv_hgrade, "field 'tvHgrade'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvVipprice = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.tv_vipprice, "field 'tvVipprice'", TextView.class);
    view = Utils.findRequiredView(source, com.gartatix.ml.R.id.ll_vipCenter, "field 'llVipCenter' and method 'onViewClicked'");
    target.llVipCenter = Utils.castView(view, com.gartatix.ml.R.id.ll_vipCenter, "field 'llVipCenter'", LinearLayout.class);
    llVipCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.gartatix.ml.R.id.ll_purse, "field 'llPurse' and method 'onViewClicked'");
    target.llPurse = Utils.castView(view, com.gartatix.ml.R.id.ll_purse, "field 'llPurse'", LinearLayout.class);
    llPurseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ll_grade is bound as a field only and gets no listener. The level entry that opens
    // activities is ll_level.
    target.llGrade = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.ll_grade, "field 'llGrade'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.gartatix.ml.R.id.ll_callsetting, "field 'llCallsetting' and method 'onViewClicked'");
    target.llCallsetting = Utils.castView(view, com.gartatix.ml.R.id.ll_callsetting, "field 'llCallsetting'", LinearLayout.class);
    llCallsettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.gartatix.ml.R.id.ll_gift, "field 'llGift' and method 'onViewClicked'");
    target.llGift = Utils.castView(view, com.gartatix.ml.R.id.ll_gift, "field 'llGift'", LinearLayout.class);
    llGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_suggest, "field 'llSuggest' and method 'onViewClicked'");
    target.llSuggest = Utils.castView(view, R.id.ll_suggest, "field 'llSuggest'", LinearLayout.class);
    llSuggestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.gartatix.ml.R.id.ll_setting, "field 'llSetting' and method 'onViewClicked'");
    target.llSetting = Utils.castView(view, com.gartatix.ml.R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    llSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.gartatix.ml.R.id.tv_myhome, "field 'tvMyhome' and method 'onViewClicked'");
    target.tvMyhome = Utils.castView(view, com.gartatix.ml.R.id.tv_myhome, "field 'tvMyhome'", TextView.class);
    tvMyhomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvConcernnum = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.tv_concernnum, "field 'tvConcernnum'", TextView.class);
    view = Utils.findRequiredView(source, com.gartatix.ml.R.id.ll_concern, "field 'llConcern' and method 'onViewClicked'");
    target.llConcern = Utils.castView(view, com.gartatix.ml.R.id.ll_concern, "field 'llConcern'", LinearLayout.class);
    llConcernView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvFansnum = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.tv_fansnum, "field 'tvFansnum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_fans, "field 'llFans' and method 'onViewClicked'");
    target.llFans = Utils.castView(view, R.id.ll_fans, "field 'llFans'", LinearLayout.class);
    llFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.gartatix.ml.R.id.ll_level, "field 'llLevel' and method 'onViewClicked'");
    target.llLevel = Utils.castView(view, com.gartatix.ml.R.id.ll_level, "field 'llLevel'", LinearLayout.class);
    llLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivVipIcon = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.iv_vip_icon, "field 'ivVipIcon'", ImageView.class);
    target.tvVipDate = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.tv_vip_date, "field 'tvVipDate'", TextView.class);
    target.llVipData = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.ll_vip_data, "field 'llVipData'", LinearLayout.class);
    target.nestscrollview = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.nestscrollview, "field 'nestscrollview'", TranslucentScrollView.class);
    target.llBar = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.ll_bar, "field 'llBar'", LinearLayout.class);
    // topbar is declared as a plain View, so no cast is needed.
    target.topbar = Utils.findRequiredView(source, R.id.topbar, "field 'topbar'");
    target.tvBarId = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.tv_bar_id, "field 'tvBarId'", TextView.class);
    view = Utils.findRequiredView(source, com.gartatix.ml.R.id.tv_bar_myhome, "field 'tvBarMyhome' and method 'onViewClicked'");
    target.tvBarMyhome = Utils.castView(view, com.gartatix.ml.R.id.tv_bar_myhome, "field 'tvBarMyhome'", TextView.class);
    tvBarMyhomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses that override this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    Mine2Fragment target = this.target;
    // Calling unbind twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment holds no views after its view is destroyed.
    target.civHeader = null;
    target.tvName = null;
    target.tvAge = null;
    target.tvMgrade = null;
    target.tvHgrade = null;
    target.tvId = null;
    target.tvVipprice = null;
    target.llVipCenter = null;
    target.llPurse = null;
    target.llGrade = null;
    target.llCallsetting = null;
    target.llGift = null;
    target.llSuggest = null;
    target.llSetting = null;
    target.tvMyhome = null;
    target.tvConcernnum = null;
    target.llConcern = null;
    target.tvFansnum = null;
    target.llFans = null;
    target.llLevel = null;
    target.ivVipIcon = null;
    target.tvVipDate = null;
    target.llVipData = null;
    target.nestscrollview = null;
    target.llBar = null;
    target.topbar = null;
    target.tvBarId = null;
    target.tvBarMyhome = null;

    // The kept references are used here because the fragment's fields are already null. Each
    // listener is removed before its reference is dropped.
    civHeaderView.setOnClickListener(null);
    civHeaderView = null;
    llVipCenterView.setOnClickListener(null);
    llVipCenterView = null;
    llPurseView.setOnClickListener(null);
    llPurseView = null;
    llCallsettingView.setOnClickListener(null);
    llCallsettingView = null;
    llGiftView.setOnClickListener(null);
    llGiftView = null;
    llSuggestView.setOnClickListener(null);
    llSuggestView = null;
    llSettingView.setOnClickListener(null);
    llSettingView = null;
    tvMyhomeView.setOnClickListener(null);
    tvMyhomeView = null;
    llConcernView.setOnClickListener(null);
    llConcernView = null;
    llFansView.setOnClickListener(null);
    llFansView = null;
    llLevelView.setOnClickListener(null);
    llLevelView = null;
    // Last of the twelve listeners. After this the binding holds no views.
    tvBarMyhomeView.setOnClickListener(null);
    tvBarMyhomeView = null;
  }
}
