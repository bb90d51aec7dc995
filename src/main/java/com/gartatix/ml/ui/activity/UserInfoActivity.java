/*
 * Shows another user's profile and the actions on it, as the view side of a presenter pair.
 * initView lets the presenter read the target user from the intent, and loadData shows the loading
 * state and asks the presenter to load. showUserInfo and the other contract methods then fill the
 * screen from the presenter's data. Clicks use the presenter's current user to open chat, private
 * pictures, gifts, labels and share, to follow or unfollow, to start audio or video calls, and to
 * report or change the blacklist. The voice introduction plays through AudioPlayer2, which is
 * released when the activity is destroyed.
 */
package com.gartatix.ml.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartatix.ml.R;
import com.gartatix.ml.bean.Label;
import com.gartatix.ml.bean.UserInfoBean;
import com.gartatix.ml.contract.UserInfoContract;
import com.gartatix.ml.manager.CallManager;
import com.gartatix.ml.presenter.UserInfoPresenter;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.ui.activity.base.MVPBaseActivity;
import com.gartatix.ml.util.StringUtils;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.util.audio.AudioPlayer2;
import com.gartatix.ml.view.FlowLayout;
import com.gartatix.ml.view.LoadingEmptyLayout;
import com.gartatix.ml.view.banner.BannerItem;
import com.gartatix.ml.view.banner.BannerItemBuilder;
import com.gartatix.ml.view.banner.UserInfoBanner;
import com.gartatix.ml.view.dialog.ActionSheetDialog;
import com.gartatix.ml.view.dialog.UserLabelDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's profile ("userId" of the intent): the avatar banner, voice introduction, prices,
 * labels, and the follow, chat, call, gift, private-picture, share and report actions.
 */
public class UserInfoActivity extends MVPBaseActivity implements UserInfoContract.UserInfoView {

    UserInfoBanner banner;
    TextView tvVoice;
    ImageView ivVideochat;
    TextView tvNickname;
    TextView tvAge;
    TextView tvMgrade;
    TextView tvVgrade;
    TextView tvId;
    ImageView ivCity;
    TextView tvCity;
    TextView tvCallprice;
    TextView tvVideoprice;
    TextView tvConcern;
    TextView tvCalltime;
    TextView tvCallrate;
    TextView tvDesc;
    LinearLayout llDesc;
    TextView tvPrivatepicTitle;
    TextView tvPrivateMore;
    LinearLayout llPrivatepicMore;
    RecyclerView rvPrivatepic;
    LinearLayout llPrivatepic;
    TextView tvVideoTitle;
    TextView tvVideoMore;
    LinearLayout llVideoMore;
    RecyclerView rvVideo;
    LinearLayout llVideo;
    LinearLayout llUsercomment;
    FlowLayout wwvUsercomment;
    TextView tvGiftTitle;
    TextView tvGiftMore;
    LinearLayout llGiftMore;
    RecyclerView rvGift;
    LinearLayout llChat;
    LinearLayout llCall;
    View topbar;
    ImageView ivClose;
    ImageView ivShare;
    ImageView ivMore;
    LoadingEmptyLayout emptyLayout;
    LinearLayout bottombar;
    NestedScrollView scrollView;
    ImageView ivAdd1;

    /**
     * Created on first use by getPresenter.
     */
    private UserInfoPresenter presenter;
    /**
     * True while the voice introduction is playing; it decides whether a tap on tvVoice stops or
     * starts playback.
     */
    private boolean isVoicePlaying;

    @Override
    protected BasePresenter createPresenter() {
        // Returns the lazily made presenter rather than a new one, so the base class and this
        // activity share one instance.
        return getPresenter();
    }

