/*
 * Runs a one-to-one chat screen for the single peer whose id arrives in the "userId" extra. It
 * first loads the peer profile from ApiService2, and that callback creates the message adapter and
 * fills it from MsgService history. Outgoing text, voice, image and gift messages are built and
 * sent by GiftMessageSender and appended to the adapter at once; their delivery status is patched
 * in later by a listener or a MessageStatusEvent. Incoming messages from the peer arrive through
 * messageObserver, and EventBus events add rows or reload history. Shared fields (notBlacklisted,
 * isRobot, userInfo and the pending-permission flags) gate sends and calls in the order network,
 * VIP gate for robot peers, blacklist, permission, and calls to non-robot peers are opened only
 * after a wallet balance check.
 */
package com.gartatix.ml.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.debug.log.Logger;
import com.google.gson.Gson;
import com.gartatix.ml.MyApplication;
import com.gartatix.ml.R;
import com.gartatix.ml.api.ApiCallback;
import com.gartatix.ml.api.ApiService2;
import com.gartatix.ml.api.ObjectCallback;
import com.gartatix.ml.base.DismissCallback;
import com.gartatix.ml.base.WCBaseActivity;
import com.gartatix.ml.bean.ChatInfo;
import com.gartatix.ml.bean.GiftListInfo;
import com.gartatix.ml.bean.Recorder;
import com.gartatix.ml.bean.UserInfoBean;
import com.gartatix.ml.bean.UserWalletBean;
import com.gartatix.ml.event.MessageStatusEvent;
import com.gartatix.ml.event.RefreshEvent;
import com.gartatix.ml.event.VipStateEvent;
import com.gartatix.ml.im.ChatInfoConverter;
import com.gartatix.ml.im.GiftMessageSender;
import com.gartatix.ml.im.VoiceAnimationHelper;
import com.gartatix.ml.manager.CacheManager;
import com.gartatix.ml.manager.CallManager;
import com.gartatix.ml.manager.ImageCompressor;
import com.gartatix.ml.ui.adapter.ChatMessageAdapter;
import com.gartatix.ml.ui.adapter.ChatToolAdapter;
import com.gartatix.ml.ui.fragment.OpenLockImageFragmemt;
import com.gartatix.ml.ui.fragment.PillowTalkHintFragment;
import com.gartatix.ml.ui.fragment.SendGiftFragment;
import com.gartatix.ml.ui.fragment.ToVipHintFragment;
import com.gartatix.ml.ui.fragment.TopUpHintFragment;
import com.gartatix.ml.ui.fragment.VoiceHintFragment;
import com.gartatix.ml.util.ActivityUtil;
import com.gartatix.ml.util.SpUtils;
import com.gartatix.ml.util.ToastUtil;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.util.audio.ChatAudioRecorderButton;
import com.gartatix.ml.util.bigpicture.ImageViewerActivity;
import com.gartatix.ml.util.pictureselect.PictureSelector;
import com.lqr.emoji.EmotionLayout;
import com.netease.nim.avchatkit.common.util.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 会话页
 */
public class ChatActivity extends WCBaseActivity {

    @BindView(com.gartatix.ml.ui.R.id.iv_back)
    View iv_back;
    @BindView(com.gartatix.ml.ui.R.id.srl_chat)
    SwipeRefreshLayout srlChat;
    @BindView(com.gartatix.ml.ui.R.id.rcy_chat)
    RecyclerView rcyChat;
    @BindView(com.gartatix.ml.ui.R.id.iv_chat_add)
    ImageView ivChatAdd;
    @BindView(com.gartatix.ml.ui.R.id.tv_chat_title)
    TextView tvChatTitle;
    @BindView(com.gartatix.ml.ui.R.id.et_chat_input)
    EditText etChatInput;
    @BindView(R.id.iv_chat_voice)
    ImageView ivChatVoice;
    @BindView(com.gartatix.ml.ui.R.id.iv_chat_emo)
    ImageView ivChatEmo;
    @BindView(com.gartatix.ml.ui.R.id.bt_send_message)
    Button btSendMessage;
    @BindView(com.gartatix.ml.ui.R.id.rcy_chat_selecte)
    RecyclerView rcyChatSelecte;
    @BindView(com.gartatix.ml.ui.R.id.elEmotion)
    EmotionLayout elEmotion;
    /**
     * Hold-to-record button used in voice-input mode. Its recordings are sent with isPlayBack
     * false, and this class sets no length limit for them.
     */
    @BindView(com.gartatix.ml.ui.R.id.bt_chat_voice)
    ChatAudioRecorderButton btChatVoice;
    @BindView(com.gartatix.ml.ui.R.id.chronometer)
    Chronometer chronometer;
    @BindView(com.gartatix.ml.ui.R.id.fl_chat)
    FrameLayout flChat;
    @BindView(com.gartatix.ml.ui.R.id.ll_input_content)
    LinearLayout llInputContent;
    /**
     * Panel opened by the 悄悄话 tool item. It is one of the three panels that the back key, the
     * input touch and the emoji and add buttons close.
     */
    @BindView(R.id.fl_pillow_talk)
    FrameLayout flPillowTalk;
    /**
     * Second recorder whose sessions are timed by chronometer. The tick listener caps them at 60
     * s, the finish callback rejects anything under 5 s, and the rest are sent with isPlayBack
     * true.
     */
    @BindView(R.id.bt_chat_record)
    ChatAudioRecorderButton btChatRecord;

    /**
     * Kept so addChatInfos can jump to the last row after a full list replace.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * Created only in the first successful loadUserInfo callback, so it stays null until the peer
     * profile arrives. Several callers check for that null.
     */
    private ChatMessageAdapter chatAdapter;

    /**
     * 第几页数据
     */
    private int pageIndex = 1;
    /**
     * 每页多少条数据
     */
    private int pageSize = 20;

    /*********************** 网易IM ***************************/
    //普通照片为true，蜜照为false
    boolean isPrivatePhoto = true;

