/*
 * Checks the phone number, SMS code and new password locally before any request is made, then
 * hands the work to FindPwdPresenter, which answers through the FindPwdView callbacks implemented
 * here. Those callbacks drive two buttons: startCountDown and resetSendCodeButton manage the
 * get-code text, while showProcessing and resetSubmitButton lock and unlock submit. The presenter
 * is built lazily and shared between the base class and the click handlers. The countdown timer
 * lives in a field that onDestroy cancels.
 */
package com.gartatix.ml.ui.activity.vt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartatix.ml.contract.FindPwdContract;
import com.gartatix.ml.presenter.FindPwdPresenter;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.ui.activity.base.MVPBaseActivity;
import com.gartatix.ml.util.ClickUtils;
import com.gartatix.ml.util.InputValidator;
import com.gartatix.ml.util.StringUtils;
import com.gartatix.ml.util.ToastUtil;
import com.gartatix.ml.util.ViewUtils;
import com.gartatix.ml.white.util.ActivityStack;
import com.gartatix.ml.white.util.ResendTimer;

/**
 * Password reset screen. The phone number, SMS code and new password go to FindPwdPresenter, and
 * on success every other screen is closed before VMActivity starts.
 */
public class VFindPwdActivity extends MVPBaseActivity implements FindPwdContract.FindPwdView{

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to getPresenter, so the base class and this class use the same instance rather
        // than two.
        return getPresenter();
    }
    public  static  void start(Activity activity){
        activity.startActivity(new Intent(activity,VFindPwdActivity.class));
    }
    @Override
    protected void initTopBar() {
        super.initTopBar();
        TopBarBuilder.transparentStatusBar()
                .titleBar(R.id.topbar)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Creates the presenter on the first call, passing this activity as the view it calls back;
     * later calls return the same object.
     */
    protected FindPwdPresenter getPresenter() {
        if (presenter == null) presenter = new FindPwdPresenter(this);
        return presenter;
    }

    @BindView(R.id.findpwd_et_username)
    EditText findpwdEtUsername;
    @BindView(R.id.findpwd_et_code)
    EditText findpwdEtCode;
    @BindView(R.id.findpwd_tv_getcode)
    TextView findpwdTvGetcode;
    @BindView(R.id.findpwd_et_pwd)
    EditText findpwdEtPwd;
    @BindView(R.id.findpwd_tv_ok)
    TextView findpwdTvOk;
    @BindView(R.id.topbar)
    View topbar;
    @BindView(R.id.ml2_default_title_tv)
    TextView ml2_default_title_tv;
    @BindView(R.id.ml2_default_return_linear)
    LinearLayout ml2_default_return_linear;

    private FindPwdPresenter presenter;
    /**
     * Null until the presenter calls startCountDown; onDestroy cancels and clears it.
     */
    private ResendTimer timer;

    @Override
    public int getLayoutId() {
        return R.layout.v_activity_find_pwd;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        // The shared title bar's return area is made visible here, and tapping it only finishes
        // the screen.
        ml2_default_title_tv.setText("忘记密码");
        ml2_default_title_tv.setTextColor(Color.parseColor("#333333"));
        ml2_default_return_linear.setVisibility(View.VISIBLE);
        ml2_default_return_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @OnClick({R.id.findpwd_tv_getcode, R.id.findpwd_tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_topbar_tv_left:
            case R.id.layout_topbar_iv_left:
                finish();
                break;
            case R.id.findpwd_tv_getcode:
                // Taps that ClickUtils.isFastClick flags as too quick are dropped before any
                // request is made.
                if (!ClickUtils.isFastClick()) sendVerificationCode();
                break;
            case R.id.findpwd_tv_ok:
                if (!ClickUtils.isFastClick()) {
                    submitReset();
                    // Runs after submitReset whether or not validation passed, so the keyboard
                    // closes even when a toast reports an error.
                    ViewUtils.hideKeyboard(findpwdTvOk);
                }
                break;
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns, so only one
     * message appears per tap. Example: a valid phone with an empty code field stops at the second
     * check, and the presenter is not called.
     */
    private void submitReset() {
        // Each field is trimmed, so surrounding spaces are ignored and a field holding only spaces
        // counts as empty.
        String mobile = findpwdEtUsername.getText().toString().trim();
        String verifyCode = findpwdEtCode.getText().toString().trim();
        String pwd = findpwdEtPwd.getText().toString().trim();

        if (TextUtils.isEmpty(mobile) || !InputValidator.isPhone(mobile)) {
            showToast("请输入有效手机号");
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            showToast("验证码不能为空");
            return;
        }
        if (StringUtils.isEmpty(pwd)) {
            showToast("密码不能为空");
            return;
        }
        if (!InputValidator.isPassword(pwd)) {
            showToast("密码需要6-16位字母和数字的组合");
            return;
        }

        // The presenter takes the code first, then the phone, then the password; mixing up the
        // order would send the wrong values.
        getPresenter().resetPassword(verifyCode, mobile, pwd);
    }

    private void sendVerificationCode() {
        String mobile = findpwdEtUsername.getText().toString().trim();
        // Uses the same phone rule as submit: an empty or rejected number shows a toast and no
        // code is requested.
        if(!(InputValidator.isPhone(mobile))||TextUtils.isEmpty(mobile)){
            showToast("请输入有效手机号");
            return;
        }
        getPresenter().sendCode(mobile);
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(this, message);
    }

    @Override
    public void startCountDown() {
        // Called through the view contract. A new ResendTimer gets this activity, 60 * 1000L = 60
        // 000 ms, 1 000 ms and the get-code view it updates, and it is kept in the field so
        // onDestroy can cancel it.
        timer = new ResendTimer(this, 60 * 1000L, 1000L, findpwdTvGetcode);
        timer.start();
    }

    @Override
    public void resetSendCodeButton() {
        // Restores the get-code button's label, white text colour and enabled state.
        findpwdTvGetcode.setText("获取验证码");
        findpwdTvGetcode.setTextColor(ContextCompat.getColor(this, R.color.white));
        findpwdTvGetcode.setEnabled(true);
    }

    @Override
    public void showProcessing() {
        // Disabling submit while a reset is in progress keeps further taps from sending another
        // request; resetSubmitButton re-enables it with the normal label.
        findpwdTvOk.setEnabled(false);
        findpwdTvOk.setText("处理中...");
    }

    @Override
    public void resetSubmitButton() {
        findpwdTvOk.setEnabled(true);
        findpwdTvOk.setText("完成");
    }

    @Override
    public void onResetSuccess() {
        // Closes every activity above and below this one, so after VMActivity starts and this
        // finishes, back does not return to earlier screens.
        ActivityStack.finishAbove(VFindPwdActivity.class);
        ActivityStack.finishBelow(VFindPwdActivity.class);
        VMActivity.start(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only if startCountDown ran, hence the null check; cancelling it here
        // ties its life to the screen.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
