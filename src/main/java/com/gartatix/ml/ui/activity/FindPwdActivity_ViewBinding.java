/*
 * Binds FindPwdActivity's eight view fields and routes clicks on the back icon, the get-code text
 * and the submit text to onViewClicked. Each clickable view is also kept in its own field so
 * unbind can remove its listener. The listeners are butterknife DebouncingOnClickListener
 * instances, which drop rapid repeat clicks. unbind clears the fields, detaches the three
 * listeners, and throws if it is run a second time.
 */
package com.gartatix.ml.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatix.ml.ui.R;

public class FindPwdActivity_ViewBinding implements Unbinder {
  private FindPwdActivity target;

  /**
   * This view and the two below are kept only so unbind can detach their click listeners.
   */
  private View backView;

  private View getCodeView;

  private View okView;

  @UiThread
  public FindPwdActivity_ViewBinding(FindPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdActivity_ViewBinding(final FindPwdActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredView(source, R.id.topbar, "field 'topbar'");
    // The description names both the field and the click method, so a missing id reports
    // everything that depended on it; castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.layout_topbar_iv_left, "field 'layoutTopbarIvLeft' and method 'onViewClicked'");
    target.layoutTopbarIvLeft = Utils.castView(view, R.id.layout_topbar_iv_left, "field 'layoutTopbarIvLeft'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed through so onViewClicked can switch on its id.
        target.onViewClicked(clickedView);
      }
    });
    target.layoutTopbarTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_topbar_tv_title, "field 'layoutTopbarTvTitle'", TextView.class);
    target.findpwdEtUsername = Utils.findRequiredViewAsType(source, R.id.findpwd_et_username, "field 'findpwdEtUsername'", EditText.class);
    target.findpwdEtCode = Utils.findRequiredViewAsType(source, R.id.findpwd_et_code, "field 'findpwdEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.findpwd_tv_getcode, "field 'findpwdTvGetcode' and method 'onViewClicked'");
    target.findpwdTvGetcode = Utils.castView(view, R.id.findpwd_tv_getcode, "field 'findpwdTvGetcode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.findpwdEtPwd = Utils.findRequiredViewAsType(source, R.id.findpwd_et_pwd, "field 'findpwdEtPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.findpwd_tv_ok, "field 'findpwdTvOk' and method 'onViewClicked'");
    target.findpwdTvOk = Utils.castView(view, R.id.findpwd_tv_ok, "field 'findpwdTvOk'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.layoutTopbarIvLeft = null;
    target.layoutTopbarTvTitle = null;
    target.findpwdEtUsername = null;
    target.findpwdEtCode = null;
    target.findpwdTvGetcode = null;
    target.findpwdEtPwd = null;
    target.findpwdTvOk = null;

    // Detaching the listeners removes the anonymous listeners, which hold the activity, from views
    // that may outlive the binding.
    backView.setOnClickListener(null);
    backView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
