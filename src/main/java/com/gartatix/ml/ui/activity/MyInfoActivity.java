/*
 * Shows one user's profile, either the signed-in user's own or someone else's. Data is loaded
 * through a lazily created MyInfoPresenter and bound into a collapsing header, a two-tab pager of
 * video and picture fragments, and a set of action buttons. initView hands the launch intent to
 * the presenter and recolours the toolbar as the app bar collapses. loadData shows the loading
 * state and asks the presenter to load. The onDataLoaded callback then binds the profile, picks
 * buttons for self or other, and builds the pager. Later resumes refresh the data. Call buttons
 * first go through CallRequestManager and fall back to a balance check with confirmation or top-up
 * dialogs.
 */
package com.gartatix.ml.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartatix.ml.R;
import com.gartatix.ml.manager.CallManager;
import com.gartatix.ml.bean.GiftListInfo;
import com.gartatix.ml.bean.UserInfoBean;
import com.gartatix.ml.contract.MyInfoViewContract;
import com.gartatix.ml.presenter.MyInfoPresenter;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.im.CallRequestManager;
import com.gartatix.ml.im.GiftMessageSender;
import com.gartatix.ml.ui.activity.base.MVPBaseActivity;
import com.gartatix.ml.ui.fragment.PicFragment;
import com.gartatix.ml.ui.fragment.SendGiftFragment;
import com.gartatix.ml.ui.fragment.ToVipHintFragment;
import com.gartatix.ml.ui.fragment.VideoFragment;
import com.gartatix.ml.util.LocationUtil;
import com.gartatix.ml.util.StringUtils;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.util.ViewUtils;
import com.gartatix.ml.util.audio.AudioPlayer2;
import com.gartatix.ml.util.image.ImageLoader;
import com.gartatix.ml.util.log.LogUtil;
import com.gartatix.ml.util.tablayout.CustomSlidingTabLayout;
import com.gartatix.ml.view.CircleImageView;
import com.gartatix.ml.view.LoadingEmptyLayout;
import com.gartatix.ml.view.dialog.ActionSheetDialog;
import com.gartatix.ml.view.dialog.AlertDialogBuilder;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the profile view contract, so the presenter drives this screen through callbacks such
 * as onDataLoaded, setFollowState and the call-hint methods.
 */
public class MyInfoActivity extends MVPBaseActivity implements MyInfoViewContract.MyInfoView {

