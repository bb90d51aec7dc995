/*
 * Places an outgoing call to the account in the intent and runs it to its end. initView reads the
 * extras, loads the peer's profile, registers callStateObserver and then calls call2. The call's
 * chatId arrives in call2's success callback and is what the hang-up button and the back key pass
 * to hangUp2. Call-state events drive the screen: CONNECTED stamps connectedAt and starts the
 * chronometer, while REJECTED, HUNG_UP or a failed call route to endCall. endCall is guarded by
 * ended, and only a call that connected is billed and shown in HangupActivity.
 */
package com.gartatix.ml.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiCallback;
import com.gartatix.ml.api.ApiService2;
import com.gartatix.ml.api.ObjectCallback;
import com.gartatix.ml.base.WCBaseAVActivity;
import com.gartatix.ml.bean.UserInfoBean;
import com.gartatix.ml.util.SpUtils;
import com.gartatix.ml.view.CircleImageView;
import com.netease.nim.avchatkit.common.util.TimeUtil;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatCallState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音通话（VideoChatActivity 为视频通话）：呼叫对方，接通后计时；挂断时结算（chatSpend/end），再到通话小结 HangupActivity
 */
public class VAChatActivity extends WCBaseAVActivity {
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_TYPE = "avChatType";
    public static final String KEY_SOURCE = "source";

    private String account;
    private AVChatType chatType;
    private UserInfoBean peer;
    /**
     * Call id from call2's success callback. It stays 0 until then, is sent with hangUp2, and goes
     * to endChatSpend as a string.
     */
    private long chatId;
    /**
     * elapsedRealtime at CONNECTED, and 0 while the call has not connected. endCall uses 0 to tell
     * an unanswered call from one to bill.
     */
    private long connectedAt;
    /**
     * Set by the first endCall, so later rejected, hung-up or failure events do nothing.
     */
    private boolean ended;
    private TextView tvState;
    private Chronometer chronometer;

    public static void start(Context context, String account, int avChatType, int source) {
        start(context, VAChatActivity.class, account, avChatType, source);
    }

    /**
     * Shared by this screen and VideoChatActivity, which passes its own class to open.
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen.
     */
    static void start(Context context, Class<?> screen, String account, int avChatType, int source) {
        Intent intent = new Intent(context, screen);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.putExtra(KEY_TYPE, avChatType);
        intent.putExtra(KEY_SOURCE, source);
        context.startActivity(intent);
    }

    private final Observer<AVChatData> callStateObserver = new Observer<AVChatData>() {
        @Override
        public void onEvent(AVChatData data) {
            if (data.getState() == AVChatCallState.CONNECTED) {
                // The chronometer base is the same elapsedRealtime instant as connectedAt, so the
                // shown time and the billed seconds count from one point.
                connectedAt = SystemClock.elapsedRealtime();
                tvState.setText("通话中");
                chronometer.setBase(connectedAt);
                chronometer.start();
                postAvStateEvent();
            } else if (data.getState() == AVChatCallState.REJECTED) {
                showToast("对方已拒绝");
                endCall();
            } else if (data.getState() == AVChatCallState.HUNG_UP) {
                endCall();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_av_chat;
    }

    @Override
    public void initView() {
        account = getStringExtraValue(KEY_ACCOUNT);
        // Any value other than VIDEO's, including a missing extra, becomes an audio call.
        chatType = getIntExtraValue(KEY_TYPE) == AVChatType.VIDEO.getValue() ? AVChatType.VIDEO : AVChatType.AUDIO;
        final TextView tvName = (TextView) findViewById(R.id.tv_av_name);
        final CircleImageView ivIcon = (CircleImageView) findViewById(R.id.iv_av_icon);
        tvState = (TextView) findViewById(R.id.tv_av_state);
        chronometer = (Chronometer) findViewById(R.id.chronometer);
        tvState.setText(chatType == AVChatType.VIDEO ? "正在发起视频通话…" : "正在发起语音通话…");
        findViewById(R.id.bt_hang_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only calls hangUp2; it does not run endCall or finish the screen
                // itself.
                AVChatManager.getInstance().hangUp2(chatId, null);
            }
        });
        // The profile loads alongside the call. If it has not arrived when the call ends, the
        // summary falls back to the account and no icon.
        ApiService2.getUserInfo(account, new ObjectCallback<UserInfoBean>(UserInfoBean.class) {
            @Override
            public void onParsed(UserInfoBean result) {
                peer = result;
                tvName.setText(result.getNickName());
                Glide.with(VAChatActivity.this).load(result.getIcon()).into(ivIcon);
            }
        });
        // Registered before call2 is made, so state events for this call reach callStateObserver
        // from the start.
        AVChatManager.getInstance().observeCallState(callStateObserver, true);
        AVChatManager.getInstance().call2(account, chatType, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                chatId = data.getChatId();
            }

            @Override
            public void onFailed(int code) {
                showToast("呼叫失败");
                endCall();
            }

            @Override
            public void onException(Throwable exception) {
                showToast("呼叫失败");
                endCall();
            }
        });
    }

    /**
     * 通话结束：接通过则结算并显示小结，否则直接关闭
     */
    private void endCall() {
        if (ended) return;
        ended = true;
        chronometer.stop();
        // Unregistering here stops further events from reaching endCall; onDestroy unregisters
        // again for the case where endCall never ran.
        AVChatManager.getInstance().observeCallState(callStateObserver, false);
        if (connectedAt == 0) {
            finish();
            return;
        }
        // Counts whole seconds, rounded down. A call connected for 65400 ms bills 65 seconds, and
        // secToTime formats that for the summary.
        final long seconds = (SystemClock.elapsedRealtime() - connectedAt) / 1000;
        final String time = TimeUtil.secToTime((int) seconds);
        String self = (String) SpUtils.get("user_id", "");
        // Record type sent to the server: 2 for video, 1 for audio.
        int recordType = chatType == AVChatType.VIDEO ? 2 : 1;
        ApiService2.endChatSpend(self, account, recordType, seconds, String.valueOf(chatId), new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                // spendId and gold stay 0 for any field not read before a JSONException, and the
                // summary still opens.
                long spendId = 0;
                double gold = 0;
                try {
                    JSONObject result = new JSONObject(json);
                    spendId = result.getLong("chatId");
                    gold = result.getDouble("gold");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HangupActivity.launch(VAChatActivity.this, peer == null ? account : peer.getNickName(),
                        peer == null ? null : peer.getIcon(), spendId, time, gold);
                finish();
            }

            @Override
            public void onFailure(com.lzy.okgo.model.Response<String> response) {
                // After a failed request no summary is shown; the screen just closes.
                super.onFailure(response);
                finish();
            }
        });
    }

    @Override
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        // Back does not close the screen directly. It hangs up and returns true, so the key is
        // consumed.
        AVChatManager.getInstance().hangUp2(chatId, null);
        return true;
    }

    @Override
    protected void onDestroy() {
        AVChatManager.getInstance().observeCallState(callStateObserver, false);
        super.onDestroy();
    }
}
