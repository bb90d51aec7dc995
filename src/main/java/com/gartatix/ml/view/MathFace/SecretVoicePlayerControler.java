/*
 * Shows one answered question with the answerer's profile, plays the answer audio on demand, and
 * lets the viewer start an audio or video call to the answerer. Data arrives through setInfo or
 * loadSecretInfo, which store voiceInfo and refresh the views; playback and the call buttons do
 * nothing until voiceInfo is set. A call runs as a chain of requests: callee profile, then own
 * wallet, then startChat, which reads the wallet stored by the step before it. A low balance or a
 * denied playback is reported through CallPhoneListener rather than handled here.
 */
package com.gartatix.ml.view.MathFace;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.model.Response;
import com.google.gson.Gson;
import com.gartatix.ml.MyApplication;
import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiCallback;
import com.gartatix.ml.api.ApiService2;
import com.gartatix.ml.api.ObjectCallback;
import com.gartatix.ml.bean.ErrorMessage;
import com.gartatix.ml.bean.SecretLanguageVoice;
import com.gartatix.ml.bean.SecretVoiceSpecific;
import com.gartatix.ml.bean.UserInfoBean;
import com.gartatix.ml.bean.UserWalletBean;
import com.gartatix.ml.listener.OnUserClickListener;
import com.gartatix.ml.manager.AudioPlayerHelper;
import com.gartatix.ml.manager.ImageLoader;
import com.gartatix.ml.ui.activity.VAChatActivity;
import com.gartatix.ml.ui.activity.VideoChatActivity;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.SpUtils;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.view.MathFace.listener.CallPhoneListener;
import com.gartatix.ml.view.MathFace.listener.PlayerVoiceListener;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

public class SecretVoicePlayerControler extends LinearLayout {

    private ImageView voicePlayerIcon;
    private TextView secretContent;
    private ImageView answerUserIcon;
    private TextView secretName;
    private TextView mValue;
    private TextView hValue;
    private TextView sexText;
    private PlayerVoiceListener playerListener;
    private CallPhoneListener callPhoneListener;
    private SecretVoiceSpecific voiceInfo;
    private OnUserClickListener userClickListener;

    private UserWalletBean wallet;
    /**
     * Set by the call button that was tapped. Each request chain restores its own value before
     * startChat reads it, and it picks both the price field and the activity to launch.
     */
    private boolean audioCall;

    public SecretVoicePlayerControler(Context context) {
        this(context, null);
    }

