/*
 * Shows the signed-in user's profile page and routes its taps to other screens. Each time the page
 * is resumed or shown again, it asks a CallSettingPresenterImpl to load settings. The
 * onSettingsLoaded callback then fills the avatar, name, id, follow and fan counts and age from
 * the user stored in UserManager, not from any argument. Clicks on eight areas all reach
 * onViewClicked through the generated binding, which opens the matching screen; the areas that
 * need the user id do nothing when no user is stored. Several contract callbacks have empty
 * bodies.
 */
package com.gartatix.ml.ui.fragment.vt;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gartatix.ml.bean.UserInfoBean;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.ui.activity.vt.ML2FsActivity;
import com.gartatix.ml.ui.activity.vt.MUserInfoActivity;
import com.gartatix.ml.ui.activity.vt.MeActivity;
import com.gartatix.ml.ui.activity.vt.MySettingActivity;
import com.gartatix.ml.ui.activity.SuggestActivity;
import com.gartatix.ml.ui.activity.vt.MyYoujiActivity;
import com.gartatix.ml.ui.fragment.base.BaseMVPFragment;
import com.gartatix.ml.util.ToastUtil;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.util.image.ImageLoader;
import com.gartatix.ml.util.log.LogUtil;
import com.gartatix.ml.view.CircleImageView;
import com.gartatix.ml.white.contract.CallSettingContract;
import com.gartatix.ml.white.presenter.CallSettingPresenterImpl;

public class VestMineFragment extends BaseMVPFragment implements CallSettingContract.CallSettingPresenter {

    Unbinder unbinder;
    @BindView(R.id.topbar)
    RelativeLayout topbar;
    @BindView(R.id.topbar3)
    View topbar3;
    @BindView(R.id.ll_suggest)
    LinearLayout llSuggest;
    @BindView(R.id.vest_civ_header)
    CircleImageView vest_civ_header;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.vest_tv_nickID)
    TextView vest_tv_nickID;
    @BindView(R.id.tv_concern)
    TextView tv_concern;
    @BindView(R.id.tv_fans)
    TextView tv_fans;
    @BindView(R.id.vest_tv_age)
    TextView vest_tv_age;

    private CallSettingPresenterImpl presenter;

    @Override
    protected BasePresenter createPresenter() {
        return getMinePresenter();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // immersionBar is a base-class field; topbar3 is given to it as the title bar, and dark
        // status-bar font is requested.
        immersionBar.titleBar(topbar3).statusBarDarkFont(true).init();
    }

    /**
     * Built on first use, so createPresenter, onResume and onHiddenChanged share one presenter.
     */
    protected CallSettingPresenterImpl getMinePresenter() {
        if (presenter == null) {
            presenter = new CallSettingPresenterImpl(context);
        }
        return presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.tt_fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onSettingsLoaded() {
        // Reads the stored user rather than data passed to the callback; with no stored user, the
        // views keep whatever they showed before.
        UserInfoBean userInfo = UserManager.getUserInfo();
        if (userInfo != null) {
            ImageLoader.loadAvatar(userInfo.getIcon(), context, vest_civ_header);
            tvNickname.setText(userInfo.getNickName());
            // Numbers are joined to strings so that setText receives text rather than an int,
            // which the resource-id overload would take; for example, user id 1001 shows
            // "ID:1001".
            vest_tv_nickID.setText("ID:" + userInfo.getUserId());
            tv_concern.setText(userInfo.getFollowSum() + "");
            tv_fans.setText(userInfo.getFansSum() + "");
            vest_tv_age.setText(userInfo.getAge() + "");
            // A sex value of 1 picks the boy background; any other value, 0 included, picks the
            // woman background.
            if (userInfo.getSex() == 1) {
                vest_tv_age.setBackgroundResource(com.gartatix.ml.R.mipmap.sex_boy);
            } else {
                vest_tv_age.setBackgroundResource(com.gartatix.ml.R.mipmap.bg_woman);
            }
        }
    }

    @Override
    public void onToggleResult(int type, int status) {

    }

    @Override
    public void loadFirstPage() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void onResume() {
        super.onResume();
        getMinePresenter().loadSettings();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.log("minefragment---" + hidden);
        // A fragment shown again through hide/show is not resumed, so reloading here as well as in
        // onResume keeps the page current in both cases.
        if (!hidden) {
            getMinePresenter().loadSettings();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound field and removes the click listeners; a second unbind throws.
        unbinder.unbind();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(context, msg);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @OnClick({R.id.ll_suggest, R.id.user_main_layout, R.id.ll_myConcern, R.id.vest_my_fenSi, R.id.seting_layout, R.id.xiaoxi_layout, R.id.xiangce_layout, R.id.ll_youji})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_suggest:
                SuggestActivity.start(activity);
                break;
            case R.id.user_main_layout:
                // Needs a stored user; with none, the tap does nothing.
                if (UserManager.getUserInfo() == null) break;
                MUserInfoActivity.start(UserManager.getUserInfo().getUserId(), null, getActivity());
                break;
            case R.id.ll_myConcern:
                // The same screen opens with 1 from ll_myConcern and with 2 from vest_my_fenSi.
                ML2FsActivity.start(activity, 1);
                break;
            case R.id.vest_my_fenSi:
                ML2FsActivity.start(activity, 2);
                break;
            case R.id.seting_layout:
                MySettingActivity.start(activity);
                break;
            case R.id.xiaoxi_layout:
                startActivity(new Intent(getActivity(), MeActivity.class));
                break;
            // Like user_main_layout, this case and ll_youji need a stored user; both open
            // MyYoujiActivity with the user id, passing 2 here and 1 for ll_youji.
            case R.id.xiangce_layout:
                if (UserManager.getUserInfo() == null) break;
                MyYoujiActivity.start(UserManager.getUserInfo().getUserId(), 2, getActivity());
                break;
            case R.id.ll_youji:
                if (UserManager.getUserInfo() == null) break;
                MyYoujiActivity.start(UserManager.getUserInfo().getUserId(), 1, getActivity());
                break;
            default:
                break;
        }
    }
}
