/*
 * Collects a nickname, sex, a password with confirmation and an avatar to finish registration for
 * the phone number passed to start. onCreate hands the launching intent to InputInfoPresenter, and
 * submit runs local checks before calling register; navigateToMain and navigateToUserType are the
 * two exits offered to the presenter. For the avatar, a tap asks for gallery permission with code
 * 100, and PermissionGen then calls openGallery, which opens the picker with request code 0.
 * Picker results go to PictureSelectHelper, and a crop result under UCrop.REQUEST_CROP is
 * compressed and passed to uploadAvatar. loadAvatar and hideLoading are the presenter's way back
 * to the screen.
 */
package com.gartatix.ml.ui.activity.vt;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.gartatix.ml.contract.InputInfoContract;
import com.gartatix.ml.manager.ImageCompressor;
import com.gartatix.ml.presenter.InputInfoPresenter;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.ui.activity.UserTypeActivity;
import com.gartatix.ml.ui.activity.base.MVPBaseActivity;
import com.gartatix.ml.util.ActivityUtil;
import com.gartatix.ml.util.ClickUtils;
import com.gartatix.ml.util.InputValidator;
import com.gartatix.ml.util.StringUtils;
import com.gartatix.ml.util.ToastUtil;
import com.gartatix.ml.util.ViewUtils;
import com.gartatix.ml.util.image.ImageLoader;
import com.gartatix.ml.util.log.LogUtil;
import com.gartatix.ml.util.pictureselect.PictureSelectHelper;
import com.gartatix.ml.util.pictureselect.PictureSelector;
import com.gartatix.ml.view.CircleImageView;
import com.gartatix.ml.white.util.ActivityStack;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class VItInfoActivity extends MVPBaseActivity implements InputInfoContract.InputInfoView {

    @Override
    protected BasePresenter createPresenter() {
        // Returns the lazily built presenter, so the base class and the handlers here share one
        // instance.
        return getPresenter();
    }



    @Override
    protected void initTopBar() {
        super.initTopBar();
        TopBarBuilder.transparentStatusBar()
                .titleBar(R.id.topbar)
                .keyboardEnable(true)
                .init();
    }
    /**
     * Puts the number under the "phone" extra; onCreate passes the whole intent to the presenter's
     * parseIntent rather than reading it here.
     */
    public  static  void start(Activity activity,String phone){
        Intent intent =new Intent(activity,VItInfoActivity.class);
        intent.putExtra("phone",phone);
        activity.startActivity(intent);
    }
    @BindView(R.id.inputinfo_tv_ok)
    TextView inputinfoTvOk;
    @BindView(R.id.topbar)
    View topbar;
    @BindView(R.id.layout_topbar_iv_left)
    ImageView layoutTopbarIvLeft;
    @BindView(R.id.layout_topbar_tv_left)
    TextView layoutTopbarTvLeft;
    @BindView(R.id.layout_topbar_tv_title)
    TextView layoutTopbarTvTitle;

    private String phone ="";
    protected InputInfoPresenter getPresenter() {
        // The first call creates the presenter with this activity as its view; later calls reuse
        // it.
        if (presenter == null) presenter = new InputInfoPresenter(this);
        return presenter;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off multi-select in PictureSelectHelper before any picker can open, matching the
        // MAX_IMAGES of 1 passed in openGallery.
        getPresenter().parseIntent(getIntent());
        PictureSelectHelper.setMultiSelect(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.v_activity_input_info;
    }
    @BindView(R.id.inputinfo_header)
    CircleImageView inputinfoHeader;
    @BindView(R.id.inputinfo_et_nickname)
    EditText inputinfoEtNickname;
    @BindView(R.id.inputinfo_tv_sex)
    TextView inputinfoTvSex;
    @BindView(R.id.inputinfo_ll_sex)
    LinearLayout inputinfoLlSex;
    @BindView(R.id.inputinfo_et_pwd)
    EditText inputinfoEtPwd;
    @BindView(R.id.inputinfo_et_confirmpwd)
    EditText inputinfoEtConfirmpwd;
    private InputInfoPresenter presenter;

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        layoutTopbarTvTitle.setText("填写资料");
    }

    /**
     * Index 0 is "男" and index 1 is "女". The picker opens on 1 only when the label already reads
     * "女", so a blank label starts on 0. The chosen index options1 is mapped back to its string
     * and written into the label, which submitInfo later reads.
     */
    private void showSexPicker() {
        final List items = new ArrayList<>();
        items.add("男");
        items.add("女");
        OptionsPickerView picker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // 返回的分别是三个级别的选中位置
                inputinfoTvSex.setText((CharSequence) items.get(options1));
            }
        })
                .setSelectOptions("女".equals(inputinfoTvSex.getText().toString()) ? 1:0)
                .build();
        picker.setPicker(items);
        picker.show();
    }


    @OnClick({R.id.layout_topbar_tv_left, R.id.layout_topbar_iv_left, R.id.inputinfo_header, R.id.inputinfo_ll_sex, R.id.inputinfo_tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_topbar_tv_left:
            case R.id.layout_topbar_iv_left:
                finish();
                break;
            case R.id.inputinfo_header:
                // Only asks for permission; the gallery opens later from openGallery once
                // PermissionGen reports code 100 as granted.
                ActivityUtil.requestGalleryPermission(this);
                break;
            case R.id.inputinfo_ll_sex:
                // The keyboard is hidden first because a text field may still have focus when the
                // picker appears.
                ViewUtils.hideKeyboard(inputinfoTvSex);
                showSexPicker();
                break;
            case R.id.inputinfo_tv_ok:
                // Rapid repeat taps flagged by ClickUtils are dropped; the keyboard is hidden
                // after submitInfo whether or not it passed.
                if (!ClickUtils.isFastClick()) {
                    submitInfo();
                    ViewUtils.hideKeyboard(inputinfoTvOk);
                }
                break;
        }
    }
    /**
     * Checks stop at the first failure with a single toast. The order decides which message is
     * shown: empty fields first, then emoji, nickname characters, password match and password
     * format. Example: a filled nickname, password "abc12345" and an empty confirm field stop at
     * the third check with the empty-password toast, so no format check runs.
     */
    private void submitInfo() {
        String nickname = inputinfoEtNickname.getText().toString().trim();
        String pwd = inputinfoEtPwd.getText().toString().trim();
        String confirm = inputinfoEtConfirmpwd.getText().toString().trim();

        if (StringUtils.isEmpty(nickname)) {
            showToast("昵称不能为空");
            return;
        }
        if (StringUtils.isEmpty(pwd)) {
            showToast("密码不能为空");
            return;
        }
        if (StringUtils.isEmpty(confirm)) {
            showToast("密码不能为空");
            return;
        }
        if (StringUtils.containsEmoji(nickname)) {
            showToast("昵称不支持Emoji表情");
            return;
        }
        if (!InputValidator.isNickname(nickname)) {
            showToast("昵称只允许输入中英文或数字");
            return;
        }
        if (!pwd.equals(confirm)) {
            showToast("两次密码不一致");
            return;
        }
        if (!InputValidator.isPassword(pwd)) {
            showToast("密码需要6-16位字母和数字的组合");
            return;
        }
        if (!InputValidator.isPassword(confirm)) {
            showToast("密码需要6-16位字母和数字的组合");
            return;
        }
        // sex: 1 for "男", 2 otherwise
        getPresenter().register(("男".equals(inputinfoTvSex.getText().toString())? 1:2), nickname,  pwd);
    }

    /**
     * The crop-error test comes before the RESULT_OK filter because an error result is not
     * RESULT_OK and would otherwise be dropped without a message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            ToastUtil.show(this, "图片设置失败，请重试");
            return;
        }
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case UCrop.REQUEST_CROP:
                // getOutput reads the cropped image's Uri from the result intent. A null Uri skips
                // the save and leaves no dialog open, since the dialog is shown only inside the
                // check.
                Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    String path = resultUri.getPath();
                    // The dialog stays up through compression. onError dismisses it, while
                    // onSuccess leaves it open for the upload.
                    showLoadingDialog("正在保存");
                    ImageCompressor.getInstance()
                            .compressPath(path, new ImageCompressor.SimpleCompressListener() {
                                @Override
                                public void onSuccess(File file) {
                                    // Qualified with VItInfoActivity.this because this runs inside
                                    // the anonymous compress listener.
                                    VItInfoActivity.this.getPresenter().uploadAvatar(file);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    dismissLoadingDialog();
                                    ToastUtil.show(VItInfoActivity.this, "图片设置失败，请重试");
                                }
                            });
                }
                break;

            // Request code 1 results are handed to PictureSelectHelper as a camera capture.
            case 1:
                PictureSelectHelper.handleCameraResult(this);
                break;

            // request code passed to PictureSelector.open
            case 0:
                // The chosen paths arrive as a string list under the "select_result" extra and go
                // to PictureSelectHelper.
                PictureSelectHelper.handleAlbumResult(this, data.getStringArrayListExtra("select_result"));
                break;

            case UCrop.RESULT_ERROR:
                ToastUtil.show(this, "图片设置失败，请重试");
                break;
        }
    }

    /**
     * Sets RESULT_OK before the default handling closes the screen. Only the hardware back key
     * does this; the top-bar back views call finish() with no result set.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the grant results to PermissionGen, which calls the method annotated for the
        // matching request code, here 100.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private static final int MAX_IMAGES = 1;

    @PermissionSuccess(requestCode = 100)
    public void openGallery() {
        // Opens the picker for MAX_IMAGES images with request code 0, which onActivityResult
        // handles under case 0.
        PictureSelector.open(this, MAX_IMAGES, 0);
    }

    @PermissionFail(requestCode = 100)
    public void onGalleryPermissionDenied() {
        // Passes the same code 100 to the shared denial handler.
        ActivityUtil.onPermissionDenied(this, 100);
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(this, message);
    }

    @Override
    public void loadAvatar(String avatarUrl) {
        // Any exception from the loader is logged by its message and swallowed, so a failed avatar
        // load does not crash the screen.
        try {
            ImageLoader.loadImage(avatarUrl, this, inputinfoHeader);
        } catch (Exception e) {
            LogUtil.log(e.getMessage());
        }
    }

    @Override
    public void showProcessing() {
        // Only the text and enabled state change; the background is set to the same drawable that
        // resetSubmitButton uses, so the look stays the same.
        inputinfoTvOk.setText("处理中...");
        inputinfoTvOk.setEnabled(false);
        inputinfoTvOk.setBackgroundResource(R.drawable.vest_shape_corner5_solid_black);
    }

    @Override
    public void resetSubmitButton() {
        inputinfoTvOk.setText("完成注册");
        inputinfoTvOk.setEnabled(true);
        inputinfoTvOk.setBackgroundResource(R.drawable.vest_shape_corner5_solid_black);
    }

    @Override
    public void navigateToMain() {
        // Uses the same stack clearing as navigateToUserType; the two differ only in the screen
        // started afterwards.
        ActivityStack.finishAbove(VItInfoActivity.class);
        ActivityStack.finishBelow(VItInfoActivity.class);
        VMActivity.start(this);
        finish();
    }

    @Override
    public void navigateToUserType() {
        ActivityStack.finishAbove(VItInfoActivity.class);
        ActivityStack.finishBelow(VItInfoActivity.class);
        UserTypeActivity.start(this);
        finish();
    }
}
