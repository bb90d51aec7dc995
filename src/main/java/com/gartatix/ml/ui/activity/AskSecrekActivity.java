/*
 * Shows the current user and a target user side by side and lets the current user type a question
 * and send it to the target. launch() opens the screen only for a non-empty id that differs from
 * the current user's id. initView() reads that id from the intent and starts two independent
 * profile requests; each binds its own half of the header when its reply arrives, in either order.
 * Submitting first checks the wallet, then either shows the top-up hint or posts the question, and
 * the page closes only after the server reports success.
 */
package com.gartatix.ml.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiService2;
import com.gartatix.ml.api.ObjectCallback;
import com.gartatix.ml.api.StatusCallback;
import com.gartatix.ml.base.WCBaseActivity;
import com.gartatix.ml.bean.UserInfoBean;
import com.gartatix.ml.bean.UserWalletBean;
import com.gartatix.ml.manager.ImageLoader;
import com.gartatix.ml.ui.fragment.TopUpHintFragment;
import com.gartatix.ml.util.SpUtils;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.view.CircleImageView;

public class AskSecrekActivity extends WCBaseActivity {

    @BindView(R.id.iv_user_icon1)
    CircleImageView ivUserIcon1;
    @BindView(R.id.tv_user_name1)
    TextView tvUserName1;
    @BindView(R.id.iv_vip_icon1)
    ImageView ivVipIcon1;
    @BindView(R.id.tv_sex1)
    TextView tvSex1;
    @BindView(R.id.tv_value1)
    TextView tvValue1;
    @BindView(R.id.iv_user_icon2)
    CircleImageView ivUserIcon2;
    @BindView(R.id.tv_user_name2)
    TextView tvUserName2;
    @BindView(R.id.iv_vip_icon2)
    ImageView ivVipIcon2;
    @BindView(R.id.tv_sex2)
    TextView tvSex2;
    @BindView(R.id.tv_value2)
    TextView tvValue2;
    @BindView(R.id.et_ask_secrek)
    EditText etAskSecrek;
    @BindView(R.id.bt_ask_commint)
    Button btAskCommint;
    @BindView(R.id.tv_content_lenght)
    TextView tvContentLenght;

    private ImageLoader imageLoader;
    /**
     * Target user's id, read from the intent in initView() and later sent as the recipient in
     * postQuestion(); it stays empty until initView() runs.
     */
    private String otherUserId = "";

    public static final String OTHER_USER_ID = "otherUserId";

