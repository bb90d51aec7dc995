/*
 * Shows a two-title tab strip over a ViewPager of child fragments from MainTabs, with a search
 * button in the header. initView first sets the status-bar styling, then loads the fragment list,
 * then wires the pager. The pager setup adds an adapter, the tab titles and a page listener that
 * enlarges the selected title.
 */
package com.gartatix.ml.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.gartatix.ml.R;
import com.gartatix.ml.manager.MainTabs;
import com.gartatix.ml.base.WCBaseFragment;
import com.gartatix.ml.ui.activity.SearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息
 */

public class MessageMainFragment extends WCBaseFragment {

    @BindView(R.id.tl_message_title)
    SlidingTabLayout tl_message_title;
    @BindView(R.id.vp_message)
    ViewPager vp_message;
    @BindView(R.id.fl_top)
    FrameLayout flTop;

    /**
     * Replaced in initView. The adapter reads this field on every call, so it must be filled
     * before setupViewPager runs.
     */
    List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_main;
    }

    /**
     * Index of the title now shown at 20sp. It starts at 0 to match the first tab, which
     * setupViewPager enlarges at its end.
     */
    private int currentPosition = 0;

    @Override
    public void initView() {
        ImmersionBar.with(this)
                .statusBarView(flTop)
                .statusBarDarkFont(true).init();
        fragments = MainTabs.getConcernTabFragments();
        setupViewPager();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-applies the dark status-bar font each time the fragment is shown again, because
        // initView only sets it once.
        if (!hidden) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .init();
        }
    }

    private void setupViewPager() {
        String[] titles = new String[]{"消息", "粉丝"};
        vp_message.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        tl_message_title.setViewPager(vp_message, titles);
        vp_message.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: switching from tab 0 to tab 1 sets tab 0 back to 15sp and tab 1 to
                // 20sp. It then stores 1 for the next switch.
                tl_message_title.getTitleView(currentPosition).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tl_message_title.getTitleView(position).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // onPageSelected does not fire for the page shown at start, so the first title is enlarged
        // here by hand.
        tl_message_title.getTitleView(0).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    }

    @OnClick(R.id.iv_search)
    public void onViewClicked() {
        // Skips the launch once the host activity is gone.
        if (!isActivityGone()) {
            SearchActivity.start(getActivity());
        }
    }
}
