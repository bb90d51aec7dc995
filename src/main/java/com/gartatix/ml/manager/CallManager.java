/*
 * Runs the steps that start an audio or video call from one singleton. These steps are fetching a
 * callee, loading the callee's profile, loading the caller's wallet, comparing the deposit with
 * the callee's price, and then opening the call screen or a top-up hint. Each step is an
 * asynchronous ApiService2 request whose onSuccess starts the next one. The audioCall mode, the
 * last loaded wallet and the listener are shared by every call. setListener and setAudioCall must
 * therefore be called before a flow starts. They stay set for later flows until they are changed.
 */
package com.gartatix.ml.manager;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.gartatix.ml.MyApplication;
import com.gartatix.ml.api.ApiCallback;
import com.gartatix.ml.api.ApiService2;
import com.gartatix.ml.bean.UserInfoBean;
import com.gartatix.ml.bean.UserWalletBean;
import com.gartatix.ml.ui.activity.VAChatActivity;
import com.gartatix.ml.ui.activity.VideoChatActivity;
import com.gartatix.ml.ui.fragment.TopUpHintFragment;
import com.gartatix.ml.util.SpUtils;
import com.gartatix.ml.util.ToastUtil;
import com.gartatix.ml.util.UserManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import org.json.JSONException;
import org.json.JSONObject;

public class CallManager {
    /**
     * Picks the price field and the activity used throughout a flow: chat price and VAChatActivity
     * when true, video price and VideoChatActivity when false.
     */
    private boolean audioCall = false;
    private static CallManager instance;
    /**
     * Overwritten on each successful wallet parse. If parsing throws, the wallet from an earlier
     * flow stays in place.
     */
    private UserWalletBean wallet;
    private CallCallback listener;

    public interface CallCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Returns the singleton so a call can be chained, as in
     * getInstance().setAudioCall(true).callUser(...).
     */
    public CallManager setAudioCall(boolean audioCall) {
        this.audioCall = audioCall;
        return instance;
    }

    private CallManager() {
    }

    public boolean isAudioCall() {
        return audioCall;
    }

    public static CallManager getInstance() {
        if (instance == null) {
            instance = new CallManager();
        }
        return instance;
    }

    /**
     * Opens the call screen straight away, with no price or wallet check.
     */
    public void startCall(String userId) {
        if (audioCall) {
            VAChatActivity.start(MyApplication.getAppContext(), userId, AVChatType.AUDIO.getValue(), 1);
        } else {
            VideoChatActivity.start(MyApplication.getAppContext(), userId, AVChatType.VIDEO.getValue(), 1);
        }
    }

    /**
     * 请求接听的主播
     */
    public void requestCall(final FragmentManager fragmentManager) {
        // Expects a JSON object with a "userId" field. A parse error reports failure and stops.
        ApiService2.getUserCallList(new ApiCallback() {
            @Override
            public void onSuccess(String m) {
                String userId = null;
                try {
                    JSONObject jsonObject = new JSONObject(m);
                    userId = jsonObject.getString("userId");
                } catch (JSONException e) {
                    instance.notifyFailure();
                    e.printStackTrace();
                    return;
                }
                String selfId = (String) SpUtils.get("user_id", "");
                // An empty callee id, or the caller's own id, ends the flow. Non-VIP users
                // (getIsVip() != 1) get the VIP top-up hint; all others get a "busy" toast.
                if (userId == null || TextUtils.isEmpty(userId) || selfId.equals(userId)) {
                    instance.notifyFailure();
                    if (UserManager.getInstance().getIsVip() != 1) {
                        TopUpHintFragment.showHint(fragmentManager, true, "您当前为非VIP用户，暂时无法接通");
                    } else {
                        ToastUtil.show(MyApplication.getAppContext(), "当前主播正忙");
                    }
                    return;
                }
                // A valid id continues into the profile and wallet steps.
                callUser(userId, fragmentManager);
            }
        });
    }

