/*
 * Handles phone and SMS-code sign-in or sign-up on one screen and hands the work to
 * LoginPresenter, which answers through the LoginContract callbacks below. MVPBaseActivity's
 * onCreate calls createPresenter before the hooks run, and getPresenter makes the presenter
 * lazily, so that call and later clicks share one instance. The avatar is picked from the gallery
 * after a permission check and uploaded at once, and the returned URL is kept for the register
 * call. onDestroy stops the resend timer and any upload still running.
 */
package com.gartatix.ml.ui.activity.vt;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gartatix.ml.net.callback.ProgressObserver;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.ui.activity.base.MVPBaseActivity;
import com.gartatix.ml.util.ActivityUtil;
import com.gartatix.ml.util.ClickUtils;
import com.gartatix.ml.util.InputValidator;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.ToastUtil;
import com.gartatix.ml.util.ViewUtils;
import com.gartatix.ml.util.image.ImageLoader;
import com.gartatix.ml.util.pictureselect.PictureSelector;
import com.gartatix.ml.view.CircleImageView;
import com.gartatix.ml.white.contract.LoginContract;
import com.gartatix.ml.white.presenter.LoginPresenter;
import com.gartatix.ml.white.util.ActivityStack;
import com.gartatix.ml.white.util.ResendTimer;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;

import io.reactivex.disposables.Disposable;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;
import okhttp3.ResponseBody;

/**
 * Log-in or registration by phone and SMS code, with avatar, nickname and sex, through the white
 * LoginPresenter. A first registration goes on to VItInfoActivity for the password, a known user
 * to VMActivity.
 */
public class VRActivity extends MVPBaseActivity implements LoginContract.LoginPresenter {

    private EditText etPhone;
    private EditText etCode;
    private EditText etNickname;
    private TextView tvGetcode;
    private TextView tvSex;
    private TextView tvOk;
    private CircleImageView ivHeader;
    private LoginPresenter presenter;
    private ResendTimer timer;
    /**
     * Empty until an upload succeeds. register is sent with whatever is here, so an empty value is
     * sent if no image was picked.
     */
    private String avatar = "";
    /**
     * Held so onDestroy can dispose an upload still in flight.
     */
    private Disposable uploadDisposable;

    public static void start(Context context) {
        context.startActivity(new Intent(context, VRActivity.class));
    }

    @Override
    protected BasePresenter createPresenter() {
        return getPresenter();
    }

    protected LoginPresenter getPresenter() {
        // Lazy, so createPresenter (called from onCreate before the layout is set) and the click
        // handlers all use one LoginPresenter.
        if (presenter == null) presenter = new LoginPresenter(this);
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.v_activity_register;
    }

    @Override
    public void initView() {
        etPhone = findViewById(R.id.register_et_phone);
        etCode = findViewById(R.id.register_et_code);
        etNickname = findViewById(R.id.register_et_nickname);
        tvGetcode = findViewById(R.id.register_tv_getcode);
        tvSex = findViewById(R.id.register_tv_sex);
        tvOk = findViewById(R.id.register_tv_ok);
        ivHeader = findViewById(R.id.register_header);
        findViewById(R.id.layout_topbar_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.requestGalleryPermission(VRActivity.this);
            }
        });
        tvSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSex.setText("男".equals(tvSex.getText().toString()) ? "女" : "男");
            }
        });
        tvGetcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeat taps are ignored; the phone number goes to the presenter as typed,
                // trimmed.
                if (!ClickUtils.isFastClick()) getPresenter().requestVerifyCode(etPhone.getText().toString().trim());
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) return;
                ViewUtils.hideKeyboard(tvOk);
                String phone = etPhone.getText().toString().trim();
                // Only the phone is checked here; the code and nickname go to the presenter as
                // typed, trimmed.
                if (!InputValidator.isPhone(phone)) {
                    showToast("请输入有效手机号");
                    return;
                }
                // Sex is sent as 1 when the label reads 男 and 2 otherwise; the label text is the
                // only place the choice is kept.
                getPresenter().register(phone, "男".equals(tvSex.getText().toString()) ? 1 : 2, avatar,
                        etNickname.getText().toString().trim(), etCode.getText().toString().trim());
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to PermissionGen, which calls the @PermissionSuccess method matching
        // the request code, such as openGallery for 100.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void openGallery() {
        PictureSelector.open(this, 1, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK and data is handled; cancelling the picker leaves the
        // current avatar.
        if (requestCode != 0 || resultCode != RESULT_OK || data == null) return;
        ArrayList<String> paths = data.getStringArrayListExtra("select_result");
        // Only the first selected path is uploaded.
        if (paths == null || paths.isEmpty()) return;
        showLoadingDialog("正在保存");
        com.gartatix.ml.api.ApiClient.uploadFile(new File(paths.get(0)), new ProgressObserver<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                uploadDisposable = d;
            }

            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onSuccess(ResponseBody body) {
                dismissLoadingDialog();
                try {
                    // The reply body is parsed as JSON and its "url" field becomes the avatar. A
                    // missing field or an unreadable body throws and is treated as a failed
                    // upload.
                    avatar = JsonUtils.getGson().fromJson(body.string(), JsonObject.class).get("url").getAsString();
                    ImageLoader.loadAvatar(avatar, VRActivity.this, ivHeader);
                } catch (Exception e) {
                    // Routed to onFailure, so a bad reply shows the same toast as a failed
                    // request.
                    onFailure(e);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                dismissLoadingDialog();
                showToast("图片设置失败，请重试");
            }
        });
    }

    @Override
    public void onCodeSent() {
        // Starts a 60000 ms countdown ticking every 1000 ms, which drives tvGetcode while it runs.
        timer = new ResendTimer(this, 60 * 1000L, 1000L, tvGetcode);
        timer.start();
    }

    @Override
    public void showError() {
        // Resets the code button, so the user can ask for a code again.
        tvGetcode.setText("获取验证码");
        tvGetcode.setEnabled(true);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onVerifyFinished() {
    }

    @Override
    public void showLoading() {
        // The confirm button is locked while the presenter works and unlocked in hideLoading, so
        // register cannot be sent twice meanwhile.
        tvOk.setText("处理中...");
        tvOk.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        tvOk.setText("确定");
        tvOk.setEnabled(true);
    }

    @Override
    public void onFirstRegister() {
        // The trimmed phone is passed on, so VItInfoActivity works with the same number.
        VItInfoActivity.start(this, etPhone.getText().toString().trim());
        finish();
    }

    @Override
    public void onLoginSuccess() {
        // Screens above and below this one in ActivityStack are finished first; then VMActivity
        // opens and this screen closes.
        ActivityStack.finishAbove(VRActivity.class);
        ActivityStack.finishBelow(VRActivity.class);
        VMActivity.start(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both may be null: the timer exists only after a code was sent, and the disposable only
        // after an upload started.
        if (timer != null) timer.cancel();
        if (uploadDisposable != null) uploadDisposable.dispose();
    }
}
