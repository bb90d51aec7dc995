/*
 * Home screen that holds two VideoListFragment children, of types 1 and 2, in one container and
 * switches between them with show and hide so that each keeps its state. The two title texts act
 * as tabs: tapping the inactive one posts a PlaybackStateEvent, releases all GSY players, swaps
 * the child with switchTab and restyles the bar with updateTabStyle, which also posts a
 * TabStyleEvent. currentTab holds the active index and is read by switchTab and onHiddenChanged.
 * Only the first child is added at start; the second is added the first time it is chosen.
 */
package com.gartatix.ml.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gartatix.ml.R;
import com.gartatix.ml.event.TabStyleEvent;
import com.gartatix.ml.event.PlaybackStateEvent;
import com.gartatix.ml.ui.fragment.base.BaseFragment;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：首页的Fragement
 */
public class HomeFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.home_tv_tuijian)
    TextView homeTvTuijian;
    @BindView(R.id.home_tv_zuixin)
    TextView homeTvZuixin;
    @BindView(R.id.home_shade)
    ImageView homeShade;
    @BindView(R.id.home_fl_container)
    FrameLayout homeFlContainer;
    @BindView(R.id.home_view1)
    View homeView1;
    @BindView(R.id.home_bar)
    RelativeLayout homeBar;
    private Fragment latestFragment;
    private Fragment recommendFragment;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Index into fragments: 0 is the recommend list, 1 the latest list.
     */
    private int currentTab = 0; // 当前TAB

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // ImmersionBar pads homeBar by the status bar height so the bar sits below it.
        immersionBar.titleBar(homeBar).init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        // Tab 0 is styled before its fragment is added, matching the initial currentTab of 0.
        updateTabStyle(0);
        initChildFragments();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (currentTab == 2 || currentTab == 3) {
                immersionBar.statusBarDarkFont(true).init();
            } else {
                immersionBar.statusBarDarkFont(false).init();
            }

        } else {
            // When the whole home screen is hidden, every video player is released so that nothing
            // keeps playing off screen.
            GSYVideoManager.releaseAllVideos();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initChildFragments() {
        recommendFragment = VideoListFragment.newInstance(1);
        latestFragment = VideoListFragment.newInstance(2);
        fragments.add(recommendFragment);
        fragments.add(latestFragment);
        // Only the recommend list is added here; switchTab adds the latest list on first use.
        getChildFragmentManager().beginTransaction().add(R.id.home_fl_container, recommendFragment).commit();
    }

    /**
     * 选择Fragmen
     */
    public void switchTab(int position) {
        // For example, with currentTab 0 and position 1 the first time, latest is not yet added,
        // so it is added and recommend is hidden; later switches only show and hide.
        // commitAllowingStateLoss lets the switch go through even after state has been saved.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        Fragment nextFragment = fragments.get(position);
        Fragment lastFragment = fragments.get(currentTab);
        if (nextFragment.isAdded()) {
            ft.show(nextFragment).hide(lastFragment).commitAllowingStateLoss();
        } else {
            ft.add(R.id.home_fl_container, nextFragment).hide(lastFragment).commitAllowingStateLoss();
        }
        // Updated only after the outgoing fragment has been read from the old index.
        currentTab = position;
    }

    /**
     * 更换Tab的状态
     */
    public void updateTabStyle(int position) {
        // The chosen tab gets 18sp white text and the other gets 16sp at 85% white; any other
        // position changes no style and only posts the event.
        if (position == 0) {
            homeTvTuijian.setTextColor(getResources().getColor(com.gartatix.ml.ui.R.color.white));
            homeTvZuixin.setTextColor(getResources().getColor(R.color.trans_85_white));
            homeTvTuijian.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            homeTvZuixin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            homeBar.setBackgroundColor(getResources().getColor(R.color.transparent));
            homeShade.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            homeTvTuijian.setTextColor(getResources().getColor(R.color.trans_85_white));
            homeTvZuixin.setTextColor(getResources().getColor(com.gartatix.ml.ui.R.color.white));
            homeTvTuijian.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            homeTvZuixin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            homeBar.setBackgroundColor(getResources().getColor(R.color.transparent));
            homeShade.setVisibility(View.VISIBLE);
        }
        // Posted on every call, including the first one from initViews.
        EventBus.getDefault().post(new TabStyleEvent(position));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; the bound views must not be used after this.
        unbinder.unbind();
    }

    @OnClick ({R.id.home_tv_tuijian, R.id.home_tv_zuixin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_tv_tuijian: // 推荐
                // A tap on the tab already shown does nothing; otherwise the event carries the new
                // tab's list type, 1 or 2, the same value passed to VideoListFragment.newInstance.
                if (currentTab != 0) {
                    EventBus.getDefault().post(new PlaybackStateEvent(1));
                    GSYVideoManager.releaseAllVideos();
                    switchTab(0);
                    updateTabStyle(0);
                }
                break;
            case R.id.home_tv_zuixin: // 最新
                if (currentTab != 1) {
                    EventBus.getDefault().post(new PlaybackStateEvent(2));
                    GSYVideoManager.releaseAllVideos();
                    switchTab(1);
                    updateTabStyle(1);
                }
                break;
        }
    }
}
