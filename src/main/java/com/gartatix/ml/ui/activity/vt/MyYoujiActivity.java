/*
 * Shows a user's profile screen: it reads the target user and page type from the launching intent,
 * asks a UserInfoPresenter to load the profile, and fills the header when the presenter calls back
 * through the UserInfoView methods. One presenter instance is created lazily and shared by the
 * base class, the view callbacks and the click handlers, so every reader sees the same loaded
 * user, labels and report reasons. A ViewPager holds a single fragment, picked by the type extra,
 * and a page listener restyles two tab titles and their indicator bars. The overflow button opens
 * an action sheet that reports or blocks the user through the presenter. Small helpers keep
 * per-user fan counts and follow state in a private SharedPreferences file, and the call callbacks
 * hand audio or video calls to the CallManager singleton.
 */
package com.gartatix.ml.ui.activity.vt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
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
import com.gartatix.ml.ui.activity.ShareActivity;
import com.gartatix.ml.ui.activity.base.MVPBaseActivity;
import com.gartatix.ml.ui.fragment.vt.UserInfoFragment1;
import com.gartatix.ml.ui.fragment.vt.UserInfoFragment2;
import com.gartatix.ml.util.ActivityUtil;
import com.gartatix.ml.util.StringUtils;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.util.audio.AudioPlayer2;
import com.gartatix.ml.view.dialog.ActionSheetDialog;
import com.gartatix.ml.view.dialog.AlertDialogBuilder;
import com.gartatix.ml.vest.view.LabelTextView;
import com.gartatix.ml.view.LoadingEmptyLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyYoujiActivity extends MVPBaseActivity implements UserInfoContract.UserInfoView {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_city_1)
    TextView tvCity1;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.iv_city)
    ImageView ivCity;
    @BindView(R.id.tv_calltime)
    TextView tvCalltime;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.ll_desc)
    LinearLayout llDesc;
    @BindView(R.id.ll_usercomment)
    LinearLayout llUsercomment;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.view_city_1)
    View viewCity1;
    @BindView(R.id.view_city_2)
    View viewCity2;
    @BindView(R.id.iv_add1)
    ImageView ivAdd1;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.emptyLayout)
    LoadingEmptyLayout emptyLayout;

    /**
     * Both sizes are set in initView, to 21 and 15, before the page listener reads them.
     */
    float titleTextSize;
    float normalTextSize;
    private List<PicsWallBean> picsWallList;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Flipped by toggleVoicePlay and reset by the playback completion listener, so the next toggle
     * starts playback again once a clip has ended.
     */
    private boolean voicePlaying = false;
    private UserInfoPresenter presenter;
    /**
     * Chooses which profile fragment is created in initView. It defaults to 1 when the intent has
     * no type extra.
     */
    private int type;
    /**
     * Starts from the intent extra, then initView replaces it with the cached count for this user
     * when one exists.
     */
    int fansNum;
    int followNum;
    String userId;
    boolean isFuJin;


    /**
     * Returns the lazily created presenter, so the base class and this activity hold the same
     * instance.
     */
    @Override
    protected BasePresenter createPresenter() {
        return getPresenter();
    }

    /**
     * Only userId and type are put into the intent, so isFuJin, fansNum and followNum take their
     * defaults of false, 0 and 0 when the screen is opened this way.
     */
    public static void start(String userId, int type, Activity activity) {
        Intent profileIntent = new Intent(activity, MyYoujiActivity.class);
        profileIntent.putExtra("userId", userId);
        profileIntent.putExtra("type", type);
        activity.startActivity(profileIntent);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        statusBar.statusBarDarkFont(true)
                .titleBar(R.id.topbar)
                .init();

    }

    /**
     * Creates the presenter on first call and returns that same object on every later call.
     */
    protected UserInfoPresenter getPresenter() {
        if (presenter == null) {
            presenter = new UserInfoPresenter(this);
        }
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.youji_activity_layout;
    }

    @Override
    public void initData() {
        // The loading state stays up until showUserInfo() or hideLoading() switches to content,
        // or showLoadError() replaces it.
        emptyLayout.showLoading();
        getPresenter().loadUserInfo();
    }


    @Override
    public void initView() {
        // Must run before getPresenter().getTargetUserId() below, which reads the id parsed from this
        // intent.
        getPresenter().handleIntent(getIntent());
        // Reads the launch parameters. Each missing extra falls back to its default: type 1,
        // isFuJin false, counts 0, userId null.
        type = getIntent().getIntExtra("type", 1);
        isFuJin = getIntent().getBooleanExtra("isFuJin", false);
        fansNum = getIntent().getIntExtra("fansNum", 0);
        followNum = getIntent().getIntExtra("followNum", 0);
        userId = getIntent().getStringExtra("userId");

        // The overflow menu for report and block is hidden when the presenter's target id equals
        // the signed-in user's id, that is, on one's own profile.
        if (getPresenter().getTargetUserId().equals(UserManager.getUserInfo()
                .getUserId())) {
            ivMore.setVisibility(View.GONE);
        } else {
            ivMore.setVisibility(View.VISIBLE);
        }
        // Looks up the key "idfans" plus userId in the cache. For userId "42" the key is
        // "idfans42", and the intent value is used only when that key is absent.
        fansNum = getFansNum(userId, fansNum);
        MyYoujiPagerAdapter adapter = new MyYoujiPagerAdapter(getSupportFragmentManager());
        // Exactly one fragment goes into the list, UserInfoFragment1 for type 1 and
        // UserInfoFragment2 for any other type. Each gets the same userId argument.
        if (type == 1) {
            Fragment fragment1 = new UserInfoFragment1();
            Bundle bundle = new Bundle();
            bundle.putString("userId", userId);
            fragment1.setArguments(bundle);
            fragments.add(fragment1);
        } else {
            Fragment fragment2 = new UserInfoFragment2();
            Bundle bundle = new Bundle();
            bundle.putString("userId", userId);
            fragment2.setArguments(bundle);
            fragments.add(fragment2);
        }

        // The adapter reads the fragments list directly, so the list is filled before the adapter
        // is attached.
        viewpager.setAdapter(adapter);
        titleTextSize = 21f;
        normalTextSize = 15f;

//viewpager的监听
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Page 0 highlights tvCity with the large size and colours the first indicator with
            // the main colour. Page 1 swaps the styles onto tvCity1 and the second indicator. Page
            // 2 only whitens both indicators.
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {

                    viewCity1.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.main_color));
                    viewCity2.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));


                    //切换的第一页的时候
                    tvCity1.setTextColor(Color.parseColor("#797979"));//设置改变前的颜色
                    tvCity1.setTextSize(normalTextSize);
                    //改变城市颜色和大小
                    tvCity.setTextColor(Color.parseColor("#141414"));//设置改变后的颜色
                    tvCity.setTextSize(titleTextSize);

                } else if (position == 1) {
                    viewCity1.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    viewCity2.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.main_color));
                    tvCity.setTextColor(Color.parseColor("#797979"));
                    tvCity.setTextSize(normalTextSize);
                    tvCity1.setTextColor(Color.parseColor("#141414"));
                    tvCity1.setTextSize(titleTextSize);

                } else if (position == 2) {
                    viewCity1.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    viewCity2.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

                }


            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void onCreateUnused() {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(RefreshEvent2 event) {
    }

    @OnClick({R.id.iv_close, R.id.iv_more,
            R.id.ll_usercomment})
    public void onViewClicked(View view) {
        // Views without a case of their own fall through to the default branch, which does
        // nothing.
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_more:
                //举报拉黑
                showMoreMenu();
                break;
            default:
                break;

        }

    }


    /**
     * Passes the loaded profile's user id and nickname to ShareActivity, so the presenter must
     * already have loaded the user.
     */
    private void share() {
        ShareActivity.start(getPresenter().getUserInfo().getUserId(),
                getPresenter().getUserInfo().getNickName(), this);
    }


    private void showMoreMenu() {

        // Builds a two-item sheet. The first item opens a second sheet with one entry per report
        // reason. The second item's label and the code sent with it both follow the presenter's
        // current isBlacked() value.
        new ActionSheetDialog(this)
                .builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem("举报",
                        ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                ActionSheetDialog menuDialog = new ActionSheetDialog(MyYoujiActivity.this);
                                menuDialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
                                // Each pass asks the presenter for the reason list again, so the
                                // sheet shows whatever list the presenter holds when the item is
                                // tapped.
                                for (int i = 0; i < getPresenter().getReportReasons().size(); i++) {
                                    // The loop index is copied into a final local so each inner
                                    // listener reports the reason it was built for.
                                    final int tempPosition = i;
                                    menuDialog.addSheetItem(getPresenter().getReportReasons().get(i).getMsg(),
                                            ActionSheetDialog.SheetItemColor.Black,
                                            new ActionSheetDialog.OnSheetItemClickListener() {
                                                @Override
                                                public void onClick(int which) {
                                                    // The report id is turned into a string by
                                                    // concatenation, then sent with the signed-in user's
                                                    // id as reporter and the viewed user's id as target.
                                                    getPresenter().report(getPresenter().getReportReasons().get(tempPosition).getReportId()
                                                                    + "", UserManager.getUserInfo()
                                                                    .getUserId(),
                                                            getPresenter().getUserInfo().getUserId());
                                                }
                                            });
                                }
                                menuDialog.show();


                            }
                        })
                .addSheetItem(getPresenter().isBlacked() ? "取消拉黑" : "拉黑",
                        ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The code is 2 while the user is currently blocked and 1
                                // otherwise. Both the sheet label and this code come from
                                // isBlacked().
                                getPresenter().changeBlacklist(getPresenter().getUserInfo()
                                                .getUserId(),
                                        getPresenter().isBlacked() ? 2 : 1);
                            }
                        })
                .show();
    }

    private void onResumeUnused() {
    }


    /**
     * The first call plays the profile's voice signature. A call made while it is playing stops it
     * instead.
     */
    private void toggleVoicePlay() {

        if (!voicePlaying) {
            voicePlaying = true;
            AudioPlayer2.play(getPresenter().getUserInfo().getVoiceSignature(), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Clears the flag when playback ends on its own, so the next call plays again.
                    voicePlaying = false;
                }
            });
        } else {
            voicePlaying = false;
            AudioPlayer2.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared player when the screen is destroyed, ending any clip that is still
        // playing.
        AudioPlayer2.release();
    }

    /**
     * Called once the presenter has loaded the profile. It fills call time and signature and
     * switches the empty layout from loading to content.
     */
    @Override
    public void showUserInfo() {
        UserInfoBean userInfoBean = getPresenter().getUserInfo();
        tvCalltime.setText(getPresenter().getUserInfo().getCallTimeSum());

        // The description row is hidden when the signature is empty and shown with the text
        // otherwise.
        if (StringUtils.isEmpty(getPresenter().getUserInfo().getSignature())) {
            llDesc.setVisibility(View.GONE);
        } else {
            llDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(getPresenter().getUserInfo().getSignature());
        }
        if (fansNum == 0 && followNum == 0) {
            userInfoBean.getFollowSum();
            userInfoBean.getFansSum();
        } else {
            int currentFollowNum = followNum;
            int currentFansNum = fansNum;
        }
        emptyLayout.showContent();
    }


    @Override
    public void setFollowState(boolean isFollowed) {

    }

    @Override
    public void showLabels() {
        // Eight entries for random.nextInt(8), which returns 0 to 7. The first colour appears
        // three times, so it is picked with probability 3/8.
        int[] colors = {Color.parseColor("#FF518B"), Color.parseColor("#FF518B"), Color.parseColor("#FF518B"),
                Color.parseColor("#A95CEF"), Color.parseColor("#A95CEF"), Color.parseColor("#2CBF64"),
                Color.parseColor("#548BF9"), Color.parseColor("#2CBF64")};
        if (getPresenter().getLabels().size() > 0) {
            Random random = new Random();
            for (int i = 0; i < getPresenter().getLabels().size(); i++) {
                LabelTextView labelView = new LabelTextView(getApplicationContext());
                // Each label gets an independent random colour, so neighbouring labels can share
                // one.
                labelView.setBackgroundColor(colors[random.nextInt(8)]);
                labelView.setTextColor(ContextCompat.getColor(this, R.color.white));
                labelView.setTextSize(12f);
                labelView.setGravity(Gravity.CENTER);
                // The text is the label name, a space, then its count, for example "music 3".
                labelView.setText(getPresenter().getLabels().get(i).getLabelName() + " "
                        + getPresenter().getLabels().get(i).getLabelCount());
            }
        }
    }

    @Override
    public void showCount(int mFansCount) {
    }


    @Override
    public void showInsufficientGold() {
        // The positive button opens BuyGoldActivity so the user can top up.
        new AlertDialogBuilder(this)
                .builder()
                .setMsg("金币不足请充值")
                .setNegativeButton("取消", null)
                .setPositiveButton("充值", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BuyGoldActivity.start(MyYoujiActivity.this);
                    }
                })
                .show();
    }

    @Override
    public void onCallState(boolean isBusy, boolean isVideoChat) {
    }

    @Override
    public void showCallDialog(String voice) {
        // An empty voice value starts the voice call without one. setAudioCall must be set before
        // the call, since the singleton keeps the mode.
        if (StringUtils.isEmpty(voice)) {
            CallManager mCallManager = CallManager.getInstance();
            mCallManager.setAudioCall(true);
            mCallManager.requestCall(getSupportFragmentManager());
        } else {
            CallManager mCallManager = CallManager.getInstance();
            mCallManager.setAudioCall(true);
            mCallManager.callUser(voice, getSupportFragmentManager());
        }
    }

    @Override
    public void hideCallDialog(String video) {
        // Same flow as showCallDialog, with the call mode set to video.
        if (StringUtils.isEmpty(video)) {
            CallManager mCallManager = CallManager.getInstance();
            mCallManager.setAudioCall(false);
            mCallManager.requestCall(getSupportFragmentManager());
        } else {
            CallManager mCallManager = CallManager.getInstance();
            mCallManager.setAudioCall(false);
            mCallManager.callUser(video, getSupportFragmentManager());
        }
    }


    /**
     * Returns true at once when the signed-in user is a host and the viewed user is not. Otherwise
     * it compares the deposit with the viewed user's chat or video price. For example, deposit 30
     * and chat price "20" gives true.
     */
    private boolean checkBalance(boolean isVoice) {
        UserInfoBean mUserInfoBean = UserManager.getUserInfo();
        int balance = getPresenter().getMyInfo().getDeposit();
        if (mUserInfoBean.getIsHost() == 1 && getPresenter().getUserInfo().getIsHost() != 1) {
            return true;
        }

        if (isVoice) {
            // Integer.parseInt throws NumberFormatException when the price string is not a whole
            // number.
            return balance >= Integer.parseInt(getPresenter().getUserInfo().getChatPrice());
        } else {
            return balance >= Integer.parseInt(getPresenter().getUserInfo().getVideoPrice());
        }


    }

    @Override
    public void showLoadError() {
        // The retry click below returns the layout to the loading state and asks the presenter to
        // load the profile again.
        emptyLayout.showError("",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        emptyLayout.showLoading();
                        getPresenter().loadUserInfo();
                    }
                });
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Switches the empty layout to content without waiting for showUserInfo.
        emptyLayout.showContent();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Forwards the result to PermissionGen, which then calls the method annotated for that
        // request code and outcome, 104 or 105.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 104)
    public void onPermissionGranted104() {
    }

    @PermissionFail(requestCode = 104)
    public void onPermissionDenied104() {
        // User clicks deny or all deny
        ActivityUtil.handlePermissionDenied(this, 104);
    }

    @PermissionSuccess(requestCode = 105)
    public void onPermissionGranted105() {
    }

    @PermissionFail(requestCode = 105)
    public void onPermissionDenied105() {
        // User clicks deny or all deny
        ActivityUtil.handlePermissionDenied(this, 105);
    }

    /**
     * Serves the prebuilt fragments list by index. Items that leave the pager are hidden instead
     * of destroyed, so each fragment stays in the fragment manager with its state.
     */
    class MyYoujiPagerAdapter extends FragmentPagerAdapter {
        FragmentManager mFragmentManager;

        public MyYoujiPagerAdapter(FragmentManager fm) {
            super(fm);
            this.mFragmentManager = fm;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Lets the base class add or reattach the fragment, then makes sure it is visible,
            // since destroyItem hides it.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragmentManager.beginTransaction().show(fragment).commit();
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only hides the fragment at this position and does not call the base implementation,
            // so it is never removed from the manager.
            mFragmentManager.beginTransaction().hide((Fragment) fragments.get(position)).commit();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance instead of creating a new fragment on each call.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Stores the count under "idfans" plus userId with a synchronous commit. getFansNum reads the
     * same file and key.
     */
    public void saveFansNum(String userId, int fansNum) {
        getSharedPreferences("miban_cache", MODE_PRIVATE).edit()
                .putInt("idfans" + userId, fansNum).commit();
    }

    /**
     * Returns initValue when no count has been stored for this user.
     */
    public int getFansNum(String userId, int initValue) {
        return getSharedPreferences("miban_cache", MODE_PRIVATE)
                .getInt("idfans" + userId, initValue);
    }

    /**
     * Uses the same preferences file with the key prefix "idfollow" and a synchronous commit.
     */
    public void saveFollowState(String userId, boolean commit) {
        getSharedPreferences("miban_cache", MODE_PRIVATE).edit()
                .putBoolean("idfollow" + userId, commit).commit();
    }


}