    public SecretVoicePlayerControler(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_secre_voicet_controler, this);
        initViews();
    }

    private void initViews() {

        // Tapping the player row calls playVoice, which does nothing until voiceInfo and the
        // player listener are both set.
        findViewById(R.id.ll_vocie_player).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playVoice();
            }
        });

        voicePlayerIcon = (ImageView) findViewById(R.id.iv_vocie_player);
        secretContent = (TextView) findViewById(R.id.tv_secret_content);
        answerUserIcon = (ImageView) findViewById(R.id.iv_answer_user_icon);
        secretName = (TextView) findViewById(R.id.tv_secret_name);
        mValue = (TextView) findViewById(R.id.tv_m_value);
        hValue = (TextView) findViewById(R.id.tv_h_value);
        sexText = (TextView) findViewById(R.id.tv_sex);

        findViewById(R.id.iv_call_phone).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both call buttons ignore taps until the answerer is known; they differ only in
                // the audioCall value set before callUser.
                if (voiceInfo != null) {
                    audioCall = true;
                    callUser(String.valueOf(voiceInfo.getAnswerUserId()));
                }
            }
        });

        findViewById(R.id.iv_call_video).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (voiceInfo != null) {
                    audioCall = false;
                    callUser(String.valueOf(voiceInfo.getAnswerUserId()));
                }
            }
        });
    }

    public void setInfo(SecretVoiceSpecific specific) {
        this.voiceInfo = specific;
        updateViews();
    }

    /**
     * While voiceInfo is null nothing is touched, so the views keep their layout defaults until
     * data arrives.
     */
    private void updateViews() {
        if (voiceInfo != null) {
            secretContent.setText(voiceInfo.getQuestionContent());
            ImageLoader.getInstance().loadImage(voiceInfo.getAnswerUserIcon(), answerUserIcon);
            // The listener is replaced on every refresh and reads voiceInfo at tap time, so it
            // reports the answerer currently shown.
            answerUserIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (userClickListener != null) {
                        userClickListener.onUserClick(String.valueOf(voiceInfo.getAnswerUserId()));
                    }
                }
            });
            secretName.setText(voiceInfo.getAnswerUserNickName());

            String mGrade = voiceInfo.getAnswerMGrade();
            // A grade that is empty or the literal text "null" is shown as a fixed zero-grade
            // label instead.
            if (TextUtils.isEmpty(mGrade) || "null".equals(mGrade)) {
                mGrade = "魅0";
            }
            mValue.setText(mGrade);

            String vGrade = voiceInfo.getAnswerVGrade();
            if (TextUtils.isEmpty(vGrade) || "null".equals(vGrade)) {
                vGrade = "壕0";
            }
            hValue.setText(vGrade);
            // Sex value 1 picks the boy badge; every other value gets the girl badge.
            sexText.setBackgroundResource(voiceInfo.getAnswerUserSex() == 1 ? R.drawable.find_boy : R.drawable.find_girl);
        }
    }

    public void setUserListener(OnUserClickListener userClickListener) {
        this.userClickListener = userClickListener;
    }

    public void playVoice() {
        // The icon and listener are handed to AudioPlayerHelper, and the question id is needed to
        // fetch the answer, so all three must be present.
        if (voicePlayerIcon != null && playerListener != null && voiceInfo != null) {
            ApiService2.getSecretLanguagePlanetById(voiceInfo.getQuestionId(), new ObjectCallback<SecretLanguageVoice>(SecretLanguageVoice.class) {
                @Override
                public void onParsed(SecretLanguageVoice object) {
                    // The answer URL comes from a fresh request by question id, not from
                    // voiceInfo, so each tap waits for a round trip before sound starts.
                    AudioPlayerHelper.getInstance().playWithListener(object.getAnswerUrl(), voicePlayerIcon, playerListener);
                }

                @Override
                public void onFailure(Response<String> response) {

                    // Only a 400 response is inspected. If its body parses to an ErrorMessage with
                    // code "30002", onPlayDenied is called. Unparseable bodies and other statuses
                    // go to the default failure handling, while other parsed error codes end here
                    // with nothing further done.
                    if (response.code() == 400) {
                        String body = response.body();
                        ErrorMessage error = null;
                        try {
                            error = JsonUtils.fromJson(body, ErrorMessage.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            super.onFailure(response);
                            return;
                        }
                        if (error == null) {
                            super.onFailure(response);
                        } else {
                            if ("30002".equals(error.getError())) {
                                if (callPhoneListener != null) {
                                    callPhoneListener.onPlayDenied();
                                }
                            }
                        }
                    } else {
                        super.onFailure(response);
                    }


                }
            });
        }
    }

    /**
     * Stops the shared AudioPlayerHelper, and only when the icon and listener that playVoice needs
     * are both set.
     */
    public void stopVoice() {
        if (voicePlayerIcon != null && playerListener != null) {
            AudioPlayerHelper.getInstance().stop();
        }
    }

    public void setOnPlayerVocieListener(PlayerVoiceListener playerListener) {
        this.playerListener = playerListener;
    }

    public void setOnCallPhoneListener(CallPhoneListener callPhoneListener) {
        this.callPhoneListener = callPhoneListener;
    }

    public void loadSecretInfo(int secretId) {
        // Playback stops first so the previous question's audio does not keep running while the
        // next one loads.
        stopVoice();
        ApiService2.clickSecretLanguagePlanet(secretId, new ObjectCallback<SecretVoiceSpecific>(SecretVoiceSpecific.class) {
            @Override
            public void onParsed(SecretVoiceSpecific object) {
                // voiceInfo is replaced whole, so the call buttons and the avatar tap act on the
                // new answerer from here on.
                voiceInfo = object;
                updateViews();
            }
        });
    }

    /**
     * 呼叫用户
     *
     * @param toUserId 被呼叫用户id
     */
    public void callUser(String toUserId) {
        // Empty ids are ignored, and the user's own id only shows a toast; neither case sends a
        // request.
        if (!TextUtils.isEmpty(toUserId)) {
            if (toUserId.equals(UserManager.getInstance().getUserId())) {
                Toast.makeText(MyApplication.getAppContext(), "不能自己呼叫自己", Toast.LENGTH_SHORT).show();
            } else {
                final boolean audio = audioCall;
                // The callee's profile supplies both prices; if the JSON fails to parse or yields
                // null, the chain stops with no message to the user.
                ApiService2.getUserInfo(toUserId, new ApiCallback() {
                    @Override
                    public void onSuccess(String json) {
                        Gson gson = new Gson();
                        UserInfoBean userInfo = null;
                        try {
                            userInfo = gson.fromJson(json, UserInfoBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (userInfo != null) {
                            audioCall = audio;
                            checkDepositAndCall(userInfo);
                        }
                    }
                });
            }
        }
    }

    /**
     * Fetches the wallet of the logged-in user, whose id is read from SpUtils under "user_id" with
     * an empty default. It stores the wallet in the field, then goes on to startChat with the
     * given profile.
     */
    public void checkDepositAndCall(final UserInfoBean userInfo) {
        final boolean audio = audioCall;
        ApiService2.getUserWallet((String) SpUtils.get("user_id", ""), new ObjectCallback<UserWalletBean>(UserWalletBean.class) {
            @Override
            public void onParsed(UserWalletBean object) {
                wallet = object;
                audioCall = audio;
                startChat(userInfo);
            }
        });
    }

    /**
     * Relies on the wallet field set by checkDepositAndCall; called alone with no wallet loaded,
     * it always reports a low balance.
     */
    public void startChat(UserInfoBean userInfo) {
        // 余额需不低于起步价
        int startPrice = 0;
        try {
            // Uses the chat price for audio and the video price otherwise; if the conversion
            // throws, startPrice stays 0 and only a missing wallet blocks the call.
            startPrice = Integer.valueOf(audioCall ? userInfo.getChatPrice() : userInfo.getVideoPrice());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A balance equal to the price is enough. With a video price of 20, a deposit of 15
        // triggers onBalanceNotEnough, while a deposit of 20 launches the call.
        if (wallet == null || wallet.getDeposit() < startPrice) {
            if (callPhoneListener != null) {
                callPhoneListener.onBalanceNotEnough();
            }
        } else {
            String account = userInfo.getUserId(); // 被呼叫的用户id
            // audioCall also picks the screen: VAChatActivity with the AUDIO type, or
            // VideoChatActivity with the VIDEO type.
            if (audioCall) {
                VAChatActivity.start(MyApplication.getAppContext(), account, AVChatType.AUDIO.getValue(), 1);
            } else {
                VideoChatActivity.start(MyApplication.getAppContext(), account, AVChatType.VIDEO.getValue(), 1);
            }
        }
    }
}
