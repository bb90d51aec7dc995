/*
 * Shows one user's profile: avatar, nickname, age badge, city, voice signature, follow and fan
 * counts, labels, and a two-page pager of fragments. initView reads the launch intent and builds
 * the pager, and loadData asks the presenter to load. The view methods (showUserInfo, showLabels,
 * setFollowState, showLoadError and the call dialogs) all read their data from one lazily created
 * presenter. The follow flag and fan count live in fields and are also written to the
 * "miban_cache" preferences, keyed by user id. Comparing the presenter's target id with the
 * logged-in user's id decides whether chat, follow, edit or report and block are offered.
 */
package com.gartatix.ml.ui.activity.vt;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartatix.ml.bean.PicsWallBean;
import com.gartatix.ml.bean.UserInfoBean;
import com.gartatix.ml.contract.UserInfoContract;
import com.gartatix.ml.event.RefreshEvent2;
import com.gartatix.ml.presenter.UserInfoPresenter;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.manager.CallManager;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.ui.activity.BuyGoldActivity;
import com.gartatix.ml.ui.activity.EditUserInfoActivity;
import com.gartatix.ml.ui.activity.ShareActivity;
import com.gartatix.ml.ui.activity.base.MVPBaseActivity;
import com.gartatix.ml.ui.fragment.vt.UserInfoFragment1;
import com.gartatix.ml.ui.fragment.vt.UserInfoFragment2;
import com.gartatix.ml.util.ActivityUtil;
import com.gartatix.ml.util.StringUtils;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.util.ViewUtils;
import com.gartatix.ml.util.audio.AudioPlayer2;
import com.gartatix.ml.util.image.ImageLoader;
import com.gartatix.ml.vest.view.LabelTextView;
import com.gartatix.ml.view.LoadingEmptyLayout;
import com.gartatix.ml.view.dialog.ActionSheetDialog;
import com.gartatix.ml.view.dialog.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MUserInfoActivity extends MVPBaseActivity implements UserInfoContract.UserInfoView {

    @BindView(R.id.vest_user_logo)
    ImageView vest_user_logo;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_concern)
    TextView tvConcern;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.ll_desc)
    LinearLayout llDesc;
    @BindView(R.id.ll_chat)
    View llChat;
    @BindView(R.id.tv_voice)
    TextView tvVoice;
    @BindView(R.id.tv_calltime)
    TextView tvCalltime;
    @BindView(R.id.ll_usercomment)
    LinearLayout llUsercomment;
    @BindView(R.id.emptyLayout)
    LoadingEmptyLayout emptyLayout;
    @BindView(R.id.iv_city)
    ImageView ivCity;
    @BindView(R.id.tv_city_1)
    TextView tvCity1;
    @BindView(R.id.tv_city_name)
    TextView tv_city_name;
    @BindView(R.id.iv_add1)
    ImageView ivAdd1;
    @BindView(R.id.view_city_1)
    View viewCity1;
    @BindView(R.id.view_city_2)
    View viewCity2;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.vest_fans_tv)
    TextView vest_fans_tv;
    @BindView(R.id.vest_follow_tv)
    TextView vest_follow_tv;

    int fansCount;
    private boolean followed;
    int followCount;
    String userId;
    String city;
    boolean isNearby;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    float selectedTextSize, unselectedTextSize;
    private boolean isVoicePlaying = false;
    private UserInfoPresenter presenter;
    private List<PicsWallBean> picsWall;

    /**
     * Returns the same lazily built instance as getPresenter, so the base class and this activity
     * share one presenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return getPresenter();
    }

    /**
     * Only "userId" and "city" are set here. A profile opened this way has no "isFuJin", "fansNum"
     * or "followNum" extras, so initView reads false, 0 and 0, and showUserInfo then falls back to
     * the server's counts.
     */
    public static void start(String userId, String city, Activity activity) {
        Intent intent = new Intent(activity, MUserInfoActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("city", city);
        activity.startActivity(intent);
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        TopBarBuilder.getInstance().build();
    }

    /**
     * Creates the presenter on first use and returns it on every later call. This lets any method,
     * including ones run before the base class asks for it, reach a presenter.
     */
    protected UserInfoPresenter getPresenter() {
        if (presenter == null) {
            presenter = new UserInfoPresenter(this);
        }
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.s_activity_user_info;
    }

    @Override
    public void loadData() {
        // 显示加载对话框
        emptyLayout.showLoading();
        // 获取数据
        getPresenter().loadUserInfo();
    }

    @Override
    public void initView() {
        // The presenter receives the intent before any of the getTargetUserId reads below.
        getPresenter().handleIntent(getIntent());
        // A null extra leaves the city field untouched, so showUserInfo can later fill it from the
        // server data.
        String city = getIntent().getStringExtra("city");
        if (city != null) {
            this.city = city;
        }
        isNearby = getIntent().getBooleanExtra("isFuJin", false);
        fansCount = getIntent().getIntExtra("fansNum", 0);
        followCount = getIntent().getIntExtra("followNum", 0);
        userId = getIntent().getStringExtra("userId");
        // getTargetUserId must be non-null here because equals is called on it. On one's own
        // profile chat is hidden; on anyone else's the more button is shown.
        if(getPresenter().getTargetUserId().equals(UserManager.getLoginUser().getUserId())) {
            llChat.setVisibility(View.GONE);
        } else {
            ivMore.setVisibility(View.VISIBLE);
        }
        UserInfoPagerAdapter userInfoPagerAdapter = new UserInfoPagerAdapter(getSupportFragmentManager());

        // List order is pager order: this fragment is page 0 and the next one is page 1. Both
        // receive the same "userId" argument.
        Fragment info1Fragment = new UserInfoFragment1();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        info1Fragment.setArguments(bundle);
        fragments.add(info1Fragment);

        Fragment xiangce = new UserInfoFragment2();
        Bundle bundle2 = new Bundle();
        bundle2.putString("userId", userId);
        xiangce.setArguments(bundle2);
        fragments.add(xiangce);

        viewpager.setAdapter(userInfoPagerAdapter);
        // These are passed to setTextSize(float), which treats them as sp. The selected tab gets
        // 21 and the other tab 15.
        selectedTextSize = 21.0f;
        unselectedTextSize = 15.0f;
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Restyles both tabs on every selection: the selected tab gets the main_color
                // underline and #141414 text at the larger size, and the other tab gets a white
                // underline and #797979 text at the smaller size.
                if (position == 0) {
                    viewCity1.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.main_color));
                    viewCity2.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

                    tvCity1.setTextColor(Color.parseColor("#797979"));
                    tvCity1.setTextSize(unselectedTextSize);

                    tvCity.setTextColor(Color.parseColor("#141414"));
                    tvCity.setTextSize(selectedTextSize);
                } else if (position == 1) {
                    viewCity1.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    viewCity2.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.main_color));

                    tvCity.setTextColor(Color.parseColor("#797979"));
                    tvCity.setTextSize(unselectedTextSize);

                    tvCity1.setTextColor(Color.parseColor("#141414"));
                    tvCity1.setTextSize(selectedTextSize);
                } else if (position == 2){
                    viewCity1.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    viewCity2.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent2 refreshEvent) {
    }

    @OnClick({2131755461, 2131755464, 2131755477, 2131755383, 2131755367, 2131755377, 2131755861, 2131756084})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id. Ids that match no case fall through to default and
        // do nothing.
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_more:
                // On one's own profile this opens the editor; for another user it opens the report
                // and block sheet.
                if(getPresenter().getTargetUserId().equals(UserManager.getLoginUser().getUserId())) {
                    EditUserInfoActivity.start(this);
                } else {
                    ivMore.setVisibility(View.VISIBLE);
                    showReportDialog();
                }
                break;
            case R.id.ll_chat:
                // Reads the presenter field directly. The chat screen opens only when the loaded
                // user id is non-empty.
                String targetUserId = presenter.getUserInfo().getUserId();
                if (!TextUtils.isEmpty(targetUserId)) {
                    Intent intent = new Intent(MUserInfoActivity.this, MMChatActivity.class);
                    intent.putExtra("userId", targetUserId);
                    startActivity(intent);
                }
                break;
            case R.id.tv_voice:
                toggleVoice();
                break;
            case R.id.tv_concern:
                toggleFollow();
                break;
            // The tab headers move the pager, and onPageSelected then restyles them.
            case R.id.ll_city:
                viewpager.setCurrentItem(0);
                break;
            case R.id.ll_city_1:
                viewpager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the share screen with the loaded user's id and nickname.
     */
    private void share() {
        ShareActivity.start(
                getPresenter().getUserInfo().getUserId(), 
                getPresenter().getUserInfo().getNickName(), 
                this);
    }

    /**
     * The first sheet has two items. "举报" opens a second sheet built from getReportReasons, and
     * "拉黑"/"取消拉黑" toggles the block list.
     */
    private void showReportDialog() {
        new ActionSheetDialog(this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        ActionSheetDialog jubaoDialog = new ActionSheetDialog(MUserInfoActivity.this);
                        jubaoDialog.builder()
                                .setCancelable(true)
                                .setCanceledOnTouchOutside(true);
                        // The sheet gets one item per report reason. j is a final copy of i so
                        // each listener reports its own reason. A click sends the reason's
                        // reportId as a string, the logged-in id and the target id.
                        for (int i = 0; i < getPresenter().getReportReasons().size(); i++) {
                            final int j=i;
                            jubaoDialog.addSheetItem(getPresenter().getReportReasons().get(i).getMsg(), ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    getPresenter().report(String.valueOf(getPresenter().getReportReasons().get(j).getReportId()), UserManager.getLoginUser().getUserId(), getPresenter().getUserInfo().getUserId());
                                }
                            });
                        }
                        jubaoDialog.show();
                    }
                })
                .addSheetItem((getPresenter().isBlacked() ? "取消拉黑" : "拉黑"), ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        getPresenter().changeBlacklist(getPresenter().getUserInfo().getUserId(), (getPresenter().isBlacked()) ? 2 : 1);
                    }
                })
                .show();
    }

    private void emptyHook() {

    }

    /**
     * Follow or unfollow is chosen from followed, which flips at each tap, so a second tap before
     * the answer sends the opposite request. The fan count changes locally before the server
     * answers and is saved at once, e.g. 10 while followed becomes 9 under "idfans" + userId and is
     * shown as "9粉丝". The label itself changes only when setFollowState is called back.
     */
    private void toggleFollow() {
        followed = !followed;
        if (!followed) {
            getPresenter().unfollow();
            fansCount--;
        } else {
            getPresenter().follow();
            fansCount++;
        }
        // The key is "idfans" plus the intent's userId. If that extra was absent, the
        // concatenation yields "idfansnull".
        saveFansCount(userId, fansCount);
        vest_fans_tv.setText(fansCount + "粉丝");
    }

    /**
     * isVoicePlaying decides the action. The first tap plays the voice signature, and a tap during
     * playback stops it. The completion listener clears the flag so the next tap plays again.
     */
    private void toggleVoice() {
        if (!isVoicePlaying) {
            isVoicePlaying = true;
            AudioPlayer2.play(getPresenter().getUserInfo().getVoiceSignature(), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    isVoicePlaying = false;
                }
            });
        } else {
            isVoicePlaying = false;
            AudioPlayer2.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player when the screen closes, so audio does not outlive the activity.
        AudioPlayer2.release();
    }

    /**
     * Fills the header from the presenter's loaded user, then hides the loading layout.
     */
    @Override
    public void showUserInfo() {
        UserInfoBean userInfo = getPresenter().getUserInfo();
        ImageLoader.load(userInfo.getIcon(), this, vest_user_logo);
        // Without a voice signature the voice button is hidden. Otherwise it shows the duration
        // with a trailing apostrophe, e.g. 12 becomes "12'".
        if (StringUtils.isEmpty(getPresenter().getUserInfo().getVoiceSignature())) {
            tvVoice.setVisibility(View.GONE);
        } else {
            tvVoice.setVisibility(View.VISIBLE);
            tvVoice.setText(getPresenter().getUserInfo().getVoiceSignatureTime() + "'");
        }
        tvNickname.setText(getPresenter().getUserInfo().getNickName());
        tvAge.setText(getPresenter().getUserInfo().getAge() + "");
        // Sex 1 gets the sex_boy background behind the age; any other value gets bg_woman.
        if (getPresenter().getUserInfo().getSex() == 1) {
            tvAge.setBackgroundResource(com.gartatix.ml.R.mipmap.sex_boy);
        } else {
            tvAge.setBackgroundResource(com.gartatix.ml.R.mipmap.bg_woman);
        }
        // The intent's city wins. When it is empty, the server city is used, and when both are
        // empty "未知" is shown.
        if (StringUtils.isEmpty(city)) {
            city = userInfo.getCity();
        }
        if (StringUtils.isEmpty(city)) {
            tv_city_name.setText("未知");
        } else {
            tv_city_name.setText(city);
        }
        // On one's own profile the follow button and its parent container are hidden. Otherwise
        // the follow flag is rebuilt from getIsFollow() == 1 and saved under "idfollow" plus
        // userId.
        if (getPresenter().getTargetUserId().equals(UserManager.getLoginUser().getUserId())) {
            tvConcern.setVisibility(View.GONE);
            ((ViewGroup) tvConcern.getParent()).setVisibility(View.GONE);
        } else {
            tvConcern.setVisibility(View.VISIBLE);
            followed = getPresenter().getUserInfo().getIsFollow() == 1;
            if (followed) {
                tvConcern.setText("已关注");
                saveFollowState(userId, true);
            } else {
                tvConcern.setText("关注");
                saveFollowState(userId, false);
            }
        }
        if (StringUtils.isEmpty(getPresenter().getUserInfo().getSignature())) {
        }
        int num1, num2;
        // Intent counts win unless both are zero; then the server sums are shown and kept, so a
        // follow or unfollow moves them by one.
        if(fansCount==0 && followCount==0) {
            num1 = followCount = userInfo.getFollowSum();
            num2 = fansCount = userInfo.getFansSum();
        } else {
            num1 = followCount;
            num2 = fansCount;
        }
        // num1 is the follow count and num2 the fan count, both shown as bare numbers. After a
        // follow tap, toggleFollow rewrites the fan view with the "粉丝" suffix.
        vest_follow_tv.setText(num1 + "");
        vest_fans_tv.setText(num2 + "");

        emptyLayout.hide();
    }

    /**
     * Applies the follow state reported back to the view: it resets the local flag, the label and
     * the saved "idfollow" entry, and leaves fansCount as toggleFollow set it.
     */
    @Override
    public void setFollowState(boolean isFollowed) {
        followed = isFollowed;
        if (isFollowed) {
            tvConcern.setText("已关注");
            saveFollowState(userId, true);
        } else {
            tvConcern.setText("关注");
            saveFollowState(userId, false);
        }
    }

    @Override
    public void showLabels() {
        // Eight colors, with repeats that weight the random pick. #FF518B fills 3 of 8 slots,
        // #A95CEF and #2CBF64 fill 2 each, and #548BF9 fills 1.
        int i[] = {Color.parseColor("#FF518B"), Color.parseColor("#FF518B"),
                Color.parseColor("#FF518B"), Color.parseColor("#A95CEF"),
                Color.parseColor("#A95CEF"),
                Color.parseColor("#2CBF64"), Color.parseColor("#548BF9"),
                Color.parseColor("#2CBF64")};
        // With no labels nothing is added. Each label becomes one view appended to llUsercomment,
        // e.g. name "Kind" with count 3 shows "Kind 3" on a random color from the table, since
        // nextInt(8) returns 0 to 7.
        if (getPresenter().getLabels().size() > 0) {
            Random random = new Random();
            for (int k = 0; k < getPresenter().getLabels().size(); k++) {
                LabelTextView labelTextView = new LabelTextView(getApplicationContext());
                labelTextView.setBackgroundColor(i[random.nextInt(8)]);
                labelTextView.setTextColor(ContextCompat.getColor(MUserInfoActivity.this, R.color.white));
                labelTextView.setTextSize(12);
                labelTextView.setGravity(Gravity.CENTER);
                labelTextView.setText(getPresenter().getLabels().get(k).getLabelName() + " " + getPresenter().getLabels().get(k).getLabelCount());
                llUsercomment.addView(labelTextView);
            }
        }
    }

    @Override
    public void showCount(int count) {
    }

    @Override
    public void showInsufficientGold() {
        // The negative button passes no listener, and the positive button opens the gold purchase
        // screen.
        new AlertDialogBuilder(MUserInfoActivity.this).builder()
                .setMsg("金币不足请充值")
                .setNegativeButton("取消",null)
                .setPositiveButton("充值",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BuyGoldActivity.start(MUserInfoActivity.this);
                            }
                        }).show();
    }

    @Override
    public void onCallState(boolean isSuccess, boolean isCanCall) {
    }

    /**
     * Both branches turn on audio in the shared CallManager. An empty userId goes through
     * requestCall, and a given id is called directly through callUser.
     */
    @Override
    public void showCallDialog(String userId) {
        if (StringUtils.isEmpty(userId)) {
            CallManager callManager = CallManager.getInstance();
            callManager.setAudioCall(true);
            callManager.requestCall(getSupportFragmentManager());
        } else {
            CallManager callManager = CallManager.getInstance();
            callManager.setAudioCall(true);
            callManager.callUser(userId, getSupportFragmentManager());
        }
    }

    /**
     * Follows the same dispatch as showCallDialog, but first sets the audio flag to false.
     */
    @Override
    public void hideCallDialog(String userId) {
        if (StringUtils.isEmpty(userId)) {
            CallManager callManager = CallManager.getInstance();
            callManager.setAudioCall(false);
            callManager.requestCall(getSupportFragmentManager());
        } else {
            CallManager callManager = CallManager.getInstance();
            callManager.setAudioCall(false);
            callManager.callUser(userId, getSupportFragmentManager());
        }
    }

    /**
     * The price check is skipped, and the result stays true, only when the logged-in user is a
     * host (getIsHost() == 1) and the target is not. Otherwise the deposit is compared with the
     * chat price for audio or the video price for video: deposit 50 against price "60" gives
     * false. A null or non-numeric price makes Integer.parseInt throw NumberFormatException.
     */
    private boolean hasEnoughDeposit(boolean isAudio) {
        boolean isEnough = true;
        UserInfoBean loginInfo = UserManager.getLoginUser();
        int myDeposit = getPresenter().getMyInfo().getDeposit();
        if (loginInfo.getIsHost() != 1 || getPresenter().getUserInfo().getIsHost() == 1) {
            if (isAudio) {
                if (myDeposit < Integer.parseInt(getPresenter().getUserInfo().getChatPrice())) {
                    isEnough = false;
                }
            } else {
                if (myDeposit < Integer.parseInt(getPresenter().getUserInfo().getVideoPrice())) {
                    isEnough = false;
                }
            }
        }
        return isEnough;
    }

    @Override
    public void showLoadError() {
        // The retry listener repeats what loadData does: it shows loading and asks the presenter
        // to reload.
        emptyLayout.showError("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.showLoading();
                getPresenter().loadUserInfo();
            }
        });
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showContent() {
        emptyLayout.hide();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restyles the nickname on every resume, not only on first layout.
        ViewUtils.applyTextStyle(tvNickname);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the result to PermissionGen, which calls the method annotated with the matching
        // request code and outcome.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 104)
    public void onStoragePermissionGranted() {
    }

    /**
     * On denial the same request code is passed to the permission dialog, so 104 and 105 each keep
     * their own code.
     */
    @PermissionFail(requestCode = 104)
    public void onStoragePermissionDenied() {
        ActivityUtil.showPermissionDialog(this, 104);
    }

    @PermissionSuccess(requestCode = 105)
    public void onCameraPermissionGranted() {
    }

    @PermissionFail(requestCode = 105)
    public void onCameraPermissionDenied() {
        ActivityUtil.showPermissionDialog(this, 105);
    }

    /**
     * All three preference helpers share the private "miban_cache" file. commit() writes
     * synchronously, and its boolean result is ignored here.
     */
    public void saveFansCount(String userId, int count) {
        SharedPreferences sp = getSharedPreferences("miban_cache", MODE_PRIVATE);
        sp.edit().putInt("idfans" + userId, count).commit();
    }

    /**
     * Returns the saved count for this user, or the given count when no "idfans" entry exists yet.
     */
    public int loadFansCount(String userId, int count) {
        SharedPreferences sp = getSharedPreferences("miban_cache", MODE_PRIVATE);
        return sp.getInt("idfans" + userId, count);
    }

    public void saveFollowState(String userId, boolean isFollowed) {
        SharedPreferences sp = getSharedPreferences("miban_cache", MODE_PRIVATE);
        sp.edit().putBoolean("idfollow" + userId, isFollowed).commit();
    }

    /**
     * Serves the prebuilt fragments list, so each position always maps to the same fragment
     * instance.
     */
    class UserInfoPagerAdapter extends FragmentPagerAdapter {
        FragmentManager fragmentManager;
        public UserInfoPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super.instantiateItem reuses a fragment that is still in the manager, and the show
            // transaction makes it visible again after destroyItem hid it.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentManager.beginTransaction().show(fragment).commit();
            return fragment;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // super is not called, so the fragment stays added to the manager and is only hidden.
            // Its state survives paging away.
            fragmentManager.beginTransaction().hide(fragments.get(position)).commit();
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
