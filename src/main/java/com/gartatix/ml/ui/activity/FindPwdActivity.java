/*
 * Lets a user reset a password: they enter a phone number, request a code, then type the code and
 * a new password and submit. Click handlers validate the phone before asking FindPwdPresenter to
 * send a code, and pass the three trimmed fields to resetPassword. The presenter answers through
 * the view methods, which start the resend countdown, toggle the two buttons, show toasts and
 * report success. On success the activities held by ActivityStack around this one are finished and
 * MainActivity is started. The presenter is created lazily and shared between createPresenter and
 * the click handlers.
 */
package com.gartatix.ml.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.gartatix.ml.util.ToastUtil;
import com.gartatix.ml.util.ViewUtils;
import com.gartatix.ml.white.util.ActivityStack;
import com.gartatix.ml.white.util.ResendTimer;

public class FindPwdActivity extends MVPBaseActivity implements FindPwdContract.FindPwdView {

    @BindView(R.id.topbar)
    View topbar;
    @BindView(R.id.layout_topbar_iv_left)
    ImageView layoutTopbarIvLeft;
    @BindView(R.id.layout_topbar_tv_title)
    TextView layoutTopbarTvTitle;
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

    /**
     * A single instance, created on first access through getFindPwdPresenter.
     */
    private FindPwdPresenter presenter;

    /**
     * Kept in a field so onDestroy can cancel the countdown.
     */
    private ResendTimer countDownTimer;

    @Override
    protected BasePresenter createPresenter() {
        return getFindPwdPresenter();
    }

    public static void start(Activity context) {
        Intent intent = new Intent(context, FindPwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setupTopBar() {
        super.setupTopBar();

        TopBarBuilder.transparentStatusBar()
                .titleBar(R.id.topbar)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected FindPwdPresenter getFindPwdPresenter() {
        // Lazy creation means createPresenter and the later click handlers all use the same
        // presenter.
        if (presenter == null) {
            presenter = new FindPwdPresenter(this);
        }
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return com.gartatix.ml.R.layout.activity_find_pwd;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        layoutTopbarTvTitle.setText("忘记密码");
    }

    @OnClick({R.id.layout_topbar_iv_left, R.id.findpwd_tv_getcode, R.id.findpwd_tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_topbar_iv_left:
                finish();
                break;
            case R.id.findpwd_tv_getcode:
                // This check sits on top of the binding's debouncing listener, so a rapid repeat
                // tap sends no second code request.
                if(!ClickUtils.isFastDoubleClick()){
                    requestCode();
                }
                break;
            case R.id.findpwd_tv_ok:
                if(!ClickUtils.isFastDoubleClick()){
                    submitReset();
                    // The keyboard is hidden after the request has been handed to the presenter.
                    ViewUtils.hideSoftInput(findpwdTvOk);
                }
                break;
        }
    }

    private void submitReset() {
        String phone = findpwdEtUsername.getText().toString().trim();
        String code = findpwdEtCode.getText().toString().trim();
        String newPwd = findpwdEtPwd.getText().toString().trim();
        // Argument order is code, phone, new password, and all three are trimmed. No local checks
        // are made here before the call.
        getFindPwdPresenter().resetPassword(code, phone, newPwd);
    }

    private void requestCode() {
        String phone = findpwdEtUsername.getText().toString().trim();
        // Only a number that passes InputValidator.isMobile and is non-empty reaches the
        // presenter; anything else gets a toast.
        if (InputValidator.isMobile(phone) && !TextUtils.isEmpty(phone)) {

            getFindPwdPresenter().sendCode(phone);
        } else {
            showToast("请输入有效手机号");
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void startCountDown() {
        // Runs for 60000 ms with 1000 ms ticks, which gives 60 one-second steps on the get-code
        // button.
        countDownTimer = new ResendTimer(this, 60000L, 1000L, findpwdTvGetcode);
        countDownTimer.start();
    }

    @Override
    public void resetSendCodeButton() {
        // Restores the label, white text and red rounded background, and re-enables the button so
        // a new code can be requested.
        findpwdTvGetcode.setText("获取验证码");
        findpwdTvGetcode.setTextColor(ContextCompat.getColor(this, R.color.white));
        findpwdTvGetcode.setBackgroundResource(com.gartatix.ml.R.drawable.shape_corner5_solid_red);
        findpwdTvGetcode.setEnabled(true);
    }

    @Override
    public void showProcessing() {
        // Disabled while the request runs so the button cannot fire again. resetSubmitButton restores
        // both the enabled state and the label.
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
        // Finishes the activities ActivityStack holds above and below this one, and takes this one
        // off the stack. It then opens MainActivity and finishes this activity, so the user leaves
        // the reset flow.
        ActivityStack.finishAbove(FindPwdActivity.class);
        ActivityStack.finishBelow(FindPwdActivity.class);
        ActivityStack.remove(this);
        MainActivity.start(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer only exists once startCountDown has run; it is cancelled and the reference
        // dropped.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
