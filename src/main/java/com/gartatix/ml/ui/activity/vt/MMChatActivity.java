/*
 * Runs a one-to-one chat screen on the NetEase IM SDK. It reads the peer account from the "userId"
 * extra, fetches the peer's profile from the backend, and only then builds the message adapter and
 * loads local history in windows of 20 that grow with each pull-to-refresh. Outgoing text, voice,
 * image, gift and red-packet messages go through the GiftMessageSender singleton; each one is
 * added to the adapter at once and updated later by its status callback. Incoming peer messages
 * and read receipts arrive through two SDK observers, which are registered in initView and
 * unregistered in onDestroy. A blacklist flag from the backend gates sending, and a robot flag
 * from the peer's SDK profile enables delayed robot replies and a title animation.
 */
package com.gartatix.ml.ui.activity.vt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.gartatix.ml.MyApplication;
import com.gartatix.ml.api.ApiCallback;
import com.gartatix.ml.api.ApiService2;
import com.gartatix.ml.base.DismissCallback;
import com.gartatix.ml.base.WCBaseActivity;
import com.gartatix.ml.base.WCShowFragment;
import com.gartatix.ml.bean.ChatInfo;
import com.gartatix.ml.bean.GiftListInfo;
import com.gartatix.ml.bean.Recorder;
import com.gartatix.ml.bean.UserInfoBean;
import com.gartatix.ml.event.MessageRevokedEvent;
import com.gartatix.ml.event.ReloadMessagesEvent;
import com.gartatix.ml.event.VipStateEvent;
import com.gartatix.ml.im.AudioPlayAnimator;
import com.gartatix.ml.im.GiftMessageSender;
import com.gartatix.ml.manager.CallManager;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.util.bigpicture.ImageViewerActivity;
import com.gartatix.ml.ui.fragment.OpenLockImageFragmemt;
import com.gartatix.ml.ui.fragment.RedPacketFragment;
import com.gartatix.ml.ui.fragment.SendGiftFragment;
import com.gartatix.ml.ui.fragment.VipCenterFragment;
import com.gartatix.ml.util.ActivityUtil;
import com.gartatix.ml.util.SpUtils;
import com.gartatix.ml.util.ToastUtil;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.util.audio.ChatAudioRecorderButton;
import com.gartatix.ml.util.log.LogUtil;
import com.gartatix.ml.util.pictureselect.PictureSelector;
import com.gartatix.ml.ui.adapter.ChatToolAdapter;
import com.gartatix.ml.white.adapter.ChatMessageAdapter;
import com.lqr.emoji.EmotionLayout;
import com.netease.nim.avchatkit.common.util.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MMChatActivity extends WCBaseActivity {

    /**
     * Configured in onCreate with dark status-bar text and keyboard-aware resizing; a second bar
     * object is built separately in onStart.
     */
    ImmersionBar immersionBar;

    @BindView(R.id.tv_chat_back)
    TextView tvChatBack;
    @BindView(R.id.tv_chat_title)
    TextView tvChatTitle;
    @BindView(R.id.rcy_chat)
    RecyclerView rcyChat;
    @BindView(R.id.iv_chat_emo)
    ImageView ivChatEmo;
    @BindView(R.id.iv_chat_add)
    ImageView ivChatAdd;
    @BindView(R.id.bt_send_message)
    Button btSendMessage;
    @BindView(R.id.ll_input_content)
    LinearLayout llInputContent;
    @BindView(R.id.elEmotion)
    EmotionLayout elEmotion;
    @BindView(R.id.rcy_chat_selecte)
    RecyclerView rcyChatSelecte;
    @BindView(R.id.srl_chat)
    SwipeRefreshLayout srlChat;//聊天内容刷新控件
    @BindView(R.id.et_chat_input)
    EditText etChatInput;//聊天消息输入框
    @BindView(R.id.bt_chat_voice)
    ChatAudioRecorderButton btChatVoice;

    /**
     * Multiplier for the history query size: loadHistoryMessages asks for pageSize * pageIndex
     * messages, so successive refreshes re-fetch a growing window (20, then 40, then 60) rather
     * than only the next page.
     */
    private int pageIndex = 1;//聊天记录分页
    private int pageSize = 20;
    private boolean hasMoreMessages = true;//是否还有更多的消息
    /**
     * Passed to GiftMessageSender.sendImage for each picked picture; the picture menu sets it to
     * true before opening the picker.
     */
    boolean isOriginalImage = true;

    private final int[] inputIcons = {com.gartatix.ml.R.mipmap.voice, com.gartatix.ml.R.mipmap.input};

    /**
     * 聊天消息相关信息
     */
    private String chatUserId = "";//和你聊天用户的id
    /**
     * Peer profile parsed from the backend in loadUserInfo; setupAdapter, the typing animation and
     * the red-packet dialog read its fields.
     */
    private UserInfoBean otherUser;//用户对象信息
    /**
     * Created by setupAdapter only after the peer profile has loaded, so it is null until then;
     * several send and refresh paths check for that.
     */
    private ChatMessageAdapter messageAdapter;//聊天消息适配器
    /**
     * The player for the voice clip tapped most recently; a new tap replaces it, and onPause and
     * onDestroy stop it.
     */
    private AudioPlayer audioPlayer;
    /**
     * Current user's profile from loadCurrentUser; getMyUserInfo and maybeShowVipPrompt fall back
     * to UserManager when it is still null.
     */
    private UserInfoBean myUserInfo;

    private LinearLayoutManager layoutManager;

    /**
     * Records why the camera permission was requested: true from requestVideoCall, false from the
     * picture menu. onMediaPermissionGranted reads it to choose between starting a call and
     * opening the picker.
     */
    private boolean pendingCall = false;

    @Override
    public int getLayoutId() {
        return R.layout.mm_activity_chat;
    }

    /**
     * NEW_TASK lets callers start the screen from a non-activity context; the session id goes
     * under "userId", which initView reads back.
     */
    public static void start(Context context, String sessionID) {
        Intent intent = new Intent(context, MMChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("userId", sessionID);
        context.startActivity(intent);
    }

    /**
     * The add icon and the send button are both shown.
     */
    private void updateInputButtons() {
        ivChatAdd.setVisibility(View.VISIBLE);
        btSendMessage.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class's onCreate runs first, then the status bar is styled.
        super.onCreate(savedInstanceState);
        immersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .keyboardEnable(true);
        immersionBar.init();
    }

    @Override
    public void initView() {
        //设置按钮
        updateInputButtons();
        Intent intent = getIntent();
        if (intent != null) {
            loadCurrentUser();

            chatUserId = intent.getStringExtra("userId");
            if (chatUserId == null) {
                chatUserId = "";
            }

            // Asynchronous; until it answers, notBlocked keeps its initial true, so sending is
            // allowed in the meantime.
            checkBlacklistStatus();
            tvChatBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    finish();
                }
            });

            //聊天消息列表
            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            rcyChat.setLayoutManager(layoutManager);
            elEmotion.attachEditText(etChatInput);
            // On touch-down, the tool grid and emoji panel are hidden and the keyboard is shown.
            // Returning false lets the EditText still process the touch for focus and cursor
            // placement.
            etChatInput.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            rcyChatSelecte.setVisibility(View.GONE);
                            showKeyboard(etChatInput);
                            elEmotion.setVisibility(View.GONE);
                            scrollToBottom();
                            break;
                    }
                    return false;
                }
            });
            // Sends on every editor action, whatever its id. Returning false leaves the action's
            // default handling in place.
            etChatInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    sendTextMessage();
                    return false;
                }
            });
            setupSelectMenu();
            // 监听语音消息录制功能
            btChatVoice.setAudioFinishRecorderListener(new ChatAudioRecorderButton.RecordFinishListener() {
                @Override
                public void onFinishRecord(long second, String path) {
                    if (!NetworkUtil.isNetAvailable(getActivity())) {
                        showToast("网络异常");
                        return;
                    }
                    // The same blacklist gate as text sending; isBlockedUser always returns false,
                    // so the recording is sent whenever notBlocked is true.
                    if (!notBlocked) {
                        ToastUtil.show(getApplicationContext(), "  已拉黑……");
                    } else if (!isBlockedUser()) {
                        Recorder recorder = new Recorder(second, path);
                        // sendAudio returns the message immediately so the row can be shown before
                        // delivery; the listener later updates that row with the new status and
                        // VIP flag.
                        IMMessage message = GiftMessageSender.getInstance().sendAudio(recorder, true, chatUserId,
                                new GiftMessageSender.OnGiftMessageListener() {
                                    @Override
                                    public void onStatusChanged(IMMessage message, Boolean isVip) {
                                        messageAdapter.updateMessage(message, isVip);
                                    }
                                });
                        messageAdapter.addMessage(message);
                        hideKeyboard();
                        rcyChatSelecte.setVisibility(View.GONE);
                        scrollToBottom();
                    }
                }

                @Override
                public void onRecordStart() {

                }

                @Override
                public void onRecordCancel() {

                }
            });
            //加载用户信息
            loadUserInfo(chatUserId, true);
            //聊天记录加载刷新
            srlChat.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    srlChat.setRefreshing(true);
                    loadHistoryMessages(chatUserId, false);
                }
            });
            // Paired with observeMessages(false) in onDestroy; registration needs the same
            // observer instances.
            observeMessages(true);

        }
    }

    /**
     * Sends only when the network is up, the peer is not blacklisted, the input is non-empty and
     * the adapter exists. Any of the first two failures shows a toast; an empty input or a missing
     * adapter does nothing.
     */
    private void sendTextMessage() {
        if (!NetworkUtil.isNetAvailable(getActivity())) {
            showToast("网络异常");
        } else {
            if (!notBlocked) {
                ToastUtil.show(getApplicationContext(), "  已拉黑……");
            } else {
                String s = etChatInput.getText().toString();
                if (!TextUtils.isEmpty(s) && messageAdapter != null) {
                    com.netease.nimlib.sdk.msg.model.IMMessage iMMessage = GiftMessageSender.getInstance().sendText(s, chatUserId, new GiftMessageSender.OnGiftMessageListener() {
                        @Override
                        public void onStatusChanged(IMMessage message, Boolean isVip) {
                            messageAdapter.updateMessage(message, isVip);
                            // For robot peers, each status callback schedules a backend robot
                            // reply 5000 ms later, posted through the input view's handler.
                            if (isRobot) {
                                etChatInput.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ApiService2.sendRobotMessage(chatUserId);
                                    }
                                }, 5000);
                            }
                        }
                    });
                    // The outgoing row is added before delivery completes; the input is cleared
                    // afterwards so a resend needs new text.
                    messageAdapter.addMessage(iMMessage);
                    messageAdapter.notifyDataSetChanged();
                    etChatInput.setText("");
                    scrollToBottom();
                }
            }
        }
    }

    /**
     * Maps the backend answer onto notBlocked: "noRelation" sets it true, while "bePulledBlack"
     * and "blacklistUser" both set it false. Any other answer leaves the flag unchanged.
     */
    private void checkBlacklistStatus() {
        ApiService2.getBlacklist(chatUserId, new ApiCallback() {
            @Override
            public void onSuccess(String s) {
                if (s.equals("noRelation")) {
                    //无关系
                    notBlocked = true;
                } else if (s.equals("bePulledBlack")) {
                    notBlocked = false;
                } else if (s.equals("blacklistUser")) {
                    notBlocked = false;
                }
            }

        });
    }


    private void setupSelectMenu() {
        // A four-column grid with a single entry, so only position 0 triggers an action; positions
        // 1 and 2 fall through empty cases.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
        rcyChatSelecte.setLayoutManager(manager);
        String[] items = new String[]{"发送图片"};
        ChatToolAdapter menuAdapter = new ChatToolAdapter(Arrays.asList(items));
        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //系统状态判断


                if (!NetworkUtil.isNetAvailable(getActivity())) {
                    showToast("网络异常");
                } else {
                    if (!isBlockedUser()) {
                        if (notBlocked) {
                            switch (position) {
                                case 0:
                                    // pendingCall is cleared so the permission-granted callback
                                    // opens the picture picker instead of starting a call.
                                    isOriginalImage = true;
                                    pendingCall = false;
                                    ActivityUtil.requestCameraPermission(MMChatActivity.this);
                                    // java 调用相册选择照片
                                    break;
                                case 1:
                                    break;
                                case 2:
                                    break;
                                default:
                                    break;
                            }

                            // After any allowed tap, the keyboard and both panels close.
                            hideKeyboard();
                            rcyChatSelecte.setVisibility(View.GONE);
                            elEmotion.setVisibility(View.GONE);
                        } else ToastUtil.show(getApplicationContext(), "  已拉黑……");
                    }
                }
            }
        });
        rcyChatSelecte.setAdapter(menuAdapter);
    }


    @PermissionSuccess(requestCode = 104)
    public void onPermissionGranted() {

    }

    /**
     * Shows the loading dialog only on the first load. A JSON parse failure is swallowed and
     * leaves otherUser as it was, so the toast appears only when no profile was ever parsed. With
     * isFirst false, as in requestVideoCall, it only refreshes otherUser.
     */
    private void loadUserInfo(final String userId, final boolean isFirst) {
        if (userId != null) {
            if (isFirst) {
                showLoadingDialog("加载中");
            }
            ApiService2.getUserInfo(userId, new ApiCallback() {
                @Override
                public void onSuccess(String s) {
                    dismissLoadingDialog();
                    Gson gson = new Gson();
                    try {
                        otherUser = gson.fromJson(s, UserInfoBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (otherUser == null) {
                        showToast("获取信息失败");
                        return;
                    }

                    // The first successful load sets the title, builds an empty adapter, checks
                    // whether the peer is a robot and loads the first history window. setupAdapter
                    // must run before loadHistoryMessages, which fills that adapter.
                    if (isFirst) {
                        dismissLoadingDialog();
                        String nickName = otherUser.getNickName();
                        tvChatTitle.setText(nickName);
                        List<ChatInfo> list = new ArrayList<>();
                        setupAdapter(list);
                        checkRobotUser(chatUserId);

                        loadHistoryMessages(userId, true);
                    }
                }
            });
        }
    }

    /**
     * Reads the peer's SDK profile and marks the peer as a robot when its extension map holds
     * "isRobot" equal to 1. That flag is passed to the adapter and may start the VIP prompt. An
     * empty result, a missing map, a failure or an exception all leave isRobot false.
     */
    private void checkRobotUser(String accountId) {
        List<String> accounts = new ArrayList<>();
        accounts.add(accountId);
        NIMClient.getService(UserService.class).fetchUserInfo(accounts)
                .setCallback(new RequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> param) {
                        handleUserInfo(param);
                    }

                    public void handleUserInfo(List<NimUserInfo> params) {
                        if (params == null || params.size() == 0)
                            return;

                        NimUserInfo nimUserInfo = params.get(0);
                        Map<String, Object> extensionMap = nimUserInfo.getExtensionMap();
                        if (extensionMap == null)
                            return;

                        Object isRobot = extensionMap.get("isRobot");
                        if (isRobot != null && (Integer) isRobot == 1) {
                            MMChatActivity.this.isRobot = true;
                            messageAdapter.setRobot(MMChatActivity.this.isRobot);
                            messageAdapter.notifyDataSetChanged();
                            maybeShowVipPrompt();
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
     * Builds the adapter as an anonymous subclass so each row click goes back to this activity.
     * The peer's avatar is set after construction.
     */
    private void setupAdapter(List<ChatInfo> list) {
        messageAdapter = new ChatMessageAdapter(list) {
            @Override
            public void onAvatarClick(int position, ChatInfo chatInfo) {
                String userId;
                // Item type 1 marks the user's own rows, so their avatar opens the current user's
                // profile, using the id stored in preferences; any other type opens the peer's
                // profile.
                if (chatInfo.getItemType() == 1) {
                    userId = (String) SpUtils.get("user_id", "");
                } else {
                    userId = chatUserId;
                }
                MUserInfoActivity.start(userId, null, MMChatActivity.this);
            }

            @Override
            public void onImageClick(int position, String imageUrl) {
                ImageViewerActivity.start(MMChatActivity.this, new ArrayList<>(Collections.singletonList(imageUrl)), 0);
            }

            @Override
            public void onLockedImageClick(int position, String imageUrl) {
                // After the unlock dialog closes, the row's imagetype is set to 1 and the row is
                // redrawn. 1 is the same value showMessages assigns to images that carry no
                // extensions.
                OpenLockImageFragmemt.showDialog(getSupportFragmentManager(), chatUserId, imageUrl, new DismissCallback() {
                    @Override
                    public void onDismiss() {
                        messageAdapter.getData().get(position).imagetype = 1;
                        messageAdapter.notifyItemChanged(position);
                        scrollToBottom();
                    }
                });
            }

            @Override
            public void onVoiceClick(int position, long duration, String path, ImageView voiceImage) {
                LogUtil.print(path);
                // Any clip already playing is stopped first, so at most one player from this
                // screen runs at a time. The animation starts at once and is stopped on
                // completion, interruption or error.
                if (audioPlayer != null)
                    audioPlayer.stop();
                AudioPlayAnimator.getInstance().start(voiceImage, position);
                audioPlayer = new AudioPlayer(MMChatActivity.this, path, new OnPlayListener() {
                    @Override
                    public void onPrepared() {
                    }

                    @Override
                    public void onCompletion() {
                        AudioPlayAnimator.getInstance().stop(voiceImage, position);
                    }

                    @Override
                    public void onInterrupt() {
                        AudioPlayAnimator.getInstance().stop(voiceImage, position);
                    }

                    @Override
                    public void onError(String s) {
                        AudioPlayAnimator.getInstance().stop(voiceImage, position);
                    }

                    @Override
                    public void onPlaying(long l) {
                    }
                });
                // Plays on the music stream, so media volume controls it.
                audioPlayer.start(AudioManager.STREAM_MUSIC);
            }

            @Override
            public void onCallClick(String text) {
                //在线聊天会话 呼叫对方接受呼叫
                if (!isCalling()) {
                    CallManager.getInstance().requestCall(getSupportFragmentManager());
                }
            }
        };
        // otherUser is non-null here because loadUserInfo returns before calling setupAdapter when
        // parsing produced nothing.
        messageAdapter.setOtherUserIcon(otherUser.getIcon());
        rcyChat.setAdapter(messageAdapter);
    }

    /**
     * Anchors an empty P2P message at the current time and queries older messages up to the
     * current window size. On success, the whole window is re-rendered through showMessages,
     * replacing the adapter's data; isFirst decides whether the list scrolls to the bottom.
     */
    private void loadHistoryMessages(String account, final boolean isFirst) {
        com.netease.nimlib.sdk.msg.model.IMMessage anchor = MessageBuilder.createEmptyMessage(account, SessionTypeEnum.P2P, System.currentTimeMillis());
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, pageSize * pageIndex, false)
                .setCallback(new RequestCallback<List<com.netease.nimlib.sdk.msg.model.IMMessage>>() {
                    @Override
                    public void onSuccess(List<com.netease.nimlib.sdk.msg.model.IMMessage> param) {
                        handleHistory(param);
                    }

                    public void handleHistory(List<com.netease.nimlib.sdk.msg.model.IMMessage> param) {
                        srlChat.setRefreshing(false);
                        if (param == null || param.size() == 0) {
                            showToast("没有更多对话信息");
                            return;
                        }

                        // If the window did not grow, no older messages exist: the toast is shown,
                        // but the list is still re-rendered with nothing new. Example: the first
                        // load returns 20 (new 20, pageIndex 2); a refresh asks for 40 and gets 35
                        // (new 15, pageIndex 3); the next asks for 60, gets 35 again and hits this
                        // branch.
                        int newLoadedCount = param.size();
                        if (loadedCount == newLoadedCount) {
                            showToast("没有更多对话信息");
                            newMessageCount = 0;
                            showMessages(param, true, isFirst);
                            return;
                        }
                        newMessageCount = newLoadedCount - loadedCount;
                        loadedCount = newLoadedCount;
                        pageIndex++;
                        showMessages(param, true, isFirst);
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
     * Converts SDK messages into ChatInfo rows, walking the input from its last element to its
     * first. isHistory true replaces the adapter data; false appends. Custom messages that are not
     * gifts or red packets, or that have no remote extension, are skipped and never shown.
     */
    private void showMessages(List<com.netease.nimlib.sdk.msg.model.IMMessage> messages, boolean isHistory, boolean scrollToBottom) {
        List<ChatInfo> list = new ArrayList<>();
        // 加载所有消息，注意是顺序
        int length = messages.size();
        String sessionId = "";
        sessionId = (String) SpUtils.get("user_id", "");
        for (int i = 0; i < messages.size(); ++i) {
            final com.netease.nimlib.sdk.msg.model.IMMessage data = messages.get(length - i - 1);

            ChatInfo info = new ChatInfo();
            info.setUuid(data.getUuid());
            info.time = data.getTime();
            info.content = data.getContent();
            info.fromAccount = data.getFromAccount();
            MsgTypeEnum msgTypeEnum = data.getMsgType();
            MsgStatusEnum msgStatusEnum = data.getStatus();
            info.setMsgTypeEnum(msgTypeEnum);
            info.setMsgStatusEnum(msgStatusEnum);
            info.setRemoteRead(data.isRemoteRead());


            Map<String, Object> remote = data.getRemoteExtension();
            Map<String, Object> params = null;
            if (data.getLocalExtension() != null) {
                params = data.getLocalExtension();
            }

            // Failed messages keep their IMMessage so the adapter has something to resend.
            if (msgStatusEnum.equals(MsgStatusEnum.fail)) {
                //发送失败 重新发送
                info.setImMessage(data);
            }

            // Picks the image URL and imagetype. With a local extension, the user's own images
            // prefer the remote "imageurl" and fall back to the attachment URL, and imagetype
            // comes from the local extension. Without one, the URL is the attachment's, imagetype
            // comes from the remote extension, and it defaults to 1 when there is none.
            if (msgTypeEnum.equals(MsgTypeEnum.image)) {
                info.image = 1;
                com.netease.nimlib.sdk.msg.attachment.ImageAttachment attachment = (ImageAttachment) data.getAttachment();
                if (params != null) {
                    if (data.getFromAccount().equals(sessionId)) {
                        if (remote.get("imageurl") == null) {
                            info.imageurl = attachment.getUrl();
                        } else {
                            info.imageurl = (String) remote.get("imageurl");
                        }
                    } else {
                        info.imageurl = attachment.getUrl();
                    }
                    info.imagetype = (Integer) params.get("imagetype");
                } else {
                    if (remote != null) {
                        info.imageurl = attachment.getUrl();
                        info.imagetype = (Integer) remote.get("imagetype");
                    } else {
                        info.imageurl = attachment.getUrl();
                        info.imagetype = 1;
                    }

                }

            } else if (msgTypeEnum.equals(MsgTypeEnum.audio)) {
                // For audio, time is overwritten with the clip duration, so for these rows it no
                // longer holds the send time.
                AudioAttachment attachment = (AudioAttachment) data.getAttachment();
                Recorder recorder = new Recorder(attachment.getDuration(), attachment.getPathForSave());
                info.recorder = recorder;
                info.time = attachment.getDuration();
            } else if (msgTypeEnum.equals(MsgTypeEnum.avchat)) {
                AVChatAttachment attachment = (AVChatAttachment) data.getAttachment();
                info.setAvChatAttachment(attachment);
            } else if (msgTypeEnum.equals(MsgTypeEnum.custom)) {
                if (remote == null) {
                    continue;
                }

                // String.valueOf turns a missing "type" into "null", which falls into the skip
                // branch. A gift with an empty "imageurl" is still listed, but without gift
                // fields.
                String type = String.valueOf(remote.get("type"));
                if (type.equals("gift")) {
                    if (!remote.get("imageurl").equals("")) {
                        info.giftimageurl = (String) remote.get("imageurl");
                        info.gift = 1;
                        info.giftimagename = (String) remote.get("imagename");
                        info.giftnumber = (String) remote.get("giftnumber");
                    }
                } else if (type.equals("red")) {
                    info.chattonikename = (String) remote.get("rednick");
                    info.red = 1;
                    info.redprice = (String) remote.get("redprice");
                    info.coinPrice = (String) remote.get("coinPrice");
                } else {
                    continue;
                }
            }

            ChatInfo item = info;
            // Rows sent by the stored user id are marked outgoing, and their uuid is registered
            // with the adapter; call records are not registered.
            if (data.getFromAccount().equals(sessionId)) {
                //自己发出去
                item.fromOrTo = 1;
                if (!msgTypeEnum.equals(MsgTypeEnum.avchat)) {
                    messageAdapter.addSentUuid(data.getUuid());//加入到以发送的消息当中。
                }
            } else {
                //接受
                item.fromOrTo = 0;
            }
            list.add(item);
        }

        // An empty result, for example a batch of only skipped custom messages, leaves the adapter
        // untouched and shows the toast.
        if (list == null || list.size() == 0) {
            showToast("没有更多对话信息");
            return;
        }
        if (messageAdapter != null && isHistory) {
            messageAdapter.getData().clear();
        }
        refreshMessages(isHistory, list);
        // When not scrolling to the bottom, the list is positioned at newMessageCount + 5, the
        // rows just below the newly prepended older ones. Example: 15 new rows gives position 20.
        if (scrollToBottom) {
            scrollToBottom();
        } else {
            rcyChat.post(new Runnable() {
                @Override
                public void run() {
                    rcyChat.scrollToPosition(newMessageCount + 5);
                }
            });
        }
    }


    /**
     * setNewData replaces the rows and jumps straight to the last one; addData appends without
     * moving.
     */
    public void refreshMessages(boolean isHistory, List<ChatInfo> list) {
        if (messageAdapter != null) {
            if (isHistory) {
                messageAdapter.setNewData(list);
                layoutManager.scrollToPosition(list.size() - 1);
            } else {
                messageAdapter.addData(list);
            }
        }
    }

    /**
     * Reads the item count when the runnable runs, 300 ms later, so rows added in the meantime are
     * included.
     */
    private void scrollToBottom() {
        if (rcyChat == null || messageAdapter == null)
            return;
        rcyChat.postDelayed(new Runnable() {
            @Override
            public void run() {
                rcyChat.scrollToPosition(messageAdapter.getItemCount() - 1);
            }
        }, 300);
    }

    /**
     * Requests hiding from the input's window, then checks the window's soft-input mode. If that
     * mode is not SOFT_INPUT_STATE_HIDDEN, it also hides from the currently focused view.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etChatInput, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(this.etChatInput.getWindowToken(), 0);

        Activity activity = getActivity();
        InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;

        //判断软键盘是否打开，没有打开直接return
        if (isOpen) {
            if (activity.getCurrentFocus() != null) {
                im.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void showKeyboard(EditText edt) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edt, 0);
    }


    private void checkCallState() {
        if (isCalling()) {
        }
    }

    private void hangUp() {
        AVChatManager.getInstance().hangUp2(0, null);
    }

    /**
     * Returns this activity, so the anonymous listeners can call getActivity() instead of a
     * qualified this.
     */
    private Activity getActivity() {
        return this;
    }

    @Override
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        if (elEmotion.getVisibility() == View.VISIBLE) {
            elEmotion.setVisibility(View.GONE);
        } else if (rcyChatSelecte.getVisibility() == View.VISIBLE) {
            rcyChatSelecte.setVisibility(View.GONE);
        } else {
            finish();
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionGen dispatches the result to the methods annotated with the matching request
        // code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * For request code 100: when pendingCall is set and the peer is a robot, a video call is
     * requested (audio call off). When pendingCall is set for any other peer, nothing happens.
     * Otherwise the picture picker opens.
     */
    @PermissionSuccess(requestCode = 100)
    public void onMediaPermissionGranted() {
        if (pendingCall) {
            if (isRobot) {
                CallManager.getInstance().setAudioCall(false).requestCall(getSupportFragmentManager());
            }
        } else {
            PictureSelector.select(this, 9, 1);
        }
    }

    @PermissionFail(requestCode = 100)
    public void onMediaPermissionDenied() {
        ActivityUtil.showPermissionDenied(this, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    ArrayList<String> loadedPAths = data.getStringArrayListExtra("select_result");
                    if (messageAdapter != null && loadedPAths != null && !loadedPAths.isEmpty()) {
                        for (int i = 0; i < loadedPAths.size(); ++i) {
                            final String path = loadedPAths.get(i);
                            IMMessage message = GiftMessageSender.getInstance().sendImage(chatUserId, path, isOriginalImage, new GiftMessageSender.OnGiftMessageListener() {
                                @Override
                                public void onStatusChanged(IMMessage message, Boolean isVip) {
                                    messageAdapter.updateMessage(message, isVip);
                                }
                            });
                            messageAdapter.addMessage(message);
                        }
                        messageAdapter.notifyDataSetChanged();
                        scrollToBottom();
                    }
                    break;
                case 1://传入图片地址
                    if (messageAdapter != null) {
                        String str = PreferenceManager.getDefaultSharedPreferences(this)
                                .getString("pl.aprilapps.easyphotopicker.last_photo", null);
                        if (str != null) {
                            String fpath = str;
                            IMMessage message = GiftMessageSender.getInstance().sendImage(chatUserId, fpath, isOriginalImage, new GiftMessageSender.OnGiftMessageListener() {
                                @Override
                                public void onStatusChanged(IMMessage message, Boolean isVip) {
                                    messageAdapter.updateMessage(message, isVip);
                                }
                            });
                            messageAdapter.addMessage(message);
                            messageAdapter.notifyDataSetChanged();
                            scrollToBottom();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Sending text, a voice message and the picture menu check this flag.
     */
    private boolean notBlocked = true;

    /**
     * Always false, so every check against it passes.
     */
    private boolean isBlockedUser() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(chatUserId, SessionTypeEnum.P2P);
    }

    /**
     * Rebuilt on each onStart to pad the title bar under the status bar; onDestroy releases it.
     */
    private ImmersionBar chatImmersionBar;

    @Override
    protected void onStart() {
        super.onStart();
        chatImmersionBar = ImmersionBar.with(this)
                .titleBar(R.id.fl_chat)
                .keyboardEnable(true);
        chatImmersionBar.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        observeMessages(false);
        dismissVipCenter();
        if (audioPlayer != null)
            audioPlayer.stop();
        if (chatImmersionBar != null) {
            chatImmersionBar.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (audioPlayer != null)
            audioPlayer.stop();
        NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
    }

    @Override
    public String getCurrentSessionId() {
        return chatUserId;
    }

    /**
     * Only messages whose sender is the peer are kept, so the user's own messages synced from
     * other devices, and messages from other sessions, are dropped. Kept messages are passed to
     * GiftMessageSender first, then appended and scrolled to.
     */
    Observer<List<com.netease.nimlib.sdk.msg.model.IMMessage>> incomingMessageObserver = new Observer<List<com.netease.nimlib.sdk.msg.model.IMMessage>>() {
        @Override
        public void onEvent(List<com.netease.nimlib.sdk.msg.model.IMMessage> messages) {
            handleMessages(messages);
        }

        public void handleMessages(List<com.netease.nimlib.sdk.msg.model.IMMessage> messages) {
            // Only the messages from the open peer are shown. They are appended without clearing
            // the list.
            List<com.netease.nimlib.sdk.msg.model.IMMessage> current = new ArrayList<>();
            for (com.netease.nimlib.sdk.msg.model.IMMessage message : messages) {
                if (chatUserId.equals(message.getFromAccount())) {
                    current.add(message);
                }
            }
            if (!current.isEmpty()) {
                // 如果是当前用户聊天界面则返回消息
                GiftMessageSender.getInstance().onMessagesReceived(current, chatUserId);
                showMessages(current, false, true);
            } // if 聊天对象
        }
    };

    /**
     * The observers are fields because unregistering needs the same instances that were
     * registered.
     */
    private void observeMessages(boolean observe) {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, observe);
        NIMClient.getService(MsgServiceObserve.class).observeMessageReceipt(receiptObserver, observe);
    }

    /**
     * Only the first receipt in a batch is checked; when its session is the open peer, the adapter
     * recomputes the read state of its rows.
     */
    Observer<List<MessageReceipt>> receiptObserver = new Observer<List<MessageReceipt>>() {
        @Override
        public void onEvent(List<MessageReceipt> messageReceipts) {
            handleReceipts(messageReceipts);
        }

        public void handleReceipts(List<MessageReceipt> messageReceipts) {
            if (messageReceipts == null || messageReceipts.size() == 0)
                return;
            MessageReceipt messageReceipt = messageReceipts.get(0);
            if (!TextUtils.isEmpty(chatUserId) && messageAdapter != null && messageReceipt.getSessionId().equals(chatUserId)) {
                messageAdapter.refreshReadState();
            }
        }
    };


    /**
     * Reloads with isFirst true and the current pageIndex, so the window size is kept and the list
     * ends at the bottom.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(ReloadMessagesEvent event) {
        loadHistoryMessages(chatUserId, true);
    }

    final String typingHint = "对方正在输入...";
    /**
     * Counts scheduled title toggles; it is never reset, so the animation runs at most once per
     * screen instance.
     */
    int typingCount = 0;

    /**
     * If the peer's isVideo is not 1, a toast is shown and the profile is re-fetched quietly.
     * Otherwise, unless a call is in progress, it marks pendingCall and requests the permission;
     * the call itself starts in onMediaPermissionGranted. A null otherUser skips the first check.
     */
    private void requestVideoCall() {
        if (otherUser != null && otherUser.getIsVideo() != 1) {
            showToast("对方视频通话开启了勿扰");
            loadUserInfo(chatUserId, false);
        } else if (!isCalling()) {
            pendingCall = true;
            ActivityUtil.requestCameraPermission(this);
        }
    }


    private void showGiftDialog() {
        SendGiftFragment.show2(getSupportFragmentManager(), chatUserId, new SendGiftFragment.OnGiftSentListener() {
            @Override
            public void onGiftSent(GiftListInfo info, int ponum) {
                // The chosen count is sent as a string alongside the gift icon and name; the row
                // is shown before delivery and updated by the status callback.
                IMMessage message = GiftMessageSender.getInstance().sendGift(chatUserId, info.getIcon(), info.getGiftName(), String.valueOf(ponum),
                        new GiftMessageSender.OnGiftMessageListener() {
                            @Override
                            public void onStatusChanged(IMMessage message, Boolean isVip) {
                                messageAdapter.updateMessage(message, isVip);
                            }
                        });
                messageAdapter.addMessage(message);
                hideKeyboard();
                messageAdapter.notifyDataSetChanged();
                scrollToBottom();
            }
        });
    }

    private void showRedPacketDialog() {
        RedPacketFragment.show(getSupportFragmentManager(), chatUserId, otherUser, new RedPacketFragment.OnRedPacketSentListener() {
            @Override
            public void onRedPacketSent(String searchContent, String price) {
                // The total is count times price, both parsed as doubles. For example, "3" and "5"
                // give 15.0, sent as "15.0". If either fails to parse, the total stays 0 and "0.0"
                // is sent.
                double numberInteger = 0;
                try {
                    double inte = Double.valueOf(searchContent); //读到个数
                    double pr = Double.valueOf(price); //读到价格
                    numberInteger = inte * pr;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                IMMessage message = GiftMessageSender.getInstance().sendRedPacket(chatUserId, otherUser.getNickName(), String.valueOf(numberInteger),
                        searchContent, new GiftMessageSender.OnGiftMessageListener() {
                            @Override
                            public void onStatusChanged(IMMessage message, Boolean isVip) {
                                messageAdapter.updateMessage(message, isVip);
                            }
                        });
                messageAdapter.addMessage(message);
                hideKeyboard();
                messageAdapter.notifyDataSetChanged();
                scrollToBottom();
            }
        });
    }

    /**
     * loadedCount is the size of the last history result; newMessageCount is how much it grew, and
     * showMessages uses it to place the scroll after a refresh.
     */
    private int loadedCount = 0;
    private int newMessageCount = 0;

    @OnClick({R.id.iv_chat_emo, R.id.bt_send_message, R.id.iv_chat_add})
    public void onViewClicked(View view) {
        // Checks the network with the application context; every button is ignored with a toast
        // while offline.
        if (!NetworkUtil.isNetAvailable(MyApplication.getAppContext()))
            Toast.makeText(MyApplication.getAppContext(), "网络异常", Toast.LENGTH_SHORT).show();
        else {
            switch (view.getId()) {
                case R.id.iv_chat_emo:
                    hideKeyboard();
                    rcyChatSelecte.setVisibility(View.GONE);
                    elEmotion.setVisibility(View.VISIBLE);
                    break;
                case R.id.bt_send_message:
                    sendTextMessage();
                    break;
                // The add button closes the keyboard and emoji panel and toggles the tool grid.
                case R.id.iv_chat_add:
                    hideKeyboard();
                    elEmotion.setVisibility(View.GONE);

                    if (rcyChatSelecte.getVisibility() == View.VISIBLE) {
                        rcyChatSelecte.setVisibility(View.GONE);
                    } else {
                        rcyChatSelecte.setVisibility(View.VISIBLE);
                    }

                    break;
            }
        }
    }

    /**
     * Always false, so call-related checks never see a call in progress.
     */
    private Boolean isCalling() {
        return false;
    }

    private void payForContact(boolean byVip) {
        // On success, re-fetches the current user's profile and tells the user to view the result.
        ApiService2.payContact(chatUserId, byVip, new ApiCallback() {
            @Override
            public void onSuccess(String s) {
                //购买成功
                loadCurrentUser();
                showToast("购买成功，请点击查看");
            }
        });
    }

    /**
     * Uses the user id stored in preferences. A parse failure leaves myUserInfo unchanged.
     * onFinish also dismisses the loading dialog, including the one opened by loadUserInfo.
     */
    private void loadCurrentUser() {
        String user_id;
        user_id = (String) SpUtils.get("user_id", "");
        ApiService2.getUserInfo(user_id, new ApiCallback() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                try {
                    myUserInfo = gson.fromJson(s, UserInfoBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Set only by checkRobotUser; sendTextMessage and onMediaPermissionGranted read it.
     */
    private boolean isRobot;

    /**
     * Users whose profile has isVip equal to 1 are skipped. For everyone else, nextInt(2) returns
     * 0 or 1, so the typing animation starts about half the time.
     */
    private void maybeShowVipPrompt() {
        if (myUserInfo == null) {
            myUserInfo = UserManager.getUserInfo();
        }

        if (myUserInfo.getIsVip() == 1)
            return;

        int number = new Random().nextInt(2);
        Logger.d("number :" + number);

        if (number == 1) {
            scheduleTypingHint(false);
        }

    }

    // 标题在昵称和“对方正在输入...”之间交替显示
    private void scheduleTypingHint(final boolean nickname) {
        if (typingCount > 5)
            return;
        typingCount++;
        tvChatTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                String nickName = otherUser.getNickName();
                tvChatTitle.setText(nickname ? (nickName == null ? "" : nickName) : typingHint);
                scheduleTypingHint(!nickname);
            }
        }, nickname ? 3000 : 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipStateChanged(VipStateEvent event) {
        if (event.isUpdated()) {
            loadCurrentUser();
        }
    }

    /**
     * Kept so onDestroy can close the dialog; dismissAllowingStateLoss avoids the exception a
     * plain dismiss throws after state has been saved.
     */
    private WCShowFragment vipFragment;


    public void showVipCenter() {
        hideKeyboard();
        vipFragment = VipCenterFragment.showVipCenterForUser(getSupportFragmentManager(), chatUserId);
    }

    public void dismissVipCenter() {
        if (vipFragment != null) {
            vipFragment.dismissAllowingStateLoss();
            vipFragment = null;
        }
    }

    private boolean canSendMessage = true;

    /**
     * Lazily falls back to UserManager's cached profile when the backend fetch has not filled the
     * field yet.
     */
    private UserInfoBean getMyUserInfo() {
        if (myUserInfo == null) {
            myUserInfo = UserManager.getUserInfo();
        }
        return myUserInfo;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageRevoked(MessageRevokedEvent event) {
        if (event.isRefresh()) {
            if (messageAdapter != null) {
                srlChat.setRefreshing(true);
                loadHistoryMessages(chatUserId, false);
            }
        }
    }
}
