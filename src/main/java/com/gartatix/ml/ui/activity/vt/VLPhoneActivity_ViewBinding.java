/*
 * Butter Knife style binder for VLPhoneActivity. The constructor resolves every required view
 * under the source root, fills the activity's fields, and attaches a debouncing listener that
 * sends each of five clickable views to target.onViewClicked. The WeChat and QQ containers get
 * listeners but no fields, and the register view is stored as a plain View without a type cast.
 * unbind clears the fields, detaches all five listeners through the private references, and throws
 * if called twice.
 */
package com.gartatix.ml.ui.activity.vt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatix.ml.ui.R;

public class VLPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private VLPhoneActivity target;

  /**
   * Each clickable view is kept here so unbind can detach its listener, including the two views
   * that have no field on the activity.
   */
  private View forgetPwdView;

  private View registerView;

  private View loginView;

  private View wechatView;

  private View qqView;

  @UiThread
  public VLPhoneActivity_ViewBinding(VLPhoneActivity target) {
    // Binds against the whole window's decor view, so the content view must already be set or the
    // lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VLPhoneActivity_ViewBinding(final VLPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.loginphoneEtUsername = Utils.findRequiredViewAsType(source, R.id.loginphone_et_username, "field 'loginphoneEtUsername'", EditText.class);
    target.loginphoneEtPwd = Utils.findRequiredViewAsType(source, R.id.loginphone_et_pwd, "field 'loginphoneEtPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.loginphone_tv_forgetpwd, "field 'loginphoneTvForgetpwd' and method 'onViewClicked'");
    target.loginphoneTvForgetpwd = Utils.castView(view, R.id.loginphone_tv_forgetpwd, "field 'loginphoneTvForgetpwd'", TextView.class);
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginphone_tv_register, "field 'loginphoneTvRegister' and method 'onViewClicked'");
    // No castView here because the field is declared as View, so a view of any type with this id
    // is accepted.
    target.loginphoneTvRegister = view;
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginphone_tv_login, "field 'loginphoneTvLogin' and method 'onViewClicked'");
    target.loginphoneTvLogin = Utils.castView(view, R.id.loginphone_tv_login, "field 'loginphoneTvLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topbar = Utils.findRequiredView(source, R.id.topbar, "field 'topbar'");
    // Only a listener is wanted for this id, so the lookup description names just the method.
    view = Utils.findRequiredView(source, R.id.login_ll_wchat, "method 'onViewClicked'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_ll_qq, "method 'onViewClicked'");
    qqView = view;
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
    VLPhoneActivity target = this.target;
    // Stops a second unbind before it reaches the nulled references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginphoneEtUsername = null;
    target.loginphoneEtPwd = null;
    target.loginphoneTvForgetpwd = null;
    target.loginphoneTvRegister = null;
    target.loginphoneTvLogin = null;
    target.topbar = null;

    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    qqView.setOnClickListener(null);
    qqView = null;
  }
}
