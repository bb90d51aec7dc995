/*
 * Shows one video from a list screen, with its uploader's details and buttons to follow, like,
 * comment, view the profile or start a paid video call. start() packs a VideoListBean and its list
 * position into the Intent, and initView() reads them back, sets up the looping player and the
 * labels, then starts playback. Follow, like and comment-count changes update the views here and
 * are posted on EventBus as VideoStateEvent with type 1, 2 or 3, carrying the position. A call
 * goes through two requests in order: the callee's status, then the caller's wallet.
 * onCallCheckResult() then opens the chat or a top-up prompt.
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

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.bean.UserWalletBean;
import com.gartatix.ml.bean.VideoListBean;
import com.gartatix.ml.event.CommentCountEvent;
import com.gartatix.ml.event.VideoStateEvent;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.ui.activity.base.BaseActivity;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.StringUtils;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.util.image.ImageLoader;
import com.gartatix.ml.util.log.LogUtil;
import com.gartatix.ml.util.player.CustomView.MyStandardGSYVideoPlayer;
import com.gartatix.ml.view.CircleImageView;
import com.gartatix.ml.view.dialog.AlertDialogBuilder;
import com.gartatix.ml.view.dialog.CommentDialogFragment;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:视频播放页
 */

public class VipVideoActivity extends BaseActivity {

