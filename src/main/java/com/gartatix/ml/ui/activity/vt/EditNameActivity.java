/*
 * Lets the user edit either their nickname or their signature on one screen, chosen by an integer
 * passed as both the intent extra and the request code. initView reads the cached user profile to
 * prefill the chosen field and label the screen. The save action checks the trimmed text and posts
 * it as a form to the server under the user's id. On success the cached profile is updated and
 * saved, the nickname is also pushed to the NIM user service, and the new value goes back to the
 * caller with RESULT_OK before the screen closes. On failure the server message is shown and the
 * screen stays open.
 */
package com.gartatix.ml.ui.activity.vt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.bean.UserInfoBean;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.ui.activity.base.BaseActivity;
import com.gartatix.ml.util.InputValidator;
import com.gartatix.ml.util.StringUtils;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.util.ViewUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.HashMap;
import java.util.Map;

public class EditNameActivity extends BaseActivity {

    @BindView(R.id.et_nickname)
    EditText etNickname;

    @BindView(R.id.et_signature)
    EditText etSignature;

    /**
     * This id comes from com.gartatix.ml.R, not the ui R used by the other bindings, so the
     * generated binding has to look it up through the same class.
     */
    @BindView(com.gartatix.ml.R.id.tv_msg)
    TextView tvMsg;

    @BindView(R.id.layout_topbar_iv_left)
    ImageView layoutTopbarIvLeft;
    @BindView(R.id.layout_topbar_tv_left)
    TextView layoutTopbarTvLeft;
    @BindView(R.id.layout_topbar_tv_title)
    TextView layoutTopbarTvTitle;
    @BindView(R.id.layout_topbar_tv_right)
    TextView layoutTopbarTvRight;
    @BindView(R.id.layout_topbar_rl)
    RelativeLayout layoutTopbarRl;
    @BindView(R.id.topbar)
    View topbar;
    /**
     * Holds the mode read in initView; 3 and 4 are the only values that save and updateInfo act
     * on.
     */
    private int type = 0;

    /**
     * The request code doubles as the mode, so callers must pass 3 or 4. For example, start(this,
     * 4) opens signature editing, and the result comes back in onActivityResult with request code
     * 4.
     */
    public static void start(Activity context, int requestCode) {
        Intent intent = new Intent(context, EditNameActivity.class);
        intent.putExtra("type", requestCode);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        TopBarBuilder.create().titleBar(R.id.topbar).darkFont(true).apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_name_text;
    }

    @Override
    public void initEvents() {
    }

    @Override
    public void initView() {
        layoutTopbarTvRight.setVisibility(View.VISIBLE);
        layoutTopbarTvRight.setText("保存");
        // type 3 edits the nickname, type 4 the signature
        type = getIntent().getIntExtra("type", 3);
        UserInfoBean userInfoBean = UserManager.getUserInfo();
        if (type == 3) {
            etNickname.setVisibility(View.VISIBLE);
            etSignature.setVisibility(View.GONE);
            etNickname.setText(
                    StringUtils.isEmpty(userInfoBean.getNickName()) ? "" : userInfoBean.getNickName());
            String nickName = etNickname.getText().toString().trim();
            // Puts the cursor after the trimmed text; for example, a stored nickname of five
            // characters gives selection 5.
            etNickname.setSelection(StringUtils.isEmpty(nickName) ? 0 : nickName.length());
            etNickname.setHint("填写昵称");
            tvMsg.setText("小贴士：最多填写10个字符");
            layoutTopbarTvTitle.setText("修改昵称");
        } else if (type == 4) {
            etNickname.setVisibility(View.GONE);
            etSignature.setVisibility(View.VISIBLE);
            etSignature.setText(
                    StringUtils.isEmpty(userInfoBean.getSignature()) ? "" : userInfoBean.getSignature());
            String signature = etSignature.getText().toString().trim();
            etSignature.setSelection(StringUtils.isEmpty(signature) ? 0 : signature.length());
            etSignature.setHint("填写个性签名(最多25个字符)");
            tvMsg.setText("小贴士：个性签名将显示在首页列表");
            layoutTopbarTvTitle.setText("个性签名");
        }
    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
    }

    @OnClick({R.id.layout_topbar_iv_left, R.id.layout_topbar_tv_left, R.id.layout_topbar_tv_right})
    public void onViewClicked(View view) {
        // Both left-side top bar controls close without saving; only the right-hand text triggers
        // save.
        switch (view.getId()) {
            case R.id.layout_topbar_iv_left:
                finish();
                break;
            case R.id.layout_topbar_tv_left:
                finish();
                break;
            case R.id.layout_topbar_tv_right:
                save();
                break;
        }
    }

    @Override
    public void finish() {
        // Every exit, including the finish after a successful save, passes through here, so
        // ViewUtils.hideSoftInput is called with tvMsg before the activity closes.
        ViewUtils.hideSoftInput(tvMsg);
        super.finish();
    }

    private void save() {
        String Nickname = etNickname.getText().toString().trim();
        String Signature = etSignature.getText().toString().trim();
        if (type == 3) {
            if (StringUtils.isEmpty(Nickname)) {
                showToast("昵称不能为空");
            } else {
                updateInfo(Nickname);
            }
        } else if (type == 4) {
            // The signature checks run in order: empty, then emoji, then a character-class check.
            // Only the toast of the first failing rule is shown.
            if (StringUtils.isEmpty(Signature)) {
                showToast("签名不能为空");
            } else if (StringUtils.containsEmoji(Signature)) {
                showToast("签名不支持Emoji表情");
            } else if(!InputValidator.isChineseEnglishOrDigit(Signature)){
                showToast("签名只允许输入中英文或数字");
            }else {
                updateInfo(Signature);
            }
        }

    }
    public void updateInfo(final String value) {
        showLoading("保存中");
        // onSuccess looks at the key chosen here to decide which profile field to update, so this
        // map, captured by the callback, carries the mode across the request.
        Map<String, String> params = new HashMap();
        if (type == 3) {
            params.put("nickName", value);
        } else if (type == 4) {
            params.put("signature", value);
        }
        ApiClient.postForm(String.valueOf(UserManager.getUserInfo().getUserId()), params,new ApiCallback2(){
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String clientService) {
                UserInfoBean userInfoBean = UserManager.getUserInfo();
                if (params.containsKey("nickName")) {
                    userInfoBean.setNickName(params.get("nickName"));
                    /**更新云信昵称**/
                    Map<UserInfoFieldEnum, Object> fields = new HashMap<UserInfoFieldEnum, Object>(1);
                    fields.put(UserInfoFieldEnum.Name, params.get("nickName"));
                    // Passing null as the callback means the outcome of the NIM update is ignored;
                    // the local profile is saved either way.
                    NIMClient.getService(UserService.class).updateUserInfo(fields)
                            .setCallback(null);

                } else if (params.containsKey("signature")) {
                    userInfoBean.setSignature(params.get("signature"));
                }
                // Persists the changed cached profile before the caller receives the value under
                // the editInfo key.
                userInfoBean.save();
                Intent intent = new Intent();
                intent.putExtra("editInfo", value);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            public void onFinish() {
                // Dismisses the dialog opened at the start of updateInfo; after a failure the
                // screen stays open so the user can correct the value and retry.
                hideLoading();
            }
        });
    }
}
