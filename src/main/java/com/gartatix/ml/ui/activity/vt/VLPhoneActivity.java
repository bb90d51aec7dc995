/*
 * Phone-and-password login screen that also offers WeChat and QQ sign-in through the Umeng share
 * SDK. Clicks arrive in onViewClicked and branch by view id. Phone login validates the two text
 * fields before handing them to a lazily created PhoneLoginPresenter. Third-party login first
 * deletes any stored authorization, then requests platform info and passes the returned token and
 * openid to the same presenter. The LoginContract.View2 callbacks toggle the login button, show
 * messages and, on success, start VMActivity and close this screen.
 */
package com.gartatix.ml.ui.activity.vt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartatix.ml.contract.LoginContract;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.presenter.PhoneLoginPresenter;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.ui.activity.base.MVPBaseActivity;
import com.gartatix.ml.util.StringUtils;
import com.gartatix.ml.util.ToastUtil;
import com.gartatix.ml.util.log.LogUtil;
import com.gartatix.ml.util.DeviceUtils;
import com.gartatix.ml.util.ViewUtils;
import com.gartatix.ml.util.InputValidator;
import com.gartatix.ml.white.util.ActivityStack;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class VLPhoneActivity extends MVPBaseActivity implements LoginContract.View2 {

    @BindView(R.id.loginphone_et_username)
    EditText loginphoneEtUsername;
    @BindView(R.id.loginphone_et_pwd)
    EditText loginphoneEtPwd;
    @BindView(R.id.loginphone_tv_forgetpwd)
    TextView loginphoneTvForgetpwd;
    @BindView(R.id.loginphone_tv_register)
    View loginphoneTvRegister;
    @BindView(R.id.loginphone_tv_login)
    TextView loginphoneTvLogin;
    @BindView(R.id.topbar)
    View topbar;


    @Override
    protected BasePresenter createPresenter() {
        // Returns the same lazily built instance as getPresenter, so the base class and the click
        // and auth callbacks all use one PhoneLoginPresenter.
        return getPresenter();
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();
        // Hands the bound topbar view to TopBarBuilder once the base class setup has run.
        TopBarBuilder.create().setTopbar(topbar).apply();
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, VLPhoneActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    private PhoneLoginPresenter presenter;

    /**
     * Creates the presenter on first use, with this activity as its view; every later call returns
     * that same object.
     */
    protected PhoneLoginPresenter getPresenter() {
        if (presenter == null) {
            presenter = new PhoneLoginPresenter(this);
        }
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.v_activity_l;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.loginphone_tv_forgetpwd, R.id.loginphone_tv_register, R.id.loginphone_tv_login, R.id.login_ll_wchat, R.id.login_ll_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_topbar_iv_left:
            case R.id.layout_topbar_tv_left:
                // Hides the keyboard tied to the username field before finishing, so it is not
                // left open over the previous screen.
                ViewUtils.hideSoftInput(loginphoneEtUsername);
                finish();
                break;
            case R.id.login_ll_wchat:
                loginWithThirdParty(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.login_ll_qq:
                loginWithThirdParty(SHARE_MEDIA.QQ);
                break;
            case R.id.loginphone_tv_forgetpwd:
                VFindPwdActivity.start(this);
                break;
            case R.id.loginphone_tv_register:
                VRActivity.start(this);
                break;
            case R.id.loginphone_tv_login:
                doLogin();
                // The keyboard is hidden after doLogin returns, whether validation passed or a
                // toast was shown.
                ViewUtils.hideSoftInput(loginphoneTvLogin);
                break;
        }
    }

    private void loginWithThirdParty(SHARE_MEDIA type) {
        // Stored authorization for the platform is deleted first, so the getPlatformInfo call that
        // follows starts from a fresh authorization.
        UMShareAPI mShareAPI = UMShareAPI.get(this);
        mShareAPI.deleteOauth(this, type, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                //授权开始
                UMShareAPI.get(VLPhoneActivity.this).getPlatformInfo(VLPhoneActivity.this, share_media, authListener);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // A failed deletion still goes on to getPlatformInfo, so the login attempt
                // continues; only a cancelled deletion stops the flow.
                UMShareAPI.get(VLPhoneActivity.this).getPlatformInfo(VLPhoneActivity.this, share_media, authListener);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
            }
        });
    }

    /**
     * Receives the result of getPlatformInfo. onStart opens the loading dialog, and every path
     * here except a successful handoff to the presenter closes it again.
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            showLoadingDialog("正在登录");
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            LogUtil.log("友盟三方登陆成功");
            if (data == null) {
                dismissLoadingDialog();
                return;
            }
            // Maps the platform to the numeric type passed to thirdPartyLogin: QQ gives 1, WEIXIN
            // gives 2, and any other platform also falls back to 1.
            int type;
            if ("QQ".equals(platform.name())) {
                type = 1;
            } else if ("WEIXIN".equals(platform.name())) {
                type = 2;
            } else {
                type = 1;
            }


            // Map.get yields null for a missing key, so an absent token or openid is passed on as
            // null. The loading dialog stays open, and hideLoading dismisses it together with
            // resetting the button.
            getPresenter().thirdPartyLogin(data.get("access_token"), data.get("openid"), type, DeviceUtils.getDeviceId());

        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            dismissLoadingDialog();
            LogUtil.log(t.getMessage());
            showToast(t.getMessage());
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            dismissLoadingDialog();
            showToast("登录取消");
        }
    };

    /**
     * Validation stops at the first failure with a single toast, checking an empty or malformed
     * phone, then an empty password, then a password failing InputValidator.isPassword. The
     * presenter gets the trimmed values only when all checks pass; a valid phone with a password
     * of only spaces trims to empty and produces the empty-password toast.
     */
    private void doLogin() {
        String phone = loginphoneEtUsername.getText().toString().trim();
        String pwd = loginphoneEtPwd.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || !InputValidator.isPhone(phone)) {
            showToast("请输入有效手机号");
            return;
        }
        if (StringUtils.isEmpty(pwd)) {
            showToast("密码不能为空");
            return;
        }
        if (InputValidator.isPassword(pwd)) {
            getPresenter().phoneLogin(phone, pwd);
        } else {
            showToast("密码需要6-16位字母和数字的组合");
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void showLoading() {
        // Relabels and disables the login button so a repeat tap cannot start another request
        // while this one is pending.
        loginphoneTvLogin.setText("处理中...");
        loginphoneTvLogin.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        // Also dismisses the dialog opened by third-party login, so this one callback ends both
        // loading states.
        dismissLoadingDialog();
        loginphoneTvLogin.setText("确认");
        loginphoneTvLogin.setEnabled(true);
    }

    @Override
    public void onLoginSuccess() {
        // Calls ActivityStack's finishAbove and finishBelow for this class, then opens VMActivity
        // and finishes this screen as well.
        ActivityStack.finishAbove(VLPhoneActivity.class);
        ActivityStack.finishBelow(VLPhoneActivity.class);
        VMActivity.start(this);
        finish();
    }
}