    /**
     * Player for the clip. It is paused and resumed with the activity, and all videos are released
     * in onDestroy().
     */
    @BindView(com.gartatix.ml.R.id.video_player)
    MyStandardGSYVideoPlayer videoPlayer;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    /**
     * Start overlay. Only the player callback b hides it.
     */
    @BindView(com.gartatix.ml.R.id.iv_icon_start)
    ImageView ivIconStart;
    @BindView(R.id.civ_header)
    CircleImageView civHeader;
    /**
     * Follow button. It is shown only to viewers who don't own the video and don't already follow
     * the uploader, and it is hidden after a follow succeeds.
     */
    @BindView(com.gartatix.ml.R.id.iv_concern)
    ImageView ivConcern;
    @BindView(R.id.iv_zan)
    ImageView ivZan;
    /**
     * Like count shown on screen. likeVideo() parses this text to get the current count, so it
     * must always hold a plain integer.
     */
    @BindView(com.gartatix.ml.R.id.tv_zan_num)
    TextView tvZanNum;
    @BindView(com.gartatix.ml.R.id.ll_zan)
    LinearLayout llZan;
    /**
     * Comment count. It is set from the bean at start and later from CommentCountEvent.
     */
    @BindView(com.gartatix.ml.R.id.tv_comment)
    TextView tvComment;
    @BindView(com.gartatix.ml.R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    /**
     * Status icon. It is grey, green or red, depending on getLineStatus().
     */
    @BindView(R.id.iv_state)
    ImageView ivState;
    @BindView(com.gartatix.ml.R.id.tv_state)
    TextView tvState;
    /**
     * Status row. It is visible only when the uploader is online (status 1).
     */
    @BindView(com.gartatix.ml.R.id.ll_state)
    LinearLayout llState;
    /**
     * Per-minute call price. It is visible only when the uploader is online.
     */
    @BindView(com.gartatix.ml.R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    /**
     * Video-call button. It is shown only to other users while the uploader is online.
     */
    @BindView(com.gartatix.ml.R.id.iv_video)
    ImageView ivVideo;
    @BindView(com.gartatix.ml.R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.layout_topbar_iv_left)
    ImageView layoutTopbarIvLeft;
    @BindView(R.id.layout_topbar_tv_left)
    TextView layoutTopbarTvLeft;


    /**
     * The video shown here, read from the Intent in initView(). Every handler below reads it, and
     * onCommentCountEvent() updates its comment count.
     */
    private VideoListBean videoBean;
    /**
     * The item's index in the list that started this screen. It is echoed back in every
     * VideoStateEvent so subscribers can tell which item changed.
     */
    private int position;


    /**
     * Only launcher shown here. The extra keys "videoListBean" and "pos" must match the ones read
     * in initView().
     */
    public static void start(Activity context, VideoListBean dv, int pos) {
        Intent intent = new Intent(context, VipVideoActivity.class);
        intent.putExtra("videoListBean", dv);
        intent.putExtra("pos", pos);
        context.startActivity(intent);
    }


    /**
     * Adds a transparent status bar and keyboard handling to the base bar setup. The comment click
     * later turns keyboard handling off again.
     */
    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        TopBarBuilder.transparentStatusBar().keyboardEnable(true).init();
    }

    /**
     * Adds nothing to the base behaviour.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return com.gartatix.ml.R.layout.activity_vip_video;
    }

    @Override
    public void initListeners() {

    }

    /**
     * Builds the whole screen from videoBean and starts playback as its last step.
     */
    @Override
    public void initView() {

        // This activity needs the extra set by start(). Without it videoBean is null, and the
        // first getter call below throws.
        videoBean = getIntent().getParcelableExtra("videoListBean");
        // Falls back to 0 when no position was passed.
        this.position = getIntent().getIntExtra("pos", 0);

        // 增加封面
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Glide first shows a copy at 5% of full resolution, then the full cover, cropped to fill
        // the view.
        Glide.with(this).load(videoBean.getCoverUrl())
                .thumbnail(0.05f)
                .centerCrop()
                .into(imageView);
        // The cover image is shown as the player's thumbnail until playback starts.
        videoPlayer.setThumbImageView(imageView);
        videoPlayer.setHideKey(true);
        // Loops the clip and skips the Wi-Fi prompt.
        videoPlayer.setLooping(true);
        videoPlayer.setNeedShowWifiTip(false);
        videoPlayer.setIsTouchWiget(false);
        // The true argument asks the player to cache the stream while it plays.
        videoPlayer.setUp(videoBean.getVidUrl(), true, "");
        // Of all these callbacks, only b has a body.
        videoPlayer.setVideoAllCallBack(new VideoAllCallBack() {
            @Override
            public void a(String s, Object... objects) {

            }

            @Override
            public void b(String s, Object... objects) {
                ivIconStart.setVisibility(View.GONE);
            }

            @Override
            public void c(String s, Object... objects) {

            }

            @Override
            public void d(String s, Object... objects) {
            }

            @Override
            public void e(String s, Object... objects) {

            }

            @Override
            public void f(String s, Object... objects) {

            }

            @Override
            public void g(String s, Object... objects) {

            }

            @Override
            public void h(String s, Object... objects) {

            }

            @Override
            public void i(String s, Object... objects) {

            }

            @Override
            public void j(String s, Object... objects) {

            }

            @Override
            public void k(String s, Object... objects) {

            }

            @Override
            public void l(String s, Object... objects) {

            }

            @Override
            public void m(String s, Object... objects) {

            }

            @Override
            public void n(String s, Object... objects) {

            }

            @Override
            public void o(String s, Object... objects) {

            }

            @Override
            public void p(String s, Object... objects) {

            }

            @Override
            public void q(String s, Object... objects) {

            }

            @Override
            public void r(String s, Object... objects) {

            }

            @Override
            public void s(String s, Object... objects) {

            }

            @Override
            public void t(String s, Object... objects) {

            }

            @Override
            public void u(String s, Object... objects) {

            }

            @Override
            public void v(String s, Object... objects) {

            }
        });

        tvCity.setText(videoBean.getCity());
        tvNickname.setText(videoBean.getNickName());

        // Maps the status to an icon and label: 0 gives grey and 离线, 1 gives green and 在线, and any
        // other value, such as 2, gives red and 勿扰.
        String stateoflabel;
        if (videoBean.getLineStatus() == 0) {
            ivState.setImageResource(com.gartatix.ml.R.mipmap.stategrey);
            stateoflabel = "离线";
        } else if (videoBean.getLineStatus() == 1) {
            ivState.setImageResource(com.gartatix.ml.R.mipmap.stategreen);
            stateoflabel = "在线";
        } else {
            ivState.setImageResource(com.gartatix.ml.R.mipmap.statered);
            stateoflabel = "勿扰";
        }

        tvState.setText(stateoflabel);
        // The price string is shown with a per-minute coin suffix, so "30" becomes "30金币/分钟".
        tvPrice.setText(videoBean.getVideoPrice() + "金币/分钟");
        tvDesc.setText(videoBean.getDescribe());

        ImageLoader.loadAvatar(videoBean.getIcon(), this, civHeader);
        // Appending "" converts the int count to text, which likeVideo() later parses back.
        tvZanNum.setText(videoBean.getLove() + "");
        tvComment.setText(videoBean.getCommentNum() + "");
        ivZan.setImageResource(videoBean.isUserLike() ? com.gartatix.ml.R.mipmap.zan_click
                : com.gartatix.ml.R.mipmap.zan_noclick);

        // If no user ID is stored, both blocks below are skipped and the two buttons keep their
        // layout visibility.
        final String userId = UserManager.getInstance().getUserId();
        if (userId != null) {
            // The bean's user ID is converted to a string before it is compared with the stored
            // ID.
            if (userId.equals(String.valueOf(videoBean.getUserId()))) {
                ivVideo.setVisibility(View.GONE);
            } else {
                // 线上才显示 连接图标
                if (videoBean.getLineStatus() == 1) {
                    ivVideo.setVisibility(View.VISIBLE);
                } else {
                    ivVideo.setVisibility(View.GONE);
                }
            }
        }

        // Same owner test as above, this time for the follow button.
        if (userId != null) {
            if (!userId.equals(String.valueOf(videoBean.getUserId()))) {
                ivConcern.setVisibility(videoBean.isUserFollow() ? View.GONE
                        : View.VISIBLE);
            } else {
                ivConcern.setVisibility(View.GONE);
            }
        }

        if (videoBean.getLineStatus() == 1) {
            tvPrice.setVisibility(View.VISIBLE);
        } else {
            tvPrice.setVisibility(View.GONE);
        }

        if (videoBean.getLineStatus() == 1) {
            llState.setVisibility(View.VISIBLE);
        } else {
            llState.setVisibility(View.GONE);
        }

        // Starts playback only after the player and every label are set up.
        videoPlayer.startPlayLogic();
    }


    /**
     * All seven click targets come through this method and are dispatched by view ID.
     */
    @OnClick({com.gartatix.ml.R.id.iv_concern, R.id.civ_header, com.gartatix.ml.R.id.iv_video, com.gartatix.ml.R.id.ll_zan, com.gartatix.ml.R.id.ll_comment, R.id.layout_topbar_iv_left, R.id.layout_topbar_tv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The back icon and the back text both close the screen.
            case R.id.layout_topbar_iv_left:
                finish();
                break;
            case R.id.layout_topbar_tv_left:
                finish();
                break;
            // Follows the uploader.
            case com.gartatix.ml.R.id.iv_concern:
                followUser(String.valueOf(videoBean.getUserId()));
                break;
            // Opens the uploader's profile.
            case R.id.civ_header:
                MyInfoActivity.start(String.valueOf(videoBean.getUserId()), this);
                break;
            // Starts the status and balance check before any call is placed.
            case com.gartatix.ml.R.id.iv_video:
                requestVideoCall(String.valueOf(videoBean.getUserId()));
                break;
            // Toggles the like. The server reply decides whether the like was added or removed.
            case com.gartatix.ml.R.id.ll_zan:
                likeVideo(videoBean.getVideoId());
                break;
            case com.gartatix.ml.R.id.ll_comment:
                // Turns keyboard handling off before opening the comment dialog. Any exception
                // from showing the dialog is logged and swallowed.
                try {
                    TopBarBuilder.keyboardEnable(false).init();
                    CommentDialogFragment.newInstance(videoBean.getVideoId(), 0).show(getSupportFragmentManager(), "");
                } catch (Exception e) {
                    LogUtil.log(e.getMessage());
                }
                break;
        }
    }


    /**
     * 关注
     */
    public void followUser(String userId) {
        // Sends the current user ID and the target ID. On success the follow button hides and a
        // VideoStateEvent of type 1 is posted with followed set to true.
        ApiClient.fetchDetail(UserManager.getInstance().getUserId(), userId, new ApiCallback2() {
            @Override
            public void onSuccess(String value) {
                showToast("关注成功");
                ivConcern.setVisibility(View.GONE);
                // Type 1 marks a follow update. The uploader ID and the position let subscribers
                // find the item.
                VideoStateEvent videoEvent = new VideoStateEvent(1);
                videoEvent.setFollowed(true);
                videoEvent.setUserId(videoBean.getUserId());
                videoEvent.setPosition(position);
                EventBus.getDefault().post(videoEvent);
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 点赞
     */
    public void likeVideo(int videoId) {
        ApiClient.likeVideo(videoId, new ApiCallback2() {
            @Override
            public void onSuccess(String value) {
                // A null body, a body without "missage", or unparsable JSON all fall through to
                // the "服务器异常" toast. A transport failure (onFailure) shows its message.
                if (value != null) {
                    try {
                        JSONObject obj = new JSONObject(value);
                        if (obj.has("missage")) {
                            // Only the value "add" counts as a new like. Any other value is
                            // treated as the like being removed.
                            if ("add".equals(obj.getString("missage"))) {
                                // The new count comes from the visible count, so 12 becomes 13.
                                // The result is shown and posted as a type 2 event.
                                int loveNum = Integer.parseInt(tvZanNum.getText().toString().trim());
                                ivZan.setImageResource(com.gartatix.ml.R.mipmap.zan_click);
                                loveNum += 1;
                                tvZanNum.setText(loveNum + "");
                                showToast("点赞成功");
                                VideoStateEvent videoEvent = new VideoStateEvent(2);
                                videoEvent.setLiked(true);
                                videoEvent.setLoveNum(loveNum);
                                videoEvent.setPosition(position);
                                videoEvent.setVideoId(videoBean.getVideoId());
                                EventBus.getDefault().post(videoEvent);
                            } else {
                                int loveNum = Integer.parseInt(tvZanNum.getText().toString().trim());
                                ivZan.setImageResource(com.gartatix.ml.R.mipmap.zan_noclick);
                                // The count never drops below zero, so an unlike at 0 keeps 0.
                                if (loveNum > 0) {
                                    loveNum -= 1;
                                }
                                tvZanNum.setText(loveNum + "");
                                showToast("取消点赞");
                                VideoStateEvent videoEvent = new VideoStateEvent(2);
                                videoEvent.setLiked(false);
                                videoEvent.setLoveNum(loveNum);
                                videoEvent.setPosition(position);
                                videoEvent.setVideoId(videoBean.getVideoId());
                                EventBus.getDefault().post(videoEvent);
                            }
                            // Returns so that a handled reply skips the error toast below.
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                showToast("服务器异常");
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Runs on the main thread when a CommentCountEvent arrives, as long as this activity is
     * registered with EventBus. It updates the label and the bean, then posts a type 3 event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentCountEvent(CommentCountEvent event) {
        tvComment.setText("" + event.getCommentNum());
        videoBean.setCommentNum(event.getCommentNum());
        VideoStateEvent videoEvent = new VideoStateEvent(3);
        videoEvent.setCommentNum(event.getCommentNum());
        videoEvent.setPosition(position);
        videoEvent.setVideoId(videoBean.getVideoId());
        EventBus.getDefault().post(videoEvent);
    }

    /**
     * First step of the call flow. An empty body, a body missing either key, or invalid JSON ends
     * the flow with no message.
     */
    public void requestVideoCall(final String userId) {
        ApiClient.getVideoCallStatus(userId, new ApiCallback2() {
            @Override
            public void onSuccess(String value) {
                if (!StringUtils.isEmpty(value)) {
                    try {
                        JSONObject jsonObject = new JSONObject(value);
                        if (jsonObject.has("receiveVideo") && jsonObject.has("lineStatus")) {
                            boolean receiveVideo = jsonObject.getBoolean("receiveVideo");
                            int lineStatus = jsonObject.getInt("lineStatus");
                            // Fetches the wallet only when the callee accepts video and is online
                            // (status 1).
                            if (receiveVideo && lineStatus == 1) {
                                // 如果对方支持视频聊天并且在线
                                ApiClient.getUserWallet(UserManager.getInstance().getUserId(), new ApiCallback2() {
                                    @Override
                                    public void onSuccess(String value) {
                                        UserWalletBean bean = JsonUtils.fromJson(value, UserWalletBean.class);
                                        // The call may go ahead when the deposit is at least the
                                        // parsed price. For example, a deposit of 50 against "30"
                                        // passes, and 20 against "30" does not.
                                        onCallCheckResult(bean.getDeposit() >= Integer.parseInt(videoBean.getVideoPrice()));
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                        showToast(msg);
                                    }

                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                });
                            } else {
                                // Refusal is checked first, so receiveVideo false gives the
                                // refusal toast whatever the status. Status 2 means busy, status 0
                                // means offline, and any other value, such as 3, falls back to the
                                // refusal toast.
                                if (!receiveVideo) {
                                    showToast("对方拒绝接受视频");
                                } else if (lineStatus == 2) {
                                    showToast("对方状态繁忙");
                                } else if (lineStatus == 0) {
                                    showToast("对方已经离线");
                                } else {
                                    showToast("对方拒绝接受视频");
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Final step of the call flow. true opens the video chat with the uploader, and false shows a
     * top-up dialog.
     */
    public void onCallCheckResult(boolean isEnough) {
        if (isEnough) {
            // Opens the chat as a video call, passing the uploader's ID and 1.
            VideoChatActivity.start(this, String.valueOf(videoBean.getUserId()), AVChatType.VIDEO.getValue(), 1);
        } else {
            // The negative button has no listener, so it only closes the dialog. The positive
            // button opens the wallet screen.
            new AlertDialogBuilder(this).builder()
                    .setMsg("您的金币余额不足")
                    .setNegativeButton("稍后充值", null)
                    .setPositiveButton("充值金币", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyPurseActivity.start(VipVideoActivity.this);
                        }
                    })
                    .show();
        }
    }

    /**
     * Pauses the player with the activity so the clip doesn't keep playing in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();

    }

    /**
     * Resumes the player when the activity returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();

    }

    /**
     * Exposes the status-bar builder to other code.
     */
    public ImmersionBar getImmersionBar() {
        return TopBarBuilder;
    }

    /**
     * Releases every video through the shared GSYVideoManager, not only this player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();

    }
}
