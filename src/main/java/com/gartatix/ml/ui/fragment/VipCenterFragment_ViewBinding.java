/*
 * ButterKnife view binding for VipCenterFragment. It stores five views in the target's fields and
 * gives four clickable views a debouncing listener. Every one of those listeners forwards to the
 * same target.onViewClicked(v), which must tell the views apart by v. The clicked views are also
 * kept in this binding so that unbind can remove their listeners as well as clearing the fields.
 */
package com.gartatix.ml.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatix.ml.R;

public class VipCenterFragment_ViewBinding implements Unbinder {
  private VipCenterFragment target;

  /**
   * These four fields hold each clickable view so unbind can detach its listener, including the
   * explain icon that has no field in the fragment.
   */
  private View viewFlZfb;

  private View viewFlWx;

  private View viewIvVioExplain;

  private View viewIvVipClose;

  @UiThread
  public VipCenterFragment_ViewBinding(final VipCenterFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable lookup: it is found, optionally cast into the
    // fragment's field, stored here, then given its listener.
    View view;
    target.llVipcenterShow = Utils.findRequiredViewAsType(source, R.id.ll_vipcenter_show, "field 'llVipcenterShow'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_wx, "field 'flWx' and method 'onViewClicked'");
    target.flWx = Utils.castView(view, R.id.fl_wx, "field 'flWx'", FrameLayout.class);
    viewFlWx = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled on the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_zfb, "field 'flZfb' and method 'onViewClicked'");
    target.flZfb = Utils.castView(view, R.id.fl_zfb, "field 'flZfb'", FrameLayout.class);
    viewFlZfb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rcyBuyGold = Utils.findRequiredViewAsType(source, R.id.rcy_buy_gold, "field 'rcyBuyGold'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_vip_close, "field 'ivVipClose' and method 'onViewClicked'");
    target.ivVipClose = Utils.castView(view, R.id.iv_vip_close, "field 'ivVipClose'", ImageView.class);
    viewIvVipClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view only gets the click forwarding; no fragment field is set for it.
    view = Utils.findRequiredView(source, R.id.iv_vio_explain, "method 'onViewClicked'");
    viewIvVioExplain = view;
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
    VipCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw at the check above.
    this.target = null;

    target.llVipcenterShow = null;
    target.flWx = null;
    target.flZfb = null;
    target.rcyBuyGold = null;
    target.ivVipClose = null;

    // Removing the listeners matters because each anonymous listener captures the fragment, so the
    // views would otherwise keep the fragment reachable after unbinding.
    viewFlWx.setOnClickListener(null);
    viewFlWx = null;
    viewFlZfb.setOnClickListener(null);
    viewFlZfb = null;
    viewIvVipClose.setOnClickListener(null);
    viewIvVipClose = null;
    viewIvVioExplain.setOnClickListener(null);
    viewIvVioExplain = null;
  }
}
