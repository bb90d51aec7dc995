/*
 * Wires VestMineFragment to its inflated layout: nine views are looked up into the fragment's
 * fields, and eight views get click listeners that all forward to onViewClicked. Every lookup
 * throws if the id is missing or, where a type is checked, if the type differs, so the layout must
 * contain each of these ids. The eight clickable views are kept in fields only so that unbind can
 * remove their listeners; unbind then clears the fragment's fields as well and may run once.
 */
package com.gartatix.ml.ui.fragment.vt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatix.ml.ui.R;
import com.gartatix.ml.view.CircleImageView;

public class VestMineFragment_ViewBinding implements Unbinder {
  private VestMineFragment target;

  /**
   * Held for unbind, which removes each listener before dropping the reference.
   */
  private View llSuggestView;
  private View settingLayoutView;
  private View myConcernView;
  private View myFansView;
  private View youjiView;
  private View xiangceView;
  private View xiaoxiView;
  private View userMainView;

  @UiThread
  public VestMineFragment_ViewBinding(final VestMineFragment target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", RelativeLayout.class);
    View view;
    // ll_suggest is both a field and a click target, so one lookup serves both and castView checks
    // the type afterwards; the description names both uses so that a failure message shows which
    // one broke.
    view = Utils.findRequiredView(source, R.id.ll_suggest, "field 'llSuggest' and method 'onViewClicked'");
    target.llSuggest = Utils.castView(view, R.id.ll_suggest, "field 'llSuggest'", LinearLayout.class);
    llSuggestView = view;
    // The debouncing listener drops a click that arrives before the re-enable posted by the
    // previous click has run, so a quick double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vest_civ_header = Utils.findRequiredViewAsType(source, R.id.vest_civ_header, "field 'vest_civ_header'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    // topbar3 is bound as a plain View, so no type check is made.
    target.topbar3 = Utils.findRequiredView(source, R.id.topbar3, "field 'topbar3'");
    target.vest_tv_nickID = Utils.findRequiredViewAsType(source, R.id.vest_tv_nickID, "field 'vest_tv_nickID'", TextView.class);
    target.tv_concern = Utils.findRequiredViewAsType(source, R.id.tv_concern, "field 'tv_concern'", TextView.class);
    target.tv_fans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tv_fans'", TextView.class);
    target.vest_tv_age = Utils.findRequiredViewAsType(source, R.id.vest_tv_age, "field 'vest_tv_age'", TextView.class);
    // The remaining seven ids are click targets only and are found without a cast; the fragment's
    // switch decides what each one does.
    view = Utils.findRequiredView(source, R.id.seting_layout, "method 'onViewClicked'");
    settingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_myConcern, "method 'onViewClicked'");
    myConcernView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vest_my_fenSi, "method 'onViewClicked'");
    myFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_youji, "method 'onViewClicked'");
    youjiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xiangce_layout, "method 'onViewClicked'");
    xiangceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xiaoxi_layout, "method 'onViewClicked'");
    xiaoxiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_main_layout, "method 'onViewClicked'");
    userMainView = view;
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
    VestMineFragment target = this.target;
    // Clearing target first makes a second call throw instead of clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null until the next bind.
    target.topbar = null;
    target.llSuggest = null;
    target.vest_civ_header = null;
    target.tvNickname = null;
    target.topbar3 = null;
    target.vest_tv_nickID = null;
    target.tv_concern = null;
    target.tv_fans = null;
    target.vest_tv_age = null;

    // Each anonymous listener holds the fragment, so removing them stops the old views from
    // keeping the fragment reachable.
    llSuggestView.setOnClickListener(null);
    llSuggestView = null;
    settingLayoutView.setOnClickListener(null);
    settingLayoutView = null;
    myConcernView.setOnClickListener(null);
    myConcernView = null;
    myFansView.setOnClickListener(null);
    myFansView = null;
    youjiView.setOnClickListener(null);
    youjiView = null;
    xiangceView.setOnClickListener(null);
    xiangceView = null;
    xiaoxiView.setOnClickListener(null);
    xiaoxiView = null;
    userMainView.setOnClickListener(null);
    userMainView = null;
  }
}