    protected UserInfoPresenter getPresenter() {
        if (presenter == null) {
            presenter = new UserInfoPresenter(this);
        }
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initView() {
        // Must run before getTargetUserId, which reads the id that this call takes from the
        // intent.
        getPresenter().handleIntent(getIntent());
        // On one's own profile, the bottom bar and the more menu are hidden.
        if (getPresenter().getTargetUserId().equals(UserManager.getUserInfo().getUserId())) {
            bottombar.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadData() {
        // The loading state stays until showUserInfo or showLoadError replaces it.
        emptyLayout.showLoading();
        getPresenter().loadUserInfo();
    }

    @Override
    public void showUserInfo() {
        UserInfoBean user = getPresenter().getUserInfo();
        List<BannerItem> items = new ArrayList<>();
        // The banner holds a single item, the avatar, with the default banner image used as
        // placeholder and on error.
        items.add(new BannerItemBuilder(this).setImageUrl(user.getIcon()).setPlaceholder(R.mipmap.defualt_banner)
                .setErrorImage(R.mipmap.defualt_banner).setScaleType(BannerItem.BannerScaleType.CenterCrop));
        banner.setItems(items);
        tvVoice.setVisibility(StringUtils.isEmpty(user.getVoiceSignature()) ? View.GONE : View.VISIBLE);
        // The length in seconds is shown followed by an apostrophe, so 12 becomes 12'.
        tvVoice.setText(user.getVoiceSignatureTime() + "'");
        tvNickname.setText(user.getNickName());
        tvAge.setText(user.getAge() + "");
        tvMgrade.setText(user.getmGrade());
        tvVgrade.setText(user.getvGrade());
        tvId.setText("ID:" + user.getUserId());
        tvCity.setText(StringUtils.isEmpty(user.getCity()) ? "未知" : user.getCity());
        tvCallprice.setText(user.getChatPrice() + "金币/分钟");
        tvVideoprice.setText(user.getVideoPrice() + "金币/分钟");
        tvCalltime.setText(user.getCallTimeSum());
        tvCallrate.setText(user.getCallRate());
        llDesc.setVisibility(StringUtils.isEmpty(user.getSignature()) ? View.GONE : View.VISIBLE);
        tvDesc.setText(user.getSignature());
        // An isFollow of 1 means the current user follows this one; any other value shows the
        // plain follow label.
        setFollowState(user.getIsFollow() == 1);
        emptyLayout.hide();
    }

    @Override
    public void setFollowState(boolean isFollowed) {
        tvConcern.setText(isFollowed ? "已关注" : "关注");
    }

    @Override
    public void showLabels() {
        // Cleared first so that a reload, such as the one after labels are chosen, does not add
        // the labels twice.
        wwvUsercomment.removeAllViews();
        for (Label label : getPresenter().getLabels()) {
            TextView view = new TextView(this);
            // The padding values are raw pixels, since setPadding takes pixels.
            view.setPadding(12, 4, 12, 4);
            // Each label shows its name, a space and its count.
            view.setText(label.getLabelName() + " " + label.getLabelCount());
            wwvUsercomment.addView(view);
        }
    }

    @Override
    public void showCount(int count) {
    }

    @Override
    public void showInsufficientGold() {
        showToast("金币不足请充值");
    }

    @Override
    public void onCallState(boolean isSuccess, boolean isCanCall) {
    }

    @Override
    public void showCallDialog(String userId) {
        // Starts an audio call to the given user through CallManager, using this activity's
        // fragment manager for its UI.
        CallManager.getInstance().setAudioCall(true).callUser(userId, getSupportFragmentManager());
    }

    @Override
    public void hideCallDialog(String userId) {
        // Starts the call with setAudioCall(false); the video-chat button goes through here.
        CallManager.getInstance().setAudioCall(false).callUser(userId, getSupportFragmentManager());
    }

    @Override
    public void showLoadError() {
        // Retrying shows the loading state again and repeats the presenter's load.
        emptyLayout.showError("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.showLoading();
                getPresenter().loadUserInfo();
            }
        });
    }

    @Override
    public void showContent() {
        emptyLayout.hide();
    }

    public void onViewClicked(View view) {
        final UserInfoBean user = getPresenter().getUserInfo();
        switch (view.getId()) {
            case R.id.tv_voice:
                // Toggles playback. The completion listener resets the flag, so the next tap plays
                // again instead of stopping.
                if (isVoicePlaying) {
                    isVoicePlaying = false;
                    AudioPlayer2.stop();
                } else {
                    isVoicePlaying = true;
                    AudioPlayer2.play(user.getVoiceSignature(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            isVoicePlaying = false;
                        }
                    });
                }
                break;
            case R.id.tv_concern:
                // The follow state is read back from tvConcern's text, so the labels written by
                // setFollowState must match this check.
                if ("已关注".equals(tvConcern.getText().toString())) {
                    getPresenter().unfollow();
                } else {
                    getPresenter().follow();
                }
                break;
            case R.id.ll_privatepic_more:
                UserPrivatePicActivity.start(this, getPresenter().getTargetUserId(), user.getNickName());
                break;
            case R.id.ll_gift_more:
                GiftListActivity.start(this, getPresenter().getTargetUserId(), user.getNickName());
                break;
            case R.id.ll_usercomment:
                // Opens the label dialog for this user and sex. After labels are chosen, the whole
                // profile is loaded again to show the new counts.
                new UserLabelDialog(this).build().setUser(getPresenter().getTargetUserId(), user.getSex()).setCallback(new UserLabelDialog.LabelCallback() {
                    @Override
                    public void onLabelsSelected(List<Integer> labels) {
                        getPresenter().loadUserInfo();
                    }
                }).show();
                break;
            case R.id.ll_chat:
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("userId", getPresenter().getTargetUserId());
                startActivity(intent);
                break;
            case R.id.ll_call:
                // An isCall of 2 means the user refuses voice calls, so only a toast is shown.
                if (user.getIsCall() == 2) {
                    showToast("对方拒绝接受语音");
                } else {
                    showCallDialog(getPresenter().getTargetUserId());
                }
                break;
            case R.id.iv_videochat:
                // The same rule applies to video: an isVideo of 2 blocks the call.
                if (user.getIsVideo() == 2) {
                    showToast("对方拒绝接受视频");
                } else {
                    hideCallDialog(getPresenter().getTargetUserId());
                }
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_share:
                ShareActivity.start(getPresenter().getTargetUserId(), user.getNickName(), this);
                break;
            case R.id.iv_more:
                showMoreMenu();
                break;
            default:
                break;
        }
    }