    @BindView(R.id.ll_host)
    LinearLayout llHost;
    @BindView(R.id.stl)
    CustomSlidingTabLayout stl;
    @BindView(R.id.vp_container)
    ViewPager vpContainer;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsingtoolbarlayout)
    CollapsingToolbarLayout collapsingtoolbarlayout;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.iv_concern)
    ImageView ivConcern;

    @BindView(R.id.ll_call)
    LinearLayout llCall;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.rl_bar_header)
    RelativeLayout rlBarHeader;
    @BindView(R.id.civ_bar_header)
    CircleImageView civBarHeader;
    @BindView(R.id.ll_bar_info)
    LinearLayout llBarInfo;


    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.civ_header)
    CircleImageView civHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_state)
    ImageView ivState;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_level2)
    TextView tvLevel2;
    @BindView(R.id.iv_city)
    ImageView ivCity;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_fansnum)
    TextView tvFansnum;
    @BindView(R.id.tv_callrate)
    TextView tvCallrate;
    @BindView(R.id.tv_callprice)
    TextView tvCallprice;
    @BindView(R.id.ll_chat)
    LinearLayout llChat;
    @BindView(R.id.ll_gift)
    LinearLayout llGift;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.tv_videoprice)
    TextView tvVideoprice;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.iv_bar_vip)
    ImageView ivBarVip;
    @BindView(R.id.tv_bar_name)
    TextView tvBarName;
    @BindView(R.id.tv_bar_age)
    TextView tvBarAge;
    @BindView(R.id.tv_bar_level)
    TextView tvBarLevel;
    @BindView(R.id.emptylayout)
    LoadingEmptyLayout emptylayout;


    /**
     * Always read through getPresenter(), which creates it on first use, so callers never see it
     * null.
     */
    private MyInfoPresenter presenter;
    private MyInfoPagerAdapter pagerAdapter;
    /**
     * Shared with MyInfoPagerAdapter, which reads it in getItem, getCount and destroyItem.
     * setupViewPager clears and refills it in video-then-picture order, matching tabTitles.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Tab labels in the same order as the fragments list; the two must stay the same length and
     * order.
     */
    private final String[] tabTitles = new String[]{"私密视频", "私密照片"};
    private Fragment videoFragment, picFragment;

    /**
     * Skips the refresh on the first onResume, since the initial fetch comes from loadData. Every
     * later resume, such as returning from the edit screen, calls refresh.
     */
    boolean isFirstResume = true;

    @Override
    protected BasePresenter createPresenter() {
        // Returns the same lazily created instance that getPresenter hands out everywhere else, so
        // the base class and this activity share one presenter.
        return getPresenter();
    }

    @Override
    protected void setupStatusBar() {
        super.setupStatusBar();
        topBarBuilder.with(R.id.topbar).setFullScreen(true).apply();
    }

    //启动入口
    public static void start(String userId, Activity activity) {
        // The viewed user's id travels under the key userId; initView later passes the whole
        // intent to loadFromIntent.
        Intent intent = new Intent(activity, MyInfoActivity.class);
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected MyInfoPresenter getPresenter() {
        // Lazy creation: the first call builds the presenter with this view, and later calls
        // return the same object.
        if (presenter == null) {
            presenter = new MyInfoPresenter(this);
        }
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_info;
    }

    @Override
    public void loadData() {
        // Covers the content with the loading state until onDataLoaded or onContentShown hides the
        // empty layout.
        emptylayout.showLoading();
        getPresenter().load();
    }

    @Override
    public void initView() {
        // Runs first so the presenter knows the viewed user's id before any other method calls
        // getUserId.
        getPresenter().loadFromIntent(getIntent());

        // AppBarLayout reports offset 0 when fully expanded and increasingly negative values while
        // collapsing.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // Threshold is the backdrop height over 1.1. For example, a 330 px backdrop gives
                // -300, so the collapsed style applies once the bar has scrolled 300 px. Before
                // layout the height is 0, the threshold is 0, and offset 0 already counts as
                // collapsed.
                if (offset <= -ivBack.getHeight() / 1.1) {
                    // Collapsed style: grey icons and edit text, with the compact avatar and name
                    // bar shown.
                    ivClose.setImageResource(R.mipmap.arrow_left_grey2);
                    tvEdit.setTextColor(ContextCompat.getColor(MyInfoActivity.this, R.color.gray_33));
                    ivMore.setImageResource(R.mipmap.more_gray);
                    ivShare.setImageResource(R.mipmap.share_gray);
                    rlBarHeader.setVisibility(View.VISIBLE);
                    llBarInfo.setVisibility(View.VISIBLE);
                } else {
                    // Expanded style: white icons over the backdrop image, with the compact bar
                    // hidden.
                    ivClose.setImageResource(R.mipmap.arrow_left_white2);
                    tvEdit.setTextColor(ContextCompat.getColor(MyInfoActivity.this, R.color.white));
                    ivMore.setImageResource(R.mipmap.more);
                    ivShare.setImageResource(R.mipmap.share);
                    rlBarHeader.setVisibility(View.GONE);
                    llBarInfo.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void setupEmptyLayout() {
        // Guards against the bound view being absent before binding.
        if (emptylayout != null) {
            // Retry click repeats what loadData does: show loading, then ask the presenter to load
            // again.
            emptylayout.showEmpty("", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emptylayout.showLoading();
                    getPresenter().load();
                }
            });
        }
    }

    /**
     * Left empty, so the empty layout stays in whatever state it already had.
     */
    @Override
    public void onNoData() {
    }

    @Override
    public void onContentShown() {
        emptylayout.hide();
    }

    @Override
    public void onDataLoaded() {
        // Order matters only for display; each call builds new fragments and a new adapter through
        // setupViewPager, then hides the loading layer.
        bindUserInfo();
        setupActionButtons();
        setupViewPager();
        emptylayout.hide();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The first resume only flips the flag; every resume after it triggers a refresh.
        if (!isFirstResume) {
            getPresenter().refresh();
        } else {
            // Flips true to false, so this branch runs once per activity instance.
            isFirstResume = !isFirstResume;
        }
    }

    @Override
    public void bindUserInfo() {
        // The compact bar avatar and the header avatar both use the profile icon.
        ImageLoader.load(getPresenter().getUser().getIcon(), this, civBarHeader);
        ImageLoader.load(getPresenter().getUser().getIcon(), this, civHeader);
        // Backdrop uses the first picture when the list is non-null and non-empty. A null or empty
        // list falls back to the avatar icon.
        if (getPresenter().getPics() != null&&getPresenter().getPics().size()>0) {
            ImageLoader.load(getPresenter().getPics().get(0).getPicUrl(), this, ivBack);
        } else {
            ImageLoader.load(getPresenter().getUser().getIcon(), this, ivBack);
        }

        tvName.setText(getPresenter().getUser().getNickName());
        tvBarName.setText(getPresenter().getUser().getNickName());
        // Only isVip == 1 counts as VIP; any other value gets the grey name colour. The same test
        // drives the bar's VIP badge and avatar border.
        tvName.setTextColor(getPresenter().getUser().getIsVip() == 1 ? ContextCompat.getColor(this, R.color.red_vip) : ContextCompat.getColor(this, R.color.gray_32));
        tvBarName.setTextColor(getPresenter().getUser().getIsVip() == 1 ? ContextCompat.getColor(this, R.color.red_vip) : ContextCompat.getColor(this, R.color.gray_32));
        ivBarVip.setVisibility(getPresenter().getUser().getIsVip() == 1 ? View.VISIBLE : View.GONE);
        civBarHeader.setBorderColor(getPresenter().getUser().getIsVip() == 1 ? Color.parseColor("#FFCD26") : ContextCompat.getColor(this, R.color.gray_E5));


        // An age of 0 is shown as "20". For example, age 0 displays "20" and age 25 displays "25".
        // Concatenating with "" makes setText take a string, not a resource id.
        tvAge.setText(getPresenter().getUser().getAge() == 0 ? "20" : getPresenter().getUser().getAge() + "");
        tvBarAge.setText(getPresenter().getUser().getAge() == 0 ? "20" : getPresenter().getUser().getAge() + "");
        // Header shows both grades. The compact bar shows only one, chosen below by sex: vGrade
        // with an orange badge when sex == 1, mGrade with a purple badge otherwise.
        tvLevel.setText(getPresenter().getUser().getmGrade());
        tvLevel2.setText(getPresenter().getUser().getvGrade());
        // sex == 1 selects the boy background; every other value, including 0, selects the girl
        // background.
        if (getPresenter().getUser().getSex() == 1) {
            tvAge.setBackgroundResource(R.drawable.find_boy);
            tvBarAge.setBackgroundResource(R.drawable.find_boy);
            tvBarLevel.setText(getPresenter().getUser().getvGrade());
            tvBarLevel.setBackgroundResource(R.drawable.shape_corner5_solid_orange2);
        } else {
            tvAge.setBackgroundResource(R.drawable.find_girl);
            tvBarAge.setBackgroundResource(R.drawable.find_girl);
            tvBarLevel.setText(getPresenter().getUser().getmGrade());
            tvBarLevel.setBackgroundResource(R.drawable.shape_corner5_solid_purple);
        }


        // City comes from LocationUtil for this context, not from the profile object. When it is
        // empty, both the icon and the text are hidden.
        String city = LocationUtil.getCity(MyInfoActivity.this);
        if (StringUtils.isEmpty(city)) {
            tvCity.setVisibility(View.GONE);
            ivCity.setVisibility(View.GONE);
        } else {
            tvCity.setVisibility(View.VISIBLE);
            ivCity.setVisibility(View.VISIBLE);
            tvCity.setText(city);
        }

        // Appending "" passes a string; TextView.setText(int) would treat the count as a resource
        // id.
        tvFansnum.setText(getPresenter().getUser().getFansSum() + "");


        // Own profile: isLine 0 and 1 both show the green online state, so the owner never sees
        // the offline state. 2 is orange, and any other value is red. The presenter's user id must
        // be non-null for equals.
        if (getPresenter().getUserId().equals(UserManager.getUserInfo().getUserId())) {//自己
            if (getPresenter().getUser().getIsLine() == 0) {
                ivState.setImageResource(R.mipmap.stategreen);
                tvState.setText("在线");
            } else if (getPresenter().getUser().getIsLine() == 1) {
                ivState.setImageResource(R.mipmap.stategreen);
                tvState.setText("在线");
            } else if (getPresenter().getUser().getIsLine() == 2) {
                ivState.setImageResource(R.mipmap.stateorange);
                tvState.setText("繁忙");
            } else {
                ivState.setImageResource(R.mipmap.statered);
                tvState.setText("勿扰");
            }
        } else {
            // Someone else's profile: 0 shows the grey offline state, 1 green, 2 orange, and
            // anything else red.
            if (getPresenter().getUser().getIsLine() == 0) {
                ivState.setImageResource(R.mipmap.stategrey);
                tvState.setText("离线");
            } else if (getPresenter().getUser().getIsLine() == 1) {
                ivState.setImageResource(R.mipmap.stategreen);
                tvState.setText("在线");
            } else if (getPresenter().getUser().getIsLine() == 2) {
                ivState.setImageResource(R.mipmap.stateorange);
                tvState.setText("繁忙");
            } else {
                ivState.setImageResource(R.mipmap.statered);
                tvState.setText("勿扰");
            }
        }


        // Prices are shown with a per-minute unit suffix. hasEnoughBalance parses these same
        // values as integers.
        tvCallprice.setText(getPresenter().getUser().getChatPrice() + "金币/分钟");
        tvVideoprice.setText(getPresenter().getUser().getVideoPrice() + "金币/分钟");
        tvId.setText("ID:" + getPresenter().getUser().getUserId());
        tvCallrate.setText(getPresenter().getUser().getCallRate());
        // INVISIBLE rather than GONE keeps the description's space, so an empty signature does not
        // shift the header layout.
        if (StringUtils.isEmpty(getPresenter().getUser().getSignature())) {
            tvDesc.setVisibility(View.INVISIBLE);
        } else {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(getPresenter().getUser().getSignature());
        }
        // Only isFollow == 1 shows the followed icon. setFollowState writes 1 or 2, which
        // toggleFollow reads back.
        if (getPresenter().getUser().getIsFollow() == 1) {
            ivConcern.setImageResource(R.mipmap.info_concern2);
        } else {
            ivConcern.setImageResource(R.mipmap.info_concern1);
        }

    }

    /**
     * 初始化操作按钮（本人与他人显示不同按钮）
     */
    private void setupActionButtons() {
        // Own profile hides the bottom call/chat/gift bar, more, share and follow, and shows edit.
        // Other profiles get the reverse.
        if (getPresenter().getUserId().equals(UserManager.getUserInfo().getUserId())) {//自己
            llBottom.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
            ivShare.setVisibility(View.GONE);
            tvEdit.setVisibility(View.VISIBLE);
            ivConcern.setVisibility(View.GONE);
        } else {
            llBottom.setVisibility(View.VISIBLE);
            ivMore.setVisibility(View.VISIBLE);
            ivShare.setVisibility(View.VISIBLE);
            tvEdit.setVisibility(View.GONE);
            ivConcern.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化ViewPager
     */
    private void setupViewPager() {
        // The tab host becomes visible only once data has loaded.
        llHost.setVisibility(View.VISIBLE);

        // New fragment instances on every call. Clearing the list first keeps it at exactly two
        // entries when onDataLoaded runs again.
        videoFragment = VideoFragment.newInstance(getPresenter().getUserId());
        picFragment = PicFragment.newInstance(getPresenter().getUserId());
        fragments.clear();
        fragments.add(videoFragment);
        fragments.add(picFragment);
        // A fresh adapter on the activity's fragment manager replaces any earlier one on the
        // pager.
        pagerAdapter = new MyInfoPagerAdapter(getSupportFragmentManager());
        vpContainer.setAdapter(pagerAdapter);
        // The tab strip takes its titles from tabTitles, so the tab count comes from that array,
        // not from the fragments list.
        stl.setViewPager(vpContainer, tabTitles);
    }

    /**
     * 关注
     */
    private void toggleFollow() {
        // Decides from the cached isFollow flag; the visible result changes when setFollowState is
        // called with the outcome.
        if (getPresenter().getUser().getIsFollow() == 1) {
            getPresenter().unfollow();
        } else {
            getPresenter().follow();
        }
    }

    private void showMoreMenu() {
        // Builds a two-item sheet: report, which opens a second sheet of reasons, and a block
        // toggle whose label depends on isBlocked at build time.
        ActionSheetDialog dialog = new ActionSheetDialog(this).init().setCancelable(true).setCanceledOnTouchOutside(true).addItem("举报", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick(int which) {

                ActionSheetDialog dialog = new ActionSheetDialog(MyInfoActivity.this);
                dialog.init().setCancelable(true).setCanceledOnTouchOutside(true);
                // One sheet item per report reason, read from the presenter when the report item
                // is tapped. temp is a final copy of the index so each listener reports its own
                // reason.
                for (int i = 0; i < getPresenter().getReportReasons().size(); i++) {
                    final int temp = i;
                    dialog.addItem(getPresenter().getReportReasons().get(i).getMsg(), ActionSheetDialog.SheetItemColor.Black,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onItemClick(int which) {
                                    // The reason id is sent as a string. The reporter is the
                                    // signed-in user and the target is the viewed user.
                                    getPresenter().report(getPresenter().getReportReasons().get(temp).getReportId() + "",
                                            UserManager.getUserInfo().getUserId(), getPresenter().getUser().getUserId());
                                }
                            });
                }
                dialog.show();
            }
        }).addItem(getPresenter().isBlocked() ? "取消拉黑" : "拉黑", ActionSheetDialog.SheetItemColor.Red,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        // Sends 2 when currently blocked, to unblock, and 1 otherwise. isBlocked
                        // is re-read at click time, not when the sheet was built.
                        getPresenter().setBlackState(getPresenter().getUser().getUserId(), getPresenter().isBlocked() ? 2 : 1); // 拉黑或取消拉黑
                    }
                });
        dialog.show();
    }

    @Override
    public void setFollowState(boolean isfollow) {
        // Updates the icon and caches 1 (followed) or 2 (not followed) on the user object, so the
        // next toggleFollow call picks the opposite action.
        if (isfollow) {
            ivConcern.setImageResource(R.mipmap.info_concern2);
            getPresenter().getUser().setIsFollow(1);
        } else {
            ivConcern.setImageResource(R.mipmap.info_concern1);
            getPresenter().getUser().setIsFollow(2);
        }
    }

    @Override
    public void showAudioCallHint(String remoteNickName) {
        // The audio flag is set before either path. An empty or null nickname goes to requestCall;
        // otherwise the named user is called through callUser.
        if (StringUtils.isEmpty(remoteNickName)) {
            CallManager callManager = CallManager.getInstance();
            callManager.setAudioCall(true);
            callManager.requestCall(getSupportFragmentManager());
        } else {
            CallManager callManager = CallManager.getInstance();
            callManager.setAudioCall(true);
            callManager.callUser(remoteNickName, getSupportFragmentManager());
        }
    }

    @Override
    public void showVideoCallHint(String remoteNickName) {
        // Same as the audio version but with the audio flag cleared.
        if (StringUtils.isEmpty(remoteNickName)) {
            CallManager callManager = CallManager.getInstance();
            callManager.setAudioCall(false);
            callManager.requestCall(getSupportFragmentManager());
        } else {
            CallManager callManager = CallManager.getInstance();
            callManager.setAudioCall(false);
            callManager.callUser(remoteNickName, getSupportFragmentManager());
        }
    }

    @Override
    public void checkCallBalance(boolean audio, boolean isHost) {

        // audio false always shows the VIP hint. When audio is true, isHost decides both which
        // price is checked (audio price for true, video price for false) and which hint follows.
        // For example, (true, false) compares against the video price and shows the video hint.
        if (audio) {
            if (hasEnoughBalance(isHost)) { // 余额充足
                if (isHost) {
                    showAudioCallHint(null);
                } else {
                    showVideoCallHint(null);
                }
            } else {
                // Not enough coins: the positive button opens the purse screen, and the negative
                // button only closes the dialog.
                new AlertDialogBuilder(this).create().setTitle("您的金币余额不足")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("充值", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                MyPurseActivity.start(MyInfoActivity.this);
                            }
                        }).show();
            }
        } else {
            ToVipHintFragment.show(getSupportFragmentManager());
        }
    }


    @OnClick({R.id.iv_close, R.id.tv_edit, R.id.iv_share, R.id.iv_more, R.id.ll_gift, R.id.ll_call, R.id.iv_video, R.id.iv_concern, R.id.ll_chat})
    public void onViewClicked(View view) {
        // Handles every view listed in @OnClick; ids not matched fall to default and do nothing.
        switch (view.getId()) {
            case R.id.iv_concern:
                toggleFollow();
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_share:
                // Share receives the presenter's user id and the profile nickname.
                ShareActivity.start(getPresenter().getUserId(), getPresenter().getUser().getNickName(), MyInfoActivity.this);
                break;
            case R.id.tv_edit:
                EditUserInfoActivity.start(this);
                break;
            case R.id.iv_more:
                showMoreMenu();
                break;
            // Braces scope remoteUserId to this case. Chat opens only when the profile's own id is
            // non-empty, passed under the same userId extra key.
            case R.id.ll_chat: {
                String remoteUserId = getPresenter().getUser().getUserId();
                if (!TextUtils.isEmpty(remoteUserId)) {
                    Intent intent = new Intent(this, ChatActivity.class);
                    intent.putExtra("userId", remoteUserId);
                    startActivity(intent);
                }
            }
            break;
            case R.id.ll_gift:
                // The listener runs after a gift is chosen. It sends the IM gift message to the
                // viewed user with the gift count as a string. The send status callback is empty,
                // so the shake and toast happen without waiting for the send result.
                SendGiftFragment.show2(getSupportFragmentManager(), getPresenter().getUserId(), new SendGiftFragment.OnGiftSentListener() {
                    @Override
                    public void onGiftSent(GiftListInfo giftListInfo, int giftNum) {
                        //发送礼物消息
                        GiftMessageSender.getInstance().sendGift(getPresenter().getUserId(), giftListInfo.getIcon(), giftListInfo.getGiftName(), String.valueOf(giftNum), new GiftMessageSender.OnGiftMessageListener() {
                            @Override
                            public void onStatusChanged(IMMessage imMessage, Boolean success) {
                            }
                        });
                        ViewUtils.shake(llGift);
                        showToast("赠送成功");
                    }
                });
                break;
            case R.id.ll_call://电话
                // isCall == 2 stops here with a toast; return leaves the handler just as break
                // would.
                if (getPresenter().getUser().getIsCall() == 2) {//拒绝电话
                    showToast("对方拒绝接受语音");
                    return;
                }
                // Asks CallRequestManager about the viewed user. Success starts the call through
                // the presenter; failure falls back to the balance path. onError is empty, so an
                // error shows nothing.
                CallRequestManager.getInstance().request(getPresenter().getUser().getUserId(), new CallRequestManager.OnCallRequestListener() {

                    @Override
                    public void onResult(boolean success) {
                        LogUtil.log(success);
                        if (success) {
                            getPresenter().startCall(true);
                        } else {
                            // True without a price check when a host calls a non-host. Such a
                            // caller starts immediately; any other caller confirms the per-minute
                            // price first.
                            if (hasEnoughBalance(true)) { // 余额充足
                                if (isHostCalling()) { // 主播申请通话
                                    // Starts the audio call screen with the viewed user's id and
                                    // the audio type value.
                                    VAChatActivity.start(MyInfoActivity.this, getPresenter().getUser().getUserId(), AVChatType.AUDIO.getValue(), 1);
                                } else { // 用户申请通话
                                    new AlertDialogBuilder(MyInfoActivity.this).create().setTitle("语音通话")
                                            .setMessage("本次通话" + getPresenter().getUser().getChatPrice() + "金币/分钟\n是否继续通话？")
                                            .setNegativeButton("取消", null)
                                            .setPositiveButton("继续", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    VAChatActivity.start(MyInfoActivity.this, getPresenter().getUser().getUserId(), AVChatType.AUDIO.getValue(), 1);
                                                }
                                            }).show();
                                }
                            } else {
                                // Not enough coins for the audio price: offers a top-up through
                                // the purse screen.
                                new AlertDialogBuilder(MyInfoActivity.this).create().setTitle("您的金币余额不足")
                                        .setNegativeButton("稍后充值", null)
                                        .setPositiveButton("充值金币", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                MyPurseActivity.start(MyInfoActivity.this);
                                            }
                                        }).show();
                            }
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });

                break;
            case R.id.iv_video:

                // Mirrors the audio branch, using isVideo, the video price and VideoChatActivity.
                if (getPresenter().getUser().getIsVideo() == 2) {//拒绝视频
                    showToast("对方拒绝接受视频");
                    return;
                }

                CallRequestManager.getInstance().request(getPresenter().getUser().getUserId(), new CallRequestManager.OnCallRequestListener() {
                    @Override
                    public void onResult(boolean success) {
                        LogUtil.log(success);
                        if (success) {
                            // Success hands the video call to the presenter; startCall(false)
                            // selects video.
                            getPresenter().startCall(false);
                        } else {
                            if (hasEnoughBalance(false)) { // 余额充足
                                if (isHostCalling()) { // 主播申请通话
                                    VideoChatActivity.start(MyInfoActivity.this, getPresenter().getUser().getUserId(), AVChatType.VIDEO.getValue(), 1);
                                } else { // 用户申请通话
                                    new AlertDialogBuilder(MyInfoActivity.this).create().setTitle("视频通话")
                                            .setMessage("本次通话" + getPresenter().getUser().getVideoPrice() + "金币/分钟\n是否继续通话？")
                                            .setNegativeButton("取消", null)
                                            .setPositiveButton("继续", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    VideoChatActivity.start(MyInfoActivity.this, getPresenter().getUser().getUserId(), AVChatType.VIDEO.getValue(), 1);
                                                }
                                            }).show();
                                }
                            } else {
                                new AlertDialogBuilder(MyInfoActivity.this).create().setTitle("您的金币余额不足")
                                        .setNegativeButton("稍后充值", null)
                                        .setPositiveButton("充值金币", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                MyPurseActivity.start(MyInfoActivity.this);
                                            }
                                        }).show();
                            }
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });

                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared AudioPlayer2 when the profile screen is destroyed.
        AudioPlayer2.release();
    }

    /**
     * 判断余额是否充足
     *
     * @param isAudio  是否语音
     * @return 是否充足
     */
    private boolean hasEnoughBalance(boolean isAudio) {
        // A host calling a non-host is always enough, and the prices are never parsed in that
        // case. Otherwise the wallet deposit is compared with the chosen price parsed as an int.
        // For example, deposit 50 with audio price "60" gives false, and video price "40" gives
        // true. Integer.parseInt throws NumberFormatException when the price text is not a plain
        // integer.
        UserInfoBean userInfo = UserManager.getUserInfo();
        int deposit = getPresenter().getWallet().getDeposit();
        // Logging only; these calls do not affect the result.
        LogUtil.log(userInfo.getIsHost());
        LogUtil.log(getPresenter().getUser().getIsHost());
        LogUtil.log(userInfo.getIsHost());
        return isHostCalling() || (isAudio ? deposit >= Integer.parseInt(getPresenter().getUser().getChatPrice()) : deposit >= Integer.parseInt(getPresenter().getUser().getVideoPrice()));
    }


    /**
     * 当前用户是主播且对方不是主播
     */
    private boolean isHostCalling() {
        UserInfoBean userInfo = UserManager.getUserInfo();
        // True only when the signed-in user's isHost is 1 and the viewed user's isHost is anything
        // other than 1.
        return (userInfo.getIsHost() == 1) && (getPresenter().getUser().getIsHost() != 1);
    }


    /**
     * Inner class so it can read the activity's fragments list directly instead of holding its own
     * copy.
     */
    class MyInfoPagerAdapter extends FragmentPagerAdapter {

        private FragmentManager fragmentManager;

        public MyInfoPagerAdapter(FragmentManager childFragmentManager) {
            super(childFragmentManager);
            // Keeps the manager so instantiateItem and destroyItem can run their own show and hide
            // transactions.
            fragmentManager = childFragmentManager;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // super attaches or reattaches the fragment. The show transaction then undoes any hide
            // made earlier by destroyItem.
            Fragment item = (Fragment) super.instantiateItem(container, position);
            fragmentManager.beginTransaction().show(item).commit();
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Does not call super, so pages are only hidden, never detached, and keep their state.
            // The fragment is taken from the list by position, not from object.
            Fragment item = fragments.get(position);
            fragmentManager.beginTransaction().hide(item).commit();
        }

        @Override
        public int getCount() {
            // Returns 0 for a null list; otherwise the number of fragments, which is two after
            // setupViewPager.
            return fragments == null ? 0 : fragments.size();
        }
    }


}