    public static void launch(Activity activity, String otherUserId) {
        // An empty id returns without any message, so the caller sees nothing happen.
        if (TextUtils.isEmpty(otherUserId)) {
            return;
        }
        // Asking yourself is rejected with a toast before any Intent is built.
        if (otherUserId.equals(UserManager.getCurrentUser().getUserId())) {
            Toast.makeText(activity, "不能自己问自己", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, AskSecrekActivity.class);
        intent.putExtra(OTHER_USER_ID, otherUserId);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ask_secrek;
    }

    @Override
    public void initView() {
        View faker = this.findViewById(R.id.fl_bar);
        statusBarDarkFont(faker);
        imageLoader = ImageLoader.getInstance();
        // The value comes from the extra written in launch() under OTHER_USER_ID, so that key must
        // match on both sides.
        otherUserId = getStringExtraValue(OTHER_USER_ID);

        // Both requests start at once and are not ordered, so neither bind method may depend on
        // the other having run.
        loadSelfInfo();
        loadOtherInfo(otherUserId);

        setupContentCounter();
    }

    private void setupContentCounter() {
        etAskSecrek.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the raw character count after each edit, untrimmed, so typing "ab " shows
                // 3.
                tvContentLenght.setText(String.valueOf(s.length()));
            }
        });
    }

    private void loadSelfInfo() {
        // The own user id is read from SpUtils here, while submitQuestion() reads it from
        // UserManager.
        ApiService2.getUserInfo((String) SpUtils.get("user_id", ""), new ObjectCallback<UserInfoBean>(UserInfoBean.class) {
            @Override
            public void onParsed(UserInfoBean bean) {
                bindSelfUser(bean);
            }
        });
    }

    private void loadOtherInfo(String otherUserId) {
        ApiService2.getUserInfo(otherUserId, new ObjectCallback<UserInfoBean>(UserInfoBean.class) {
            @Override
            public void onParsed(UserInfoBean bean) {
                bindOtherUser(bean);
            }
        });
    }

    private void bindOtherUser(UserInfoBean bean) {
        imageLoader.loadImage(bean.getIcon(), ivUserIcon2);
        // INVISIBLE rather than GONE keeps the badge's space, so the name does not shift between
        // VIP and non-VIP users.
        ivVipIcon2.setVisibility(bean.getIsVip() == 1 ? View.VISIBLE : View.INVISIBLE);
        // Only the other user's name gets the VIP colour; bindSelfUser() leaves its name colour
        // unchanged.
        int vipColor = ContextCompat.getColor(this, bean.getIsVip() == 1 ? R.color.orange3 : android.R.color.black);
        tvUserName2.setTextColor(vipColor);
        tvUserName2.setText(bean.getNickName());
        tvSex2.setText(String.valueOf(bean.getAge()));
        // Sex 1 picks the man background and vGrade; any other value, 0 included, falls to the
        // woman background and mGrade.
        if (1 == bean.getSex()) {
            tvSex2.setBackgroundResource(R.mipmap.bg_man);
            tvValue2.setText(bean.getvGrade());
            tvValue2.setBackgroundResource(R.mipmap.bg_hao);
        } else {
            tvSex2.setBackgroundResource(R.mipmap.bg_woman);
            tvValue2.setText(bean.getmGrade());
            tvValue2.setBackgroundResource(R.mipmap.bg_mei);
        }
    }

    private void bindSelfUser(UserInfoBean bean) {
        imageLoader.loadImage(bean.getIcon(), ivUserIcon1);
        ivVipIcon1.setVisibility(bean.getIsVip() == 1 ? View.VISIBLE : View.INVISIBLE);
        tvUserName1.setText(bean.getNickName());
        tvSex1.setText(String.valueOf(bean.getAge()));
        if (1 == bean.getSex()) {
            tvSex1.setBackgroundResource(R.mipmap.bg_man);
            tvValue1.setText(bean.getvGrade());
            tvValue1.setBackgroundResource(R.mipmap.bg_hao);
        } else {
            tvSex1.setBackgroundResource(R.mipmap.bg_woman);
            tvValue1.setText(bean.getmGrade());
            tvValue1.setBackgroundResource(R.mipmap.bg_mei);
        }
    }


    @OnClick({R.id.ll_back, R.id.bt_ask_commint, R.id.ll_root, R.id.bt_try_listen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                closePage();
                break;
            case R.id.bt_ask_commint:
                submitQuestion();
                break;
            default:
                break;
        }
    }

    private void submitQuestion() {
        // Trimming first means input made only of spaces counts as empty and is rejected by the
        // check below.
        final String question = etAskSecrek.getText().toString().trim();
        if (TextUtils.isEmpty(question)) {
            showToast("请输入你要偷问的小秘密");
            return;
        }

        ApiService2.getUserWallet(UserManager.getCurrentUser().getUserId(), new ObjectCallback<UserWalletBean>(UserWalletBean.class) {
            @Override
            public void onParsed(UserWalletBean bean) {
                // A deposit below 10 opens the top-up hint and the question is not sent; for
                // example, a deposit of 9 stops here and a deposit of 10 goes on to
                // postQuestion().
                if (bean.getDeposit() < 10) {
                    TopUpHintFragment.show3(getSupportFragmentManager());
                } else {
                    postQuestion(question);
                }
            }
        });
    }

    private void postQuestion(String question) {
        // The sender id comes from SpUtils and the recipient from otherUserId, which was set in
        // initView().
        ApiService2.createQuestion((String) SpUtils.get("user_id", ""), question, otherUserId, new StatusCallback() {
            @Override
            public void onStatus(boolean success, int status) {
                showToast(success ? "提问成功" : "提问失败");
                // On failure the page stays open with the text still in place, so the user can
                // send again.
                if (success) {
                    closePage();
                }
            }
        });
    }

    private void closePage() {
        // The keyboard is hidden before finish() so it does not stay on screen over the previous
        // page.
        hideKeyboard(etAskSecrek);
        this.finish();
    }
}
