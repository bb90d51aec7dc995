/*
 * Connects BuyGoldActivity's annotated fields to views in its layout and routes clicks on five of
 * them to onViewClicked. The constructor looks up each view by id and casts it to the field's
 * type. For clickable views it also keeps the view in a private field and attaches a debouncing
 * listener. unbind later clears the activity's fields and detaches those listeners. One binder
 * serves one activity instance and can be unbound only once.
 */
package com.gartatix.ml.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatix.ml.ui.R;
import com.gartatix.ml.view.LoadingEmptyLayout;

public class BuyGoldActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that is how a second unbind call is detected.
   */
  private BuyGoldActivity target;

  /**
   * Clickable views are kept here as well as in the activity's fields. unbind nulls those fields
   * first and can still reach the views through these to remove their listeners.
   */
  private View ivLeftView;
  private View tvLeftView;
  private View tvRightView;
  private View tvAlipayView;
  private View tvWchatView;

  @UiThread
  public BuyGoldActivity_ViewBinding(BuyGoldActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's content can be found
    // by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyGoldActivity_ViewBinding(final BuyGoldActivity target, View source) {
    this.target = target;

    View view;
    // If an id is absent from the layout, findRequiredView throws an exception that names the
    // field and method from the description string, and binding stops at that point.
    view = Utils.findRequiredView(source, R.id.layout_topbar_iv_left, "field 'layoutTopbarIvLeft' and method 'onViewClicked'");
    target.layoutTopbarIvLeft = Utils.castView(view, R.id.layout_topbar_iv_left, "field 'layoutTopbarIvLeft'", ImageView.class);
    ivLeftView = view;
    // The debouncing listener filters rapid repeat clicks, then hands the view to onViewClicked,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_topbar_tv_left, "field 'layoutTopbarTvLeft' and method 'onViewClicked'");
    target.layoutTopbarTvLeft = Utils.castView(view, R.id.layout_topbar_tv_left, "field 'layoutTopbarTvLeft'", TextView.class);
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title gets no click listener; only ids listed in @OnClick are given one.
    target.layoutTopbarTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_topbar_tv_title, "field 'layoutTopbarTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_topbar_tv_right, "field 'layoutTopbarTvRight' and method 'onViewClicked'");
    target.layoutTopbarTvRight = Utils.castView(view, R.id.layout_topbar_tv_right, "field 'layoutTopbarTvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvGold = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.tv_gold, "field 'tvGold'", TextView.class);
    view = Utils.findRequiredView(source, com.gartatix.ml.R.id.tv_alipay, "field 'tvAlipay' and method 'onViewClicked'");
    target.tvAlipay = Utils.castView(view, com.gartatix.ml.R.id.tv_alipay, "field 'tvAlipay'", TextView.class);
    tvAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.gartatix.ml.R.id.tv_wchat, "field 'tvWchat' and method 'onViewClicked'");
    target.tvWchat = Utils.castView(view, com.gartatix.ml.R.id.tv_wchat, "field 'tvWchat'", TextView.class);
    tvWchatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // line1 and line2 stay plain View because onViewClicked only changes their background color.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, com.gartatix.ml.R.id.line2, "field 'line2'");
    target.rvPrice = Utils.findRequiredViewAsType(source, com.gartatix.ml.R.id.rv_price, "field 'rvPrice'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", LoadingEmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyGoldActivity target = this.target;
    // A second call throws here rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTopbarIvLeft = null;
    target.layoutTopbarTvLeft = null;
    target.layoutTopbarTvTitle = null;
    target.layoutTopbarTvRight = null;
    target.tvGold = null;
    target.tvAlipay = null;
    target.tvWchat = null;
    target.line1 = null;
    target.line2 = null;
    target.rvPrice = null;
    target.emptyLayout = null;

    // Removing the listeners drops the anonymous classes' reference to the activity, so these
    // views no longer keep it reachable.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvAlipayView.setOnClickListener(null);
    tvAlipayView = null;
    tvWchatView.setOnClickListener(null);
    tvWchatView = null;
  }
}
