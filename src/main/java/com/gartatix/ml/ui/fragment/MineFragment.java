/*
 * Shows the signed-in user's profile page: ID, avatar, nickname, grades, follow and fan counts,
 * photo, video and visitor counts, VIP status and two on/off switches. It also routes taps on
 * these views to other screens or to the presenter. Every redraw reads the cached user from
 * UserManager rather than data passed in. The presenter is asked to refresh whenever the page
 * becomes visible, through onResume or onHiddenChanged. refreshUserInfo and updateSwitchState are
 * the MineContract.View2 callbacks that repaint the page. View fields are filled by ButterKnife in
 * onCreateView and cleared in onDestroyView.
 */
package com.gartatix.ml.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gartatix.ml.bean.UserInfoBean;
import com.gartatix.ml.contract.MineContract;
import com.gartatix.ml.presenter.MinePresenter;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.ui.activity.CharmValueActivity;
import com.gartatix.ml.ui.activity.EditUserInfoActivity;
import com.gartatix.ml.ui.activity.FansActivity;
import com.gartatix.ml.ui.activity.HaoActivity;
import com.gartatix.ml.ui.activity.MyInfoActivity;
import com.gartatix.ml.ui.activity.MyPrivatePicActivity;
import com.gartatix.ml.ui.activity.MyPurseActivity;
import com.gartatix.ml.ui.activity.MyVideoActivity;
import com.gartatix.ml.ui.activity.SuggestActivity;
import com.gartatix.ml.ui.activity.VipCenterActivity;
import com.gartatix.ml.ui.activity.VisitorActivity;
import com.gartatix.ml.ui.activity.vt.MySettingActivity;
import com.gartatix.ml.ui.fragment.base.BaseMVPFragment;
import com.gartatix.ml.util.ToastUtil;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.util.image.ImageLoader;
import com.gartatix.ml.util.log.LogUtil;
import com.gartatix.ml.view.CircleImageView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * 首页-我
 */
public class MineFragment extends BaseMVPFragment implements MineContract.View2 {

    Unbinder binder;
    @BindView(R.id.topbar)
    RelativeLayout topbar;
    @BindView(com.gartatix.ml.R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.ll_suggest)
    LinearLayout llSuggest;
    @BindView(com.gartatix.ml.R.id.tv_myId)
    TextView tvMyId;
    @BindView(com.gartatix.ml.R.id.tv_editInfo)
    TextView tvEditInfo;
    @BindView(R.id.civ_header)
    CircleImageView civHeader;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(com.gartatix.ml.R.id.tv_mGrade)
    TextView tvMGrade;
    @BindView(com.gartatix.ml.R.id.tv_vGrade)
    TextView tvVGrade;
    @BindView(R.id.tv_concern)
    TextView tvConcern;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(com.gartatix.ml.R.id.tv_sizhao)
    TextView tvSizhao;
    @BindView(com.gartatix.ml.R.id.tv_video)
    TextView tvVideo;
    @BindView(com.gartatix.ml.R.id.tv_fangke)
    TextView tvFangke;
    @BindView(com.gartatix.ml.R.id.tv_isVip)
    TextView tvIsVip;
    @BindView(com.gartatix.ml.R.id.ll_vipCenter)
    LinearLayout llVipCenter;
    @BindView(com.gartatix.ml.R.id.ll_myMoney)
    LinearLayout llMyMoney;
    @BindView(com.gartatix.ml.R.id.iv_isReceiveCall)
    ImageView ivIsReceiveCall;
    @BindView(com.gartatix.ml.R.id.ll_receiveCall)
    LinearLayout llReceiveCall;
    @BindView(com.gartatix.ml.R.id.iv_isReceiveVideo)
    ImageView ivIsReceiveVideo;
    @BindView(com.gartatix.ml.R.id.ll_receiveVideo)
    LinearLayout llReceiveVideo;
    /**
     * Divider shown or hidden together with tvVideo in refreshUserInfo, so it appears only when
     * the video count does.
     */
    @BindView(com.gartatix.ml.R.id.view_1)
    View view1;
    @BindView(com.gartatix.ml.R.id.iv_vip)
    ImageView ivVip;