    /**
     * Feeds the four-column tool grid. Its items are label strings that the click handler matches
     * exactly.
     */
    private ChatToolAdapter selectAdapter;

    /**
     * Null until the first voice message is played.
     */
    private AudioPlayer audioPlayer;
    // 语音和文字输入
    private final int[] voiceIcons = new int[]{R.mipmap.voice, R.mipmap.input};
    /**
     * When true the text field is visible, btChatVoice is hidden and voiceIcons[0] is shown.
     * toggleVoiceInput flips it.
     */
    private boolean voiceInputMode = true;
    /**
     * Peer account id. initView turns a missing extra into an empty string, so the equals checks
     * in the observers never see null.
     */
    private String userId = "";
    /**
     * userInfo is the peer profile from loadUserInfo. selfInfo is the own profile from
     * loadSelfInfo, with UserManager as the fallback in maybeShowVipHint.
     */
    private UserInfoBean userInfo,selfInfo;
    // 相机权限通过后是否发起视频通话
    private boolean pendingVideoCall = false;
    // 录音权限通过后是切换语音输入(true)还是发起语音通话(false)
    private boolean voiceCallPending = true;
    /**
     * Size of the last history window that grew. loadHistory compares the next result against it
     * to detect that nothing older exists.
     */
    private int lastMessageCount = 0;
    /**
     * Set true only by checkRobotStatus and never reset. It turns on VIP gating, CallManager-based
     * calls and the delayed robot reply.
     */
    private boolean isRobot;
    /**
     * Number of rows added by the latest history page. It is used as the scroll target so the row
     * that was on top before the page was added stays in view.
     */
    private int newMessageCount = 0;
    /**
     * Starts true and is changed only by checkRelation. When false, sends and balance-checked
     * calls stop with the blocked toast.
     */
    private boolean notBlacklisted = true;
    //对方正在输入
    final String typingHint = "对方正在输入...";
    //对方正在输入显示的次数
    int typingHintCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat;
    }

    /**
     * Opens the chat with the peer id in the "userId" extra. FLAG_ACTIVITY_NEW_TASK lets callers
     * pass a non-Activity context.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("userId", id);
        context.startActivity(intent);
    }

    /**
     * Everything is wired only when an intent is present. The own profile is requested, the peer
     * id is read, unread is cleared, the blacklist is checked and listeners are attached. The peer
     * profile load then creates the adapter and history, and observers are registered last.
     */
    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            loadSelfInfo();
            userId = intent.getStringExtra("userId");
            userId = userId == null ? "" : userId;

            // Clearing unread on entry treats every message already received from this peer as
            // read.
            NIMClient.getService(MsgService.class).clearUnreadCount(userId, SessionTypeEnum.P2P);
            // GiftMessageSender keeps this peer as its session, but the send calls below still
            // pass userId explicitly.
            GiftMessageSender.getInstance().setSession(userId);
            checkRelation();
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideKeyboard();
                    finish();
                }
            });
            linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            rcyChat.setLayoutManager(linearLayoutManager);
            // 添加表情控件
            elEmotion.attachEditText(etChatInput);
            // 点击输入框时收起其他面板并弹出键盘
            etChatInput.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            rcyChatSelecte.setVisibility(View.GONE);
                            flPillowTalk.setVisibility(View.GONE);
                            showKeyboard(etChatInput);
                            elEmotion.setVisibility(View.GONE);
                            scrollToBottom();
                            break;
                    }
                    // Returning false lets the EditText still take focus and place the cursor
                    // after the panels are closed.
                    return false;
                }
            });
            // 发送文字消息的 EditText监听输入文字
            etChatInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // After each edit exactly one of the two controls is visible: the add icon for
                    // empty text, the send button otherwise.
                    int length = s.length();
                    boolean textEmpty = length < 1;
                    btSendMessage.setVisibility(textEmpty ? View.GONE : View.VISIBLE);
                    ivChatAdd.setVisibility(textEmpty ? View.VISIBLE : View.GONE);
                }
            });
            // 键盘动作键发送文字消息
            etChatInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Any editor action sends. sendTextMessage ignores empty input, and returning
                    // false leaves the default action handling in place.
                    sendTextMessage();
                    return false;
                }
            });

            // 添加功能列表
            initSelectList();

            //语音录制回调
            btChatVoice.setAudioFinishRecorderListener(new ChatAudioRecorderButton.RecordFinishListener() {
                @Override
                public void onRecordStart() {

                }

                @Override
                public void onRecordFinish(long time, String filePathString) {
                    // Voice-mode recordings go out with isPlayBack false and no minimum length
                    // check.
                    sendAudioMessage(time, filePathString, false);
                }

                @Override
                public void onRecordCancel() {

                }
            });

            //语音录制回调
            btChatRecord.setAudioFinishRecorderListener(new ChatAudioRecorderButton.RecordFinishListener() {
                @Override
                public void onRecordStart() {
                    // Resetting the base here is what the tick listener measures the 60 s cap
                    // from.
                    chronometer.setBase(SystemClock.elapsedRealtime());
                    chronometer.start();
                }

                @Override
                public void onRecordFinish(long time, String filePathString) {
                    chronometer.stop();
                    // Example: a 4200 ms recording gets the 5-60s toast and is never sent. A
                    // recording of 5000 ms or more goes through to sendAudioMessage.
                    if (time < 5 * 1000) {
                        showToast("录音应在5-60s时长");
                        return;
                    }
                    sendAudioMessage(time, filePathString, true);
                }

                @Override
                public void onRecordCancel() {
                    chronometer.stop();
                }
            });

            // Passing true shows the loading dialog and, on success, creates the adapter and loads
            // the first history page. Nothing else creates chatAdapter.
            loadUserInfo(userId, true);
            // 设置下拉分页
            srlChat.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    srlChat.setRefreshing(true);
                    // Each pull asks for a larger window. false makes appendMessages keep the
                    // previously top row in view instead of jumping to the end.
                    loadHistory(userId, false);
                }
            });

            //录音计时到60秒时结束录音
            chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                @Override
                public void onChronometerTick(Chronometer chronometer) {
                    // Elapsed time since the base set in onRecordStart. Once it reaches 60000 ms
                    // the chronometer and the recording are both stopped.
                    long time = SystemClock.elapsedRealtime() - chronometer.getBase();
                    if (time >= 60000) {
                        chronometer.stop();
                        btChatRecord.stopRecording();
                    }
                }
            });

            setStatusBarPadding(flChat);
            // Registered here and removed in onDestroy with the same method, so both observers are
            // always added or removed together.
            registerMessageObservers(true);
        }
    }

    /**
     * Checks run in the order network, VIP gate, blacklist, so a robot peer without VIP shows the
     * VIP dialog before any blacklist toast. The message returned by the sender is appended at
     * once, and its status is patched when the sender reports back.
     */
    private void sendAudioMessage(long time, String filePathString, boolean isPlayBack) {
        if (!NetworkUtil.isNetAvailable(getActivity())) {
            showToast("网络异常");
            return;
        }
        // VIP拦截
        if (isVipBlocked()) return;
        if (!notBlacklisted) {
            ToastUtil.show(getApplicationContext(), "  已拉黑……");
            return;
        }

        Recorder recorder = new Recorder(time, filePathString);
        chatAdapter.addData(GiftMessageSender.getInstance().sendAudio(recorder, isPlayBack, userId, new GiftMessageSender.OnGiftMessageListener() {
            @Override
            public void onStatusChanged(IMMessage message, Boolean isSuccess) {
                chatAdapter.updateSendStatus(message, isSuccess);
            }
        }));
        // Closing the keyboard and the tool grid before the delayed scroll keeps the new row
        // visible.
        hideKeyboard();
        rcyChatSelecte.setVisibility(View.GONE);
        scrollToBottom();
    }

    /**
     * Checks network, VIP gate, blacklist, empty input and a missing adapter in that order; each
     * check stops the send either silently or with a toast.
     */
    private void sendTextMessage() {
        if (!NetworkUtil.isNetAvailable(getActivity())) {
            showToast("网络异常");
            return;
        }
        // VIP拦截
        if (isVipBlocked()) return;

        if (notBlacklisted) {
            String inputTxt = etChatInput.getText().toString();
            if (TextUtils.isEmpty(inputTxt)) return;
            if (chatAdapter == null) return;

            chatAdapter.addData(GiftMessageSender.getInstance().sendText(inputTxt, userId, new GiftMessageSender.OnGiftMessageListener() {
                @Override
                public void onStatusChanged(IMMessage message, Boolean isSuccess) {
                    chatAdapter.updateSendStatus(message, isSuccess);
                    // For robot peers, every status callback schedules
                    // ApiService2.sendRobotMessage 5 s later on the input view's handler, whether
                    // or not the send succeeded.
                    if (isRobot) {
                        // 自动回复消息
                        etChatInput.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ApiService2.sendRobotMessage(userId);
                            }
                        }, 5000);
                    }
                }
            }));

            chatAdapter.notifyDataSetChanged();
            // The field is cleared only after the message has been built from its text.
            etChatInput.setText("");
            scrollToBottom();
        } else {
            ToastUtil.show(getApplicationContext(), "  已拉黑……");
        }
    }

    /**
     * 检查黑黑名单
     */
    private void checkRelation() {
        // Maps the three known server answers onto notBlacklisted. Any other answer leaves the
        // current value, which starts as true, so sending is allowed until the server says
        // otherwise.
        ApiService2.getBlacklist(userId, new ApiCallback() {
            @Override
            public void onSuccess(String res) {
                if (res.equals("noRelation")) {
                    notBlacklisted = true;
                } else if (res.equals("bePulledBlack")) {
                    notBlacklisted = false;
                } else if (res.equals("blacklistUser")) {
                    notBlacklisted = false;
                }
            }
        });
    }

    /**
     * @describe更多列表控制选择
     */
    private void initSelectList() {
        // Four tool items per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4, RecyclerView.VERTICAL, false);
        rcyChatSelecte.setLayoutManager(gridLayoutManager);
        selectAdapter = new ChatToolAdapter(new ArrayList<String>());
        // Tool labels come from the adapter itself, so the switch below must use the same strings.
        selectAdapter.setNewData(selectAdapter.getTools());
        selectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every tool tap passes the network check and the VIP gate before the blacklist
                // check.
                if (!NetworkUtil.isNetAvailable(getActivity())) {
                    showToast("网络异常");
                    return;
                }

                // VIP拦截
                if (isVipBlocked()) return;

                if (notBlacklisted) {
                    // Items are matched by their label text, so a label changed in ChatToolAdapter
                    // needs the matching case here.
                    String text = selectAdapter.getData().get(position);
                    switch (text) {
                        case "照片":
                            // Both photo items only set isPrivatePhoto and clear pendingVideoCall
                            // before asking for the camera permission. openImagePicker then reads
                            // pendingVideoCall to open the picker instead of a call.
                            isPrivatePhoto = true;
                            pendingVideoCall = false;
                            ActivityUtil.requestCameraPermission(ChatActivity.this);
                            break;
                        case "蜜照":
                            isPrivatePhoto = false;
                            pendingVideoCall = false;
                            ActivityUtil.requestCameraPermission(ChatActivity.this);
                            break;
                        case "礼物":
                            sendGift();
                            break;
                        case "语音通话":
                            // 检查对方是否拒绝音频通话
                            if (userInfo != null && userInfo.getIsCall() != 1) {
                                showToast("对方音频通话开启了勿扰");
                                loadUserInfo(userId, false);
                                return;
                            }
                            // false makes the audio-permission grant start a call in
                            // toggleVoiceInput instead of switching the input mode.
                            voiceCallPending = false;
                            ActivityUtil.requestAudioPermission(ChatActivity.this);
                            break;
                        case "红包":
                            RedPacketActivity.start(ChatActivity.this, userId);
                            break;
                        case "悄悄话":
                            // The pillow-talk panel replaces the grid and the emoji panel. On
                            // later uses it opens at once; on first use it opens only after the
                            // hint dialog is dismissed.
                            if (CacheManager.getInstance().isPillowTalk()) {
                                rcyChatSelecte.setVisibility(View.GONE);
                                elEmotion.setVisibility(View.GONE);
                                flPillowTalk.setVisibility(View.VISIBLE);
                            } else {
                                //首次使用时先标记，再显示提示
                                CacheManager.getInstance().markPillowTalk();
                                PillowTalkHintFragment.show(getSupportFragmentManager(), new DismissCallback() {
                                    @Override
                                    public void onDismiss() {
                                        rcyChatSelecte.setVisibility(View.GONE);
                                        elEmotion.setVisibility(View.GONE);
                                        flPillowTalk.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                            break;
                        case "视频通话":
                            startVideoCall();
                            break;
                        default:
                            break;
                    }
                    // Runs after every handled case except the voice-call refusal, closing the
                    // keyboard, the grid and the emoji panel. The pillow-talk panel keeps whatever
                    // visibility was set above.
                    hideKeyboard();
                    rcyChatSelecte.setVisibility(View.GONE);
                    elEmotion.setVisibility(View.GONE);
                } else {
                    ToastUtil.show(getApplicationContext(), "  已拉黑……");
                }
            }
        });
        rcyChatSelecte.setAdapter(selectAdapter);
    }


    /**
     * 发起视频通话
     */
    private void startVideoCall() {
        // Same do-not-disturb rule as voice calls, but read from getIsVideo. Setting
        // pendingVideoCall to true turns the camera-permission grant into a video call.
        if (userInfo != null && userInfo.getIsVideo() != 1) {
            showToast("对方视频通话开启了勿扰");
            loadUserInfo(userId, false);
            return;
        }
        pendingVideoCall = true;
        ActivityUtil.requestCameraPermission(ChatActivity.this);
    }

    /**
     * @describe 展示发送礼物
     */
    private void sendGift() {
        // The gift dialog reports the chosen gift and count. The gift message is sent with the
        // count as a string and appended like any other outgoing message.
        SendGiftFragment.show2(getSupportFragmentManager(), userId, new SendGiftFragment.OnGiftSentListener() {
            @Override
            public void onGiftSent(GiftListInfo info, int sendCount) {
                chatAdapter.addData(GiftMessageSender.getInstance().sendGift(userId, info.getIcon(), info.getGiftName(), String.valueOf(sendCount), new GiftMessageSender.OnGiftMessageListener() {
                    @Override
                    public void onStatusChanged(IMMessage message, Boolean isSuccess) {
                        chatAdapter.updateSendStatus(message, isSuccess);
                    }
                }));
                hideKeyboard();
                chatAdapter.notifyDataSetChanged();
                scrollToBottom();
            }
        });
    }

    /**
     * Success handler for request code 104. voiceCallPending, set by whoever asked for the
     * permission, decides whether the grant toggles the input mode or starts a voice call.
     */
    @PermissionSuccess(requestCode = 104)
    public void toggleVoiceInput() {
        if (voiceCallPending) {
            // Example: going from true to false shows voiceIcons[1], hides the text field and
            // shows btChatVoice. The next grant reverses all three.
            voiceInputMode = !voiceInputMode;
            ivChatVoice.setImageResource(voiceInputMode ? voiceIcons[0] : voiceIcons[1]);
            etChatInput.setVisibility(voiceInputMode ? View.VISIBLE : View.GONE);
            btChatVoice.setVisibility(voiceInputMode ? View.GONE : View.VISIBLE);
        } else {
            //代表从语音通话
            if (isRobot) {
                // Robot peers go through CallManager without a wallet check. Other peers go
                // through startCallIfAffordable with isVideo false.
                CallManager.getInstance().setAudioCall(true).requestCall(getSupportFragmentManager());
            } else {
                startAudioCall();
            }
        }
    }

    /**
     * @describe 获取用户信息
     */
    private void loadUserInfo(final String userId, final boolean showDialog) {
        // With showDialog true this is the first-load path: a loading dialog, then the title, the
        // adapter, the robot check and the first history page. With false it only refreshes
        // userInfo, which is what the do-not-disturb checks use. The userId parameter shadows the
        // field, so the field is read below as ChatActivity.this.userId; every caller passes the
        // same id.
        if (userId != null) {
            if (showDialog) {
                showLoadingDialog("加载中");
            }
            ApiService2.getUserInfo(userId, new ApiCallback() {
                @Override
                public void onSuccess(String res) {
                    dismissLoadingDialog();
                    Gson gson = new Gson();
                    try {
                        // A parse failure keeps the previous userInfo, so the failure toast
                        // appears only when no profile was ever loaded.
                        userInfo = gson.fromJson(res, UserInfoBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (userInfo == null) {
                        showToast("获取信息失败");
                    } else {
                        if (showDialog) {
                            // 第一次进入
                            dismissLoadingDialog();
                            String nickName = userInfo.getNickName();
                            tvChatTitle.setText(nickName);

                            // 第一次加载消息封装到对象里
                            List<ChatInfo> chatInfos = new ArrayList<>();
                            initChatAdapter(chatInfos);

                            // 对接网易IM，在initChatAdapter后执行
                            checkRobotStatus(ChatActivity.this.userId);

                            loadHistory(userId, true);
                        }
                    }
                }
            });
        }
    }

    /**
     * @describe 检查对方是否是机器人
     */
    private void checkRobotStatus(String account) {
        // Only the first returned profile and its "isRobot" extension value are read. Only a value
        // of exactly 1 marks the peer as a robot, turns on the adapter's select mode and may start
        // the typing hint. Failures, a missing map and other values leave isRobot unchanged.
        List<String> accounts = new ArrayList<>();
        accounts.add(account);

        // 从服务器获取用户的最新资料, 这里的accounts存放了所有需要获取最新用户资料的帐号
        NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> param) {
                // 从param取回的最新用户资料
                if (param == null || param.size() == 0) return;
                Map<String, Object> map = param.get(0).getExtensionMap();
                if (map == null) return;
                Object isRobot = map.get("isRobot");
                if (isRobot != null && (int) isRobot == 1) {
                    ChatActivity.this.isRobot = true;
                    chatAdapter.setSelectMode(ChatActivity.this.isRobot);
                    chatAdapter.notifyDataSetChanged();
                    maybeShowVipHint();
                }
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    /**
     * @describe 封装集合并添加适配器
     * @param chatInfos
     */
    private void initChatAdapter(List<ChatInfo> chatInfos) {
        // Builds the adapter together with the item callbacks that need the activity: opening a
        // profile, viewing an image, unlocking a locked image, playing voice and redialing a call.
        // It reads userInfo's icon, so it must run after userInfo is set.
        chatAdapter = new ChatMessageAdapter(chatInfos) {
            @Override
            public void onChatItemAction(int itemType, ChatInfo item) {
                //跳转个人信息，类型为1时是自己的消息
                MyInfoActivity.start(item.getItemType() == 1 ? (String) SpUtils.get("user_id", "") : ChatActivity.this.userId,
                        ChatActivity.this);
            }

            @Override
            public void onImageClick(int itemType, String filePath) {
                ArrayList<String> info = new ArrayList<>();
                info.add(filePath);
                // A single-image list, opened at index 0.
                ImageViewerActivity.start(ChatActivity.this, info, 0, true);
            }

            @Override
            public void onLockedImageClick(final int itemType, String uuid) {
                // itemType is used here as the list index of the locked image. After the unlock
                // dialog closes, that row's imagetype becomes 1 and only that row is redrawn.
                OpenLockImageFragmemt.showDialog(getSupportFragmentManager(), ChatActivity.this.userId, uuid, new DismissCallback() {
                    @Override
                    public void onDismiss() {
                        chatAdapter.getData().get(itemType).imagetype = 1;
                        chatAdapter.notifyItemChanged(itemType);
                        scrollToBottom();
                    }
                });
            }


            @Override
            public void onVoicePlay(final int type, ChatInfo chatInfo, final ImageView imageView, final int position) {
                String path = chatInfo.recorder.getFilePathString();
                // A voice message flagged by isVoicetype with type 1 shows VoiceHintFragment
                // instead of playing. Clicking in the hint clears the flag for that row, so the
                // next tap plays it.
                if (chatInfo.isVoicetype() && type == 1) {
                    VoiceHintFragment.showHint(getSupportFragmentManager(), chatInfo.getUuid(), ChatActivity.this.userId, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            chatAdapter.getData().get(position).setVoicetype(false);
                            chatAdapter.notifyItemChanged(position);
                        }
                    });
                    return;
                }

                // Each play creates a new player. The previous one is stopped first, and the field
                // holds only the latest one, which onPause and onDestroy stop.
                if (audioPlayer != null) {
                    audioPlayer.stop();
                }
                VoiceAnimationHelper.getInstance().startAnimation(imageView, type);
                audioPlayer = new AudioPlayer(ChatActivity.this, path, new OnPlayListener() {
                    @Override
                    public void onPrepared() {

                    }

                    @Override
                    public void onCompletion() {
                        // The animation is stopped on completion, interruption or error, so any
                        // end of playback resets the animated view.
                        VoiceAnimationHelper.getInstance().stopAnimation(imageView, type);
                    }

                    @Override
                    public void onInterrupt() {
                        VoiceAnimationHelper.getInstance().stopAnimation(imageView, type);
                    }

                    @Override
                    public void onError(String s) {
                        VoiceAnimationHelper.getInstance().stopAnimation(imageView, type);
                    }

                    @Override
                    public void onPlaying(long l) {

                    }
                });
                // Playback uses the media volume stream.
                audioPlayer.start(AudioManager.STREAM_MUSIC);
            }


            @Override
            public void onRedial(String userId) {
                // Redial goes through the VIP gate like other robot actions. Robot peers get an
                // audio request through CallManager; other peers get the balance-checked path with
                // isVideo true.
                if (isVipBlocked()) return;

                //重新拨打
                if (isRobot) {
                    CallManager.getInstance().setAudioCall(true).requestCall(getSupportFragmentManager());
                } else {
                    startCallIfAffordable(true);
                }
            }


        };
        // Needs a non-null userInfo; loadUserInfo calls this method only after that check.
        chatAdapter.setOtherIcon(userInfo.getIcon());
        rcyChat.setAdapter(chatAdapter);

    }

    /**
     * @describe 加载聊天记录
     * @param scrollToBottom
     */
    private void loadHistory(String userId, final boolean scrollToBottom) {
        // Queries MsgService for messages older than now, with a window of pageSize * pageIndex in
        // ascending order, and rebuilds the whole list from the result instead of prepending.
        // Example: the first load asks for 20 and gets 20, so newMessageCount becomes 20 and
        // pageIndex 2. A pull then asks for 40 and gets 35, so newMessageCount is 15 and
        // lastMessageCount 35. The next pull asks for 60, gets 35 again and reports no more.
        IMMessage anchor = MessageBuilder.createEmptyMessage(userId, SessionTypeEnum.P2P, System.currentTimeMillis());
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, pageSize * pageIndex, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> param) {
                        // The refresh spinner is stopped on every outcome.
                        srlChat.setRefreshing(false);
                        if (param != null && param.size() != 0) {
                            int size = param.size();
                            // If the window is no bigger than last time, there is nothing older to
                            // show, but the list is still rebuilt from it. pageIndex is not advanced
                            // in that case, so the next pull asks for the same window again.
                            if (lastMessageCount == size) {
                                showToast("没有更多对话信息");
                                newMessageCount = 0;
                                appendMessages(param, true, scrollToBottom);
                                return;
                            }
                            newMessageCount = size - lastMessageCount;
                            lastMessageCount = size;

                            pageIndex++;
                            appendMessages(param, true, scrollToBottom);
                        } else {
                            // An empty result leaves the adapter untouched.
                            showToast("没有更多对话信息");
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        srlChat.setRefreshing(false);
                        showToast("获取信息失败");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        srlChat.setRefreshing(false);
                        showToast("获取信息失败");
                    }
                });
    }

    /**
     * @describe 添加历史消息
     * @param messageList
     * @param replace
     * @param scrollToBottom
     */
    private void appendMessages(List<IMMessage> messageList, boolean replace, final boolean scrollToBottom) {
        // Each IMMessage is converted to a ChatInfo using the own id from SpUtils, then the list
        // is replaced or extended. When replacing, the adapter list is cleared first. Without
        // scrollToBottom the view jumps to newMessageCount, the row that sat on top before the
        // older page was added.
        if (chatAdapter != null && replace) {
            chatAdapter.getData().clear();
        }

        List<ChatInfo> chatInfos = new ArrayList<>();
        ChatInfo chatInfo;
        String self = (String) SpUtils.get("user_id", "");
        for (int i = 0; i < messageList.size(); i++) {
            IMMessage imMessage = messageList.get(i);
            chatInfo = ChatInfoConverter.getInstance().convert(imMessage, self, chatAdapter);
            chatInfos.add(chatInfo);
        }

        if (chatInfos == null || chatInfos.size() == 0) {
            showToast("没有更多对话信息");
            return;
        }

        addChatInfos(replace, chatInfos);
        if (scrollToBottom) {
            scrollToBottom();
        } else {
            rcyChat.post(new Runnable() {
                @Override
                public void run() {
                    // Posted so it runs after layout and overrides the jump to the last row made
                    // in addChatInfos.
                    rcyChat.scrollToPosition(newMessageCount);
                }
            });
        }
    }

    /**
     * replace swaps in the full list and jumps to its last row; otherwise the rows are appended.
     * Nothing happens before the adapter exists.
     */
    public void addChatInfos(boolean replace, List<ChatInfo> chatInfos) {
        if (chatAdapter != null) {
            if (replace) {
                chatAdapter.setNewData(chatInfos);
                linearLayoutManager.scrollToPosition(chatInfos.size() - 1);
            } else {
                chatAdapter.addData(chatInfos);
            }
        }
    }

    /**
     * @describe RecycleView滑动到底部
     */
    private void scrollToBottom() {
        if (rcyChat == null || chatAdapter == null) return;
        // The 300 ms delay gives the adapter time to lay out new rows. The item count is read when
        // the runnable runs, so rows added in the meantime are included.
        rcyChat.postDelayed(new Runnable() {
            @Override
            public void run() {
                rcyChat.scrollToPosition(chatAdapter.getItemCount() - 1);
            }
        }, 300);
    }

    //====================软件盘处理====================


    /**
     * 隐藏软件盘
     */
    public void hideKeyboard() {
        // First forces the keyboard up for the input field, then hides it from that field's
        // window. Then, unless the window's soft input mode is STATE_HIDDEN, it also hides the
        // keyboard from whichever view has focus.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etChatInput, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(etChatInput.getWindowToken(), 0);

        Activity activity = getActivity();
        InputMethodManager imm2 = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (activity.getCurrentFocus() != null) {
                imm2.hideSoftInputFromWindow(activity.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 迫使软件盘展示
     */
    public void showKeyboard(EditText editText) {
        InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(INPUT_METHOD_SERVICE);
        // Flag 0 asks for the keyboard without forcing it; showing it only works while the field
        // can take focus.
        keyboard.showSoftInput(editText, 0);
    }

    @Override
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        // Closes one panel per press in the order emoji, tool grid, pillow talk, and finishes only
        // when none is open. Returning true always consumes the key.
        if (elEmotion.getVisibility() == View.VISIBLE) {
            elEmotion.setVisibility(View.GONE);
        } else if (rcyChatSelecte.getVisibility() == View.VISIBLE) {
            rcyChatSelecte.setVisibility(View.GONE);
        } else if (flPillowTalk.getVisibility() == View.VISIBLE) {
            flPillowTalk.setVisibility(View.GONE);
        } else {
            this.finish();
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands results to PermissionGen, which calls the annotated success and fail handlers for
        // codes 100 and 104.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void openImagePicker() {
        // Camera grant: pendingVideoCall chooses between a video call and the image picker. Robot
        // peers get a CallManager request with setAudioCall(false); other peers get the
        // balance-checked video path.
        if (pendingVideoCall) {
            if (isRobot) {
                CallManager.getInstance().setAudioCall(false).requestCall(getSupportFragmentManager());
            } else {
                startCallIfAffordable(true);
            }
        } else {
            PictureSelector.open(ChatActivity.this, 9, 1);
        }
    }

    /**
     * 权限被拒处理
     */
    @PermissionFail(requestCode = 100)
    public void onImagePermissionDenied() {
        // Only request code 100 has a denial handler here.
        ActivityUtil.showPermissionDenied(ChatActivity.this, 100);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // Code 0 returns a list of paths under "select_result". They are compressed
                    // together, and each compressed file is sent as its own image message.
                    ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
                    if (chatAdapter == null || pathList == null) return;
                    ImageCompressor.getInstance().compressList(pathList, new ImageCompressor.CompressListener() {
                        @Override
                        public void onSuccess(List<String> fileList) {
                            sendImages(fileList);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
                    break;

                //easyphotopicker
                case 1:
                    if (chatAdapter == null) return;
                    SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                    // Code 1 reads the last photo path that easyphotopicker stores in the default
                    // SharedPreferences. The photo is sent only when that path is non-empty and
                    // compression succeeds.
                    String result = mPreferences.getString("pl.aprilapps.easyphotopicker.last_photo", null);
                    if (!TextUtils.isEmpty(result)) {
                        ImageCompressor.getInstance().compressPath(result, new ImageCompressor.SimpleCompressListener() {
                            @Override
                            public void onSuccess(File file) {
                                sendImageFile(file);
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 发送本地图片
     */
    private void sendImageFile(File imageFile) {
        // isPrivatePhoto is read at send time, so it reflects the last photo item tapped in the
        // tool grid.
        chatAdapter.addData(GiftMessageSender.getInstance().sendImage(userId, imageFile, isPrivatePhoto, new GiftMessageSender.OnGiftMessageListener() {
            @Override
            public void onStatusChanged(IMMessage message, Boolean isSuccess) {
                chatAdapter.updateSendStatus(message, isSuccess);
            }
        }));
        chatAdapter.notifyDataSetChanged();
        scrollToBottom();
    }

    /**
     * One message per compressed path, all appended before a single refresh and scroll. A null
     * list sends nothing.
     */
    private void sendImages(List<String> fileList) {
        if (fileList != null) {
            for (int i = 0; i < fileList.size(); i++) {
                chatAdapter.addData(GiftMessageSender.getInstance().sendImage(userId, fileList.get(i), isPrivatePhoto, new GiftMessageSender.OnGiftMessageListener() {
                    @Override
                    public void onStatusChanged(IMMessage message, Boolean isSuccess) {
                        chatAdapter.updateSendStatus(message, isSuccess);
                    }
                }));
            }
            chatAdapter.notifyDataSetChanged();
            scrollToBottom();
        }
    }

    /**
     * 判定VIP拦截
     */
    private boolean isVipBlocked() {
        // VIP拦截
        if (isRobot && UserManager.getInstance().getIsVip() != 1) {
            hideKeyboard();
            ToVipHintFragment.show(getSupportFragmentManager());
            return true;
        }
        return false;
    }

    /*********************** 网易IM ***************************/

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering mirrors the registration in initView, so the observers stop receiving
        // after the activity is gone.
        registerMessageObservers(false);

        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any playing voice message stops when the screen leaves the foreground.
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        // Resets the SDK's chatting account to "all" with SessionTypeEnum.None when the screen
        // leaves the foreground.
        NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);// 空None
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing unread again on stop covers peer messages that arrived while the screen was
        // open.
        if (!TextUtils.isEmpty(userId)) {
            NIMClient.getService(MsgService.class).clearUnreadCount(userId, SessionTypeEnum.P2P);
        }
    }

    @Override
    public String getCurrentSessionId() {
        // Returns the peer id, or an empty string when the extra was missing.
        return userId;
    }


    // 注册消息监听功能
    private void registerMessageObservers(boolean register) {
        // Both observers are added or removed together with the same flag.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeMessageReceipt(receiptObserver, register);
    }

    /**
     * @describe 获取服务器对方发过来的消息内容
     */
    Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            // Only the messages in the batch whose sender is the current peer are stored and
            // appended.
            List<IMMessage> peerMessages = new ArrayList<>();
            for (IMMessage message : messages) {
                if (userId.equals(message.getFromAccount())) { // 当前聊天对象
                    peerMessages.add(message);
                }
            }
            // Messages are stored before they are appended. Unread is cleared because they are
            // already on screen.
            if (!peerMessages.isEmpty()) {
                //存储接收的消息到本地
                GiftMessageSender.getInstance().storeIncoming(peerMessages, userId);
                // 拼接消息封装到布局上
                appendMessages(peerMessages, false, true);
                //清空未读数
                NIMClient.getService(MsgService.class).clearUnreadCount(userId, SessionTypeEnum.P2P);
            }
        }
    };

    /**
     * @describe 收到当前会话的消息回执后通知适配器
     */
    Observer<List<MessageReceipt>> receiptObserver = new Observer<List<MessageReceipt>>() {
        @Override
        public void onEvent(List<MessageReceipt> messageReceipts) {
            if (messageReceipts == null || messageReceipts.size() == 0) return;

            // Only the first receipt in the batch is checked. When it belongs to the current peer,
            // the adapter's onEmpty is called.
            MessageReceipt receipt = messageReceipts.get(0);
            // 当前聊天对象的回执
            if (!TextUtils.isEmpty(userId) && chatAdapter != null && receipt.getSessionId().equals(userId)) {
                chatAdapter.onEmpty();
            }
        }
    };

    /**
     * @describe 刷新消息
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // Reloads the current history window and jumps to the last row.
        loadHistory(userId, true);
    }

    // 开始音频通话
    private void startAudioCall() {
        // Voice calls use the same balance-checked path with isVideo false.
        startCallIfAffordable(false);
    }
    // 余额足够时发起通话，否则提示充值
    private void startCallIfAffordable(final boolean isVideo) {
        // Fetches the own wallet, reads the peer's video or chat price and hangs up any current
        // call. A host calling a non-host opens the call without a balance check. Otherwise the
        // call opens only when the deposit is at least the price, and a top-up hint is shown if
        // not. A wallet that fails to parse ends the flow silently.
        if (notBlacklisted) {
            showLoadingDialog("加载中");
            ApiService2.getUserWallet((String) SpUtils.get("user_id", ""), new ApiCallback() {
                @Override
                public void onSuccess(String res) {
                    dismissLoadingDialog();
                    UserWalletBean walletBean = null;
                    try {
                        Gson gson = new Gson();
                        walletBean = gson.fromJson(res, UserWalletBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (walletBean == null) {
                        return;
                    }

                    int price;
                    try {
                        // Any failure while reading the price, such as a non-numeric string, falls
                        // back to a price of 1.
                        price = Integer.valueOf(isVideo ? userInfo.getVideoPrice() : userInfo.getChatPrice());
                    } catch (Exception e) {
                        e.printStackTrace();
                        price = 1;
                    }

                    hangUpCall();
                    int isHost = UserManager.getInstance().getIsHost();
                    int dstHost = userInfo != null ? userInfo.getIsHost() : 0;
                    // Example: own isHost 1 and peer isHost 0 opens the call directly. Own isHost
                    // 0 with a deposit of 50 and a price of 30 opens it too. A deposit of 20
                    // against a price of 30 shows TopUpHintFragment.
                    if (isHost == 1 && dstHost != 1) {
                        if (isVideo) {
                            VideoChatActivity.start(ChatActivity.this, userId, AVChatType.VIDEO.getValue(), 1);
                        } else {
                            VAChatActivity.start(ChatActivity.this, userId, AVChatType.AUDIO.getValue(), 1);
                        }
                    } else if (!isVideo && walletBean.getDeposit() >= price) {
                        VAChatActivity.start(ChatActivity.this, userId, AVChatType.AUDIO.getValue(), 1);
                    } else if (isVideo && walletBean.getDeposit() >= price) {
                        VideoChatActivity.start(ChatActivity.this, userId, AVChatType.VIDEO.getValue(), 1);
                    } else {
                        TopUpHintFragment.show3(getSupportFragmentManager());
                    }
                }
            });
        } else {
            ToastUtil.show(getApplicationContext(), "  已拉黑……");
        }
    }

    private void hangUpCall() {
        AVChatManager.getInstance().hangUp2(0, null);
    }

    private Activity getActivity() {
        // Lets code written against a fragment-style getActivity() run unchanged in this activity.
        return this;
    }

    @OnClick({R.id.iv_chat_voice, com.gartatix.ml.ui.R.id.iv_chat_emo, com.gartatix.ml.ui.R.id.iv_chat_add, com.gartatix.ml.ui.R.id.bt_send_message, R.id.iv_other_user_main})
    public void onViewClicked(View view) {
        // The network check comes first for every button here, including opening the peer's
        // profile.
        if (!NetworkUtil.isNetAvailable(MyApplication.getAppContext())) {
            Toast.makeText(MyApplication.getAppContext(), "网络异常", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (view.getId()) {
            case R.id.iv_chat_voice:
                //音频语音与语音通话切换，先判断是否为Vip
                // VIP拦截
                if (isVipBlocked()) return;
                // true makes the audio-permission grant toggle the input mode in toggleVoiceInput
                // instead of starting a call.
                voiceCallPending = true;
                ActivityUtil.requestAudioPermission(this);
                break;
            case com.gartatix.ml.ui.R.id.iv_chat_emo:
                //键盘输入
                hideKeyboard();
                rcyChatSelecte.setVisibility(View.GONE);
                flPillowTalk.setVisibility(View.GONE);
                // The emoji panel toggles, while the grid and the pillow-talk panel are always
                // closed first, so at most one panel is open.
                if (elEmotion.getVisibility() == View.VISIBLE) {
                    elEmotion.setVisibility(View.GONE);
                } else {
                    elEmotion.setVisibility(View.VISIBLE);
                }
                break;
            case com.gartatix.ml.ui.R.id.iv_chat_add:
                //更多功能，展示其他功能列表
                hideKeyboard();
                elEmotion.setVisibility(View.GONE);
                flPillowTalk.setVisibility(View.GONE);
                // Same toggle for the tool grid, with the emoji and pillow-talk panels closed
                // first.
                if (rcyChatSelecte.getVisibility() == View.VISIBLE) {
                    rcyChatSelecte.setVisibility(View.GONE);
                } else {
                    rcyChatSelecte.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_other_user_main:
                // Opens the peer's profile; the own profile opens only from the adapter's item
                // action.
                MyInfoActivity.start(userId, ChatActivity.this);
                break;
            case com.gartatix.ml.ui.R.id.bt_send_message:
                // 发送文字信息
                sendTextMessage();
                break;
            default:
                break;
        }
    }

    private void loadSelfInfo() {
        // Fetches the own profile into selfInfo. onFinish closes the loading dialog, whatever
        // opened it.
        ApiService2.getUserInfo((String) SpUtils.get("user_id", ""), new ObjectCallback<UserInfoBean>(UserInfoBean.class) {
            @Override
            public void onParsed(UserInfoBean result) {
                selfInfo = result;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }

    private void maybeShowVipHint() {
        // UserManager stands in when the own profile has not arrived yet. Own VIP users never see
        // the hint.
        if (selfInfo == null) {
            selfInfo = UserManager.getInstance();
        }
        if (selfInfo.getIsVip() == 1) return;

        Random random = new Random();
        // nextInt(2) returns 0 or 1, so the typing hint starts on about half of the entries for
        // robot peers.
        int number = random.nextInt(2);
        Logger.log("number :" + number);
        if (number == 1) {
            scheduleTypingHint(false);
        }
    }

    private void scheduleTypingHint(final boolean isInfo) {
        // Alternates the title between the typing hint (shown after 1000 ms) and the nickname
        // (shown after 3000 ms). typingHintCount allows six scheduled runs, counts 0 to 5, for the
        // life of the activity. Starting from false, the title shows the hint, the name, the hint,
        // the name, the hint, then ends on the name.
        if (typingHintCount > 5) {
            return;
        }

        typingHintCount++;
        tvChatTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                String nickName = userInfo.getNickName();
                // isInfo true shows the nickname, or an empty string when it is null; false shows
                // typingHint.
                tvChatTitle.setText(isInfo ? nickName == null ? "" : nickName : typingHint);
                scheduleTypingHint(!isInfo);
            }
        }, isInfo ? 3000 : 1000);

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdated(VipStateEvent event) {
        // Becoming VIP refreshes selfInfo, so maybeShowVipHint sees the new state next time.
        if (event.isVip()) {
            loadSelfInfo();
        }
    }

    /**
     * 事件通知,更新聊天信息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatInfoEvent(ChatInfo event) {
        // A ChatInfo posted on EventBus is appended as a new row, but only once the adapter
        // exists.
        if (chatAdapter != null) {
            chatAdapter.addData(event);
            hideKeyboard();
            chatAdapter.notifyDataSetChanged();
            scrollToBottom();
        }
    }

    /**
     * @param event
     * @describe 接受事件，标记消息发送状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageUpdated(MessageStatusEvent event) {
        if (chatAdapter != null) {
            // Patches the delivery status of a message sent elsewhere, through the same adapter
            // method the send listeners use.
            chatAdapter.updateSendStatus(event.getMessage(), event.getSuccess());
        }
    }
}
