/*
 * Binds HaoActivity's view fields by id and sends clicks on the back icon and on the top-up button
 * to the same onViewClicked, which tells them apart by view id. The back icon is both a field and
 * a click target, while the top-up button is only a click target and gets no field. Both clicked
 * views are held in their own fields so unbind can detach their listeners after the activity's
 * fields are cleared. Lookups are required and typed, so a missing or mistyped view fails during
 * construction.
 */
package com.gartatix.ml.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatix.ml.R;
import com.gartatix.ml.view.CircleImageView;

public class HaoActivity_ViewBinding implements Unbinder {
  private HaoActivity target;

  private View viewIvBack;

  private View viewBtTopUp;

  @UiThread
  public HaoActivity_ViewBinding(HaoActivity target) {
    // Without an explicit root, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HaoActivity_ViewBinding(final HaoActivity target, View source) {
    this.target = target;

    View view;
    target.rcyCharmValue = Utils.findRequiredViewAsType(source, R.id.rcy_charm_value, "field 'rcyCharmValue'", RecyclerView.class);
    target.sbCharmValue = Utils.findRequiredViewAsType(source, R.id.sb_charm_value, "field 'sbCharmValue'", SeekBar.class);
    target.tvLableGrade = Utils.findRequiredViewAsType(source, R.id.tv_lable_grade, "field 'tvLableGrade'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvShowValue = Utils.findRequiredViewAsType(source, R.id.tv_show_value, "field 'tvShowValue'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivUserIcon = Utils.findRequiredViewAsType(source, com.gartatix.ml.ui.R.id.iv_user_icon, "field 'ivUserIcon'", CircleImageView.class);
    view = Utils.findRequiredView(source, com.gartatix.ml.ui.R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, com.gartatix.ml.ui.R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // Debouncing drops a repeat click that arrives before the first has been handled, so a fast
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llHao = Utils.findRequiredViewAsType(source, R.id.ll_hao, "field 'llHao'", LinearLayout.class);
    // The description names only the method because no field receives this view.
    view = Utils.findRequiredView(source, R.id.bt_top_up, "method 'onViewClicked'");
    viewBtTopUp = view;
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
    HaoActivity target = this.target;
    // A second unbind throws here instead of clearing nulls again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyCharmValue = null;
    target.sbCharmValue = null;
    target.tvLableGrade = null;
    target.tvHint = null;
    target.tvShowValue = null;
    target.tvTitle = null;
    target.ivUserIcon = null;
    target.ivBack = null;
    target.llHao = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtTopUp.setOnClickListener(null);
    viewBtTopUp = null;
  }
}
