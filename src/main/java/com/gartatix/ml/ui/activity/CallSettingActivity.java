/*
 * Lets the user turn incoming voice calls and video calls on or off, and shows the per-minute coin
 * price of each. The current values come from the cached UserInfoBean held by UserManager. A tap
 * on either row sends the flipped value to the server through ApiClient.updateUserInfo. Only after
 * a success does it update the switch image, the cached bean and its saved copy. Status 1 is shown
 * as on, and any other value is shown as off.
 */
package com.gartatix.ml.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.bean.UserInfoBean;
import com.gartatix.ml.ui.activity.base.BaseActivity;
import com.gartatix.ml.util.UserManager;

import java.util.HashMap;
import java.util.Map;

public class CallSettingActivity extends BaseActivity {
    @BindView(com.gartatix.ml.ui.R.id.topbar) View topbar;
    @BindView(com.gartatix.ml.ui.R.id.layout_topbar_iv_left) ImageView layoutTopbarIvLeft;
    @BindView(com.gartatix.ml.ui.R.id.layout_topbar_tv_title) TextView layoutTopbarTvTitle;
    @BindView(R.id.tv_callprice) TextView tvCallprice;
    @BindView(R.id.iv_callbtn) ImageView ivCallbtn;
    @BindView(R.id.ll_iscall) LinearLayout llIscall;
    @BindView(R.id.tv_videoprice) TextView tvVideoprice;
    @BindView(R.id.iv_videobtn) ImageView ivVideobtn;
    @BindView(R.id.ll_isvideo) LinearLayout llIsvideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static void start(Activity act) {
        Intent intent = new Intent(act, CallSettingActivity.class);
        act.startActivity(intent);
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        immersionBar.titleBar(com.gartatix.ml.ui.R.id.topbar).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_call_setting;
    }

    @Override
    public void initView() {
        layoutTopbarTvTitle.setText("通话设置");
    }

    @Override
    public void loadData() {
        UserInfoBean user = UserManager.getUserInfo();
        // With no cached user, the switches keep their layout defaults and the price labels are
        // left unchanged.
        if (user != null) {
            // is call
            ivCallbtn.setImageResource(user.getIsCall() == 1 ? R.mipmap.slidebtn_open : R.mipmap.slidebtn_close);

            // is video
            ivVideobtn.setImageResource(user.getIsVideo() == 1 ? R.mipmap.slidebtn_open : R.mipmap.slidebtn_close);

            // A chat price of 10 is shown as "（10金币/分钟）".
            tvCallprice.setText("（" + user.getChatPrice() + "金币/分钟）");
            tvVideoprice.setText("（" + user.getVideoPrice() + "金币/分钟）");
        }
    }

    /**
     * type 1 selects the voice-call switch and any other value selects the video switch. Nothing
     * is sent when no user is cached.
     */
    public void toggleSetting(final int type) {
        final UserInfoBean user = UserManager.getUserInfo();
        if (user != null) {
            Map<String, String> params = new HashMap<>();
            if (type == 1) {
                // Flips 1 to 2 and anything else to 1: isCall 1 sends "2", and isCall 2 sends "1".
                int callStatus = user.getIsCall() == 1 ? 2 : 1;
                params.put("isCall", "" + callStatus);
            } else {
                int videoStatus = user.getIsVideo() == 1 ? 2 : 1;
                params.put("isVideo", "" + videoStatus);
            }

            ApiClient.updateUserInfo(user.getUserId(), params, new ApiCallback2() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String respone) {
                    if (type == 1) {
                        // The new status is computed from the bean's value before it changes, so
                        // the image has to be updated before setIsCall. Swapping these two steps
                        // would make the image show the old state.
                        updateSwitchImage(type, user.getIsCall() == 1 ? 2 : 1);
                        int newStatus = user.getIsCall() == 1 ? 2 : 1;
                        user.setIsCall(newStatus);
                    } else {
                        updateSwitchImage(type, user.getIsVideo() == 1 ? 2 : 1);
                        int newStatus = user.getIsVideo() == 1 ? 2 : 1;
                        user.setIsVideo(newStatus);
                    }
                    // Persists the updated bean so the next loadData or toggle reads the new
                    // state.
                    user.save();
                }

                @Override
                public void onError(int code, String msg) {
                    // On failure only the message is shown. The bean and the switch image keep
                    // their old state, so a retry tap sends the same value again.
                    showToast(msg);
                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    public void updateSwitchImage(int type, int status) {
        if (type == 1) {
            // status 1 shows the open image; any other value shows the closed one.
            ivCallbtn.setImageResource(status == 1 ? R.mipmap.slidebtn_open : R.mipmap.slidebtn_close);
        } else {
            ivVideobtn.setImageResource(status == 1 ? R.mipmap.slidebtn_open : R.mipmap.slidebtn_close);
        }
    }

    @OnClick({com.gartatix.ml.ui.R.id.layout_topbar_iv_left, R.id.ll_iscall, R.id.ll_isvideo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.gartatix.ml.ui.R.id.layout_topbar_iv_left:
                finish();
                break;
            case R.id.ll_iscall:
                toggleSetting(1);
                break;
            case R.id.ll_isvideo:
                toggleSetting(2);
                break;
        }
    }

}