    /**
     * Created lazily by getPresenter; keep all access going through that method so the base class
     * and this fragment share one instance.
     */
    private MinePresenter presenter;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to getPresenter, so the instance handed to the base class is the same one used
        // by onResume and the click handlers.
        return getPresenter();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Uses topbar as the immersion bar's title bar, so topbar must already be bound when this
        // runs.
        immersionBar.titleBar(topbar).init();
    }

    protected MinePresenter getPresenter() {
        // Built on the first call from the base class's context field; every later call returns
        // the same object.
        if (presenter == null)
            presenter = new MinePresenter(context);
        return presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base result is discarded; this method inflates and returns its own layout.
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(com.gartatix.ml.R.layout.fragment_mine, container, false);
        // Binds the fields and click handlers declared here through MineFragment_ViewBinding; the
        // returned Unbinder is kept for onDestroyView.
        binder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void refreshUserInfo() {
        // Reads the cached user, not a parameter, so the page shows whatever UserManager holds at
        // call time. A null user leaves every view as it was.
        UserInfoBean bean = UserManager.getUserInfo();
        if (bean != null) {
            tvMyId.setText("我的ID:" + bean.getUserId());
            ImageLoader.loadAvatar(bean.getIcon(),context,civHeader);
            tvNickname.setText(bean.getNickName());
            tvMGrade.setText(bean.getmGrade());
            tvVGrade.setText(bean.getvGrade());
            tvConcern.setText("关注：" + bean.getFollowSum());
            tvFans.setText("粉丝：" + bean.getFansSum());
            tvSizhao.setText("私照(" + bean.getPrivatePhotoSum() + ")");
            // Only an isHost of 1 shows the video count and its divider. For example, isHost 1
            // with videoSum 3 shows 视频(3), while 0 or any other value hides both with GONE so they
            // take no space.
            if (bean.getIsHost()==1){
                tvVideo.setVisibility(View.VISIBLE);
                view1.setVisibility(View.VISIBLE);
                tvVideo.setText("视频(" + bean.getVideoSum() + ")");
            }else {
                tvVideo.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
            }
            tvFangke.setText("访客(" + bean.getVisitorSum() + ")");
            // An isVip of 1 sets the status text to 已开通 and shows ivVip; any other value gives 未开通
            // and hides the icon.
            tvIsVip.setText((bean.getIsVip() == 1) ? "已开通" : "未开通");
            ivVip.setVisibility((bean.getIsVip() == 1) ? View.VISIBLE : View.GONE);
            // The two switch icons mirror the stored isCall and isVideo flags: 1 draws
            // slidebtn_open, anything else slidebtn_close.
            ivIsReceiveCall.setImageResource((bean.getIsCall()==1)?com.gartatix.ml.R.mipmap.slidebtn_open:com.gartatix.ml.R.mipmap.slidebtn_close);
            ivIsReceiveVideo.setImageResource((bean.getIsVideo()==1)?com.gartatix.ml.R.mipmap.slidebtn_open:com.gartatix.ml.R.mipmap.slidebtn_close);
        }
    }

    /**
     * No empty-state UI here; the message is ignored.
     */
    @Override
    public void showEmptyState(String message) {

    }

    @Override
    public void updateSwitchState(int type,int state) {
        // Type 1 redraws the call switch and every other type redraws the video switch, matching
        // the 1 and 2 that onViewClicked passes to toggleSwitch. A state of 1 means open.
        if (type==1){
            ivIsReceiveCall.setImageResource((state == 1)?com.gartatix.ml.R.mipmap.slidebtn_open:com.gartatix.ml.R.mipmap.slidebtn_close);
        }else {
            ivIsReceiveVideo.setImageResource((state == 1)?com.gartatix.ml.R.mipmap.slidebtn_open:com.gartatix.ml.R.mipmap.slidebtn_close);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume so the page shows the current cached counts each time it
        // returns to the foreground.
        getPresenter().refreshUserInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.log("minefragment---" + hidden);
        // onResume does not run when the fragment is shown again by a hide/show transaction, so
        // the refresh happens here instead. Showing the page also releases every video held by
        // GSYVideoManager.
        if (!hidden) {
            getPresenter().refreshUserInfo();
            GSYVideoManager
                    .releaseAllVideos();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind every bound view field is null, so refreshUserInfo and updateSwitchState
        // must not run once the view is destroyed.
        binder.unbind();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(context, message);
    }

    /**
     * One handler serves the fifteen listed views, with ids from both com.gartatix.ml.ui.R and
     * com.gartatix.ml.R. An id added here needs a matching case below, or its tap does nothing.
     */
    @OnClick({com.gartatix.ml.R.id.ll_setting, R.id.ll_suggest, com.gartatix.ml.R.id.tv_editInfo,R.id.civ_header,com.gartatix.ml.R.id.tv_mGrade,com.gartatix.ml.R.id.tv_vGrade,R.id.tv_concern, R.id.tv_fans,
            com.gartatix.ml.R.id.tv_sizhao, com.gartatix.ml.R.id.tv_video, com.gartatix.ml.R.id.tv_fangke, com.gartatix.ml.R.id.ll_vipCenter, com.gartatix.ml.R.id.ll_myMoney, com.gartatix.ml.R.id.ll_receiveCall, com.gartatix.ml.R.id.ll_receiveVideo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.gartatix.ml.R.id.ll_setting:
                MySettingActivity.start(activity);
                break;
            case R.id.ll_suggest:
                SuggestActivity.start(activity);
                break;
            case R.id.tv_concern:
                // FansActivity gets 1 from the follow count and 2 from the fan count.
                FansActivity.start(activity,1);
                break;
            case R.id.tv_fans:
                FansActivity.start(activity,2);
                break;
            case com.gartatix.ml.R.id.tv_video:
                MyVideoActivity.start(activity);
                break;
            case com.gartatix.ml.R.id.tv_sizhao:
                MyPrivatePicActivity.start(activity);
                break;
            case com.gartatix.ml.R.id.tv_fangke:{
                // The visitor screen receives the current visitor count as extra num; with no
                // cached user, no screen opens.
                UserInfoBean bean = UserManager.getUserInfo();
                if (bean == null)
                    break;
                Intent intent = new Intent(getActivity(),VisitorActivity.class);
                intent.putExtra("num",bean.getVisitorSum());
                startActivity(intent);
            }
                break;
            case com.gartatix.ml.R.id.tv_editInfo:
                EditUserInfoActivity.start(activity);
                break;
            case com.gartatix.ml.R.id.tv_vGrade:
                HaoActivity.launch(activity);
                break;
            case com.gartatix.ml.R.id.tv_mGrade:
                CharmValueActivity.start(activity);
                break;
            case com.gartatix.ml.R.id.ll_vipCenter:
                VipCenterActivity.start(activity);
                break;
            case com.gartatix.ml.R.id.ll_myMoney:
                MyPurseActivity.start(activity);
                break;
            case R.id.civ_header:
                // Opens the user's own profile by userId, and is skipped when no user is cached.
                if (UserManager.getUserInfo() != null)
                    MyInfoActivity.start(UserManager.getUserInfo().getUserId(),activity);
                break;
            case com.gartatix.ml.R.id.ll_receiveCall:
                // Switch taps only ask the presenter to toggle, with 1 for the call switch and 2
                // for the video switch; the icon itself changes through updateSwitchState.
                getPresenter().toggleSwitch(1);
                break;
            case com.gartatix.ml.R.id.ll_receiveVideo:
                getPresenter().toggleSwitch(2);
                break;
        }
    }

}