    public void callUser(String userId, final FragmentManager fragmentManager) {
        if (!TextUtils.isEmpty(userId)) {
            // Calling oneself stops with a toast, and no listener callback is made on this path.
            if (userId.equals(UserManager.getInstance().getUserId())) {
                Toast.makeText(MyApplication.getAppContext(), "不能自己呼叫自己", Toast.LENGTH_SHORT).show();
                return;
            }
            // 获取对方用户信息
            ApiService2.getUserInfo(userId, new ApiCallback() {
                @Override
                public void onSuccess(String m) {
                    Gson gson = new Gson();
                    UserInfoBean bean = null;
                    try {
                        // A parse failure reports failure and leaves bean null, so the flow ends
                        // there.
                        bean = gson.fromJson(m, UserInfoBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        instance.notifyFailure();
                    }
                    if (bean != null) {
                        // 获取钱包信息
                        loadWalletAndCall(bean, fragmentManager);
                    }
                }
            });
        }
    }

    public void loadWalletAndCall(final UserInfoBean bean, final FragmentManager fragmentManager) {
        // The wallet is fetched for the id saved under "user_id", not for the callee.
        String userId = (String) SpUtils.get("user_id", "");
        ApiService2.getUserWallet(userId, new ApiCallback() {
            @Override
            public void onSuccess(String m) {
                try {
                    Gson gson = new Gson();
                    wallet = gson.fromJson(m, UserWalletBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyFailure();
                }
                // Runs even when parsing failed, so checkDepositAndCall still decides the outcome
                // and may report failure a second time.
                checkDepositAndCall(bean, fragmentManager);
            }
        });
    }

    /**
     * Same as loadWalletAndCall, except the wallet owner's id is passed in instead of being read
     * from preferences.
     */
    public void loadWalletAndCallUser(final UserInfoBean bean, String userId, final FragmentManager fragmentManager) {
        ApiService2.getUserWallet(userId, new ApiCallback() {
            @Override
            public void onSuccess(String m) {
                try {
                    Gson gson = new Gson();
                    wallet = gson.fromJson(m, UserWalletBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyFailure();
                }
                checkDepositAndCall(bean, fragmentManager);
            }
        });
    }

    public void checkDepositAndCall(UserInfoBean bean, FragmentManager fragmentManager) {
        int num = 0;
        try {
            // When the price can't be parsed, num stays 0 after failure is reported, and the
            // deposit is compared with zero.
            num = Integer.valueOf(audioCall ? bean.getChatPrice() : bean.getVideoPrice());
        } catch (Exception e) {
            e.printStackTrace();
            notifyFailure();
        }
        // Example: with a chat price of "30" in audio mode and a deposit of 25, 25 >= 30 is false,
        // so failure is reported and the top-up dialog opens. With a deposit of 30, the call
        // starts.
        if (wallet != null && wallet.getDeposit() >= num) {
            notifySuccess();
            String userId = bean.getUserId();
            if (audioCall) {
                VAChatActivity.start(MyApplication.getAppContext(), userId, AVChatType.AUDIO.getValue(), 1);
            } else {
                VideoChatActivity.start(MyApplication.getAppContext(), userId, AVChatType.VIDEO.getValue(), 1);
            }
        } else {
            notifyFailure();
            //余额不足，提示充值
            TopUpHintFragment.show3(fragmentManager);
        }
    }

    private void notifySuccess() {
        if (listener != null){
            listener.onSuccess();
        }
    }

    private void notifyFailure() {
        if (listener != null){
            listener.onFailure();
        }
    }

    public CallCallback getListener() {
        return listener;
    }

    public void setListener(CallCallback listener) {
        this.listener = listener;
    }

    public void launchActivity(Class<?> target) {
        Context context = MyApplication.getAppContext();
        Intent intent = new Intent(context, target);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The application context is not an Activity, so Android requires NEW_TASK to start an
        // activity from it. SINGLE_TOP reuses the target if it is already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