    private void showMoreMenu() {
        // A cancelable action sheet with two items: report, which opens a second sheet of reasons,
        // and a blacklist item whose label follows isBlacked.
        new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        ActionSheetDialog reasons = new ActionSheetDialog(UserInfoActivity.this).builder();
                        for (int i = 0; i < getPresenter().getReportReasons().size(); i++) {
                            // A final copy of the loop index for the listener, which looks up the
                            // reason when tapped.
                            final int index = i;
                            reasons.addSheetItem(getPresenter().getReportReasons().get(i).getMsg(), ActionSheetDialog.SheetItemColor.Black,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            // Reports with the chosen reason's id, the logged-in
                                            // user as reporter and the profile's user as target.
                                            getPresenter().report(String.valueOf(getPresenter().getReportReasons().get(index).getReportId()),
                                                    UserManager.getUserInfo().getUserId(), getPresenter().getTargetUserId());
                                        }
                                    });
                        }
                        reasons.show();
                    }
                })
                .addSheetItem(getPresenter().isBlacked() ? "取消拉黑" : "拉黑", ActionSheetDialog.SheetItemColor.Red,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Sends 2 to take the user off the blacklist when already blacked,
                                // and 1 to add them otherwise.
                                getPresenter().changeBlacklist(getPresenter().getTargetUserId(), getPresenter().isBlacked() ? 2 : 1);
                            }
                        })
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared player when the activity ends, so a playing voice stops with the
        // screen.
        AudioPlayer2.release();
    }
}
