package com.gartatix.ml.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatix.ml.R;
import com.gartatix.ml.view.CircleImageView;

public class AskSecrekActivity_ViewBinding implements Unbinder {
  private AskSecrekActivity target;

  private View viewLlBack;

  private View viewBtAskCommint;

  private View viewLlRoot;

  private View viewBtTryListen;

  @UiThread
  public AskSecrekActivity_ViewBinding(AskSecrekActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskSecrekActivity_ViewBinding(final AskSecrekActivity target, View source) {
    this.target = target;

    View view;
    target.ivUserIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_user_icon1, "field 'ivUserIcon1'", CircleImageView.class);
    target.tvUserName1 = Utils.findRequiredViewAsType(source, R.id.tv_user_name1, "field 'tvUserName1'", TextView.class);
    target.ivVipIcon1 = Utils.findRequiredViewAsType(source, R.id.iv_vip_icon1, "field 'ivVipIcon1'", ImageView.class);
    target.tvSex1 = Utils.findRequiredViewAsType(source, R.id.tv_sex1, "field 'tvSex1'", TextView.class);
    target.tvValue1 = Utils.findRequiredViewAsType(source, R.id.tv_value1, "field 'tvValue1'", TextView.class);
    target.ivUserIcon2 = Utils.findRequiredViewAsType(source, R.id.iv_user_icon2, "field 'ivUserIcon2'", CircleImageView.class);
    target.tvUserName2 = Utils.findRequiredViewAsType(source, R.id.tv_user_name2, "field 'tvUserName2'", TextView.class);
    target.ivVipIcon2 = Utils.findRequiredViewAsType(source, R.id.iv_vip_icon2, "field 'ivVipIcon2'", ImageView.class);
    target.tvSex2 = Utils.findRequiredViewAsType(source, R.id.tv_sex2, "field 'tvSex2'", TextView.class);
    target.tvValue2 = Utils.findRequiredViewAsType(source, R.id.tv_value2, "field 'tvValue2'", TextView.class);
    target.etAskSecrek = Utils.findRequiredViewAsType(source, R.id.et_ask_secrek, "field 'etAskSecrek'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_ask_commint, "field 'btAskCommint' and method 'onViewClicked'");
    target.btAskCommint = Utils.castView(view, R.id.bt_ask_commint, "field 'btAskCommint'", Button.class);
    viewBtAskCommint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvContentLenght = Utils.findRequiredViewAsType(source, R.id.tv_content_lenght, "field 'tvContentLenght'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_root, "method 'onViewClicked'");
    viewLlRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_try_listen, "method 'onViewClicked'");
    viewBtTryListen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AskSecrekActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserIcon1 = null;
    target.tvUserName1 = null;
    target.ivVipIcon1 = null;
    target.tvSex1 = null;
    target.tvValue1 = null;
    target.ivUserIcon2 = null;
    target.tvUserName2 = null;
    target.ivVipIcon2 = null;
    target.tvSex2 = null;
    target.tvValue2 = null;
    target.etAskSecrek = null;
    target.btAskCommint = null;
    target.tvContentLenght = null;

    viewBtAskCommint.setOnClickListener(null);
    viewBtAskCommint = null;
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewLlRoot.setOnClickListener(null);
    viewLlRoot = null;
    viewBtTryListen.setOnClickListener(null);
    viewBtTryListen = null;
  }
}
