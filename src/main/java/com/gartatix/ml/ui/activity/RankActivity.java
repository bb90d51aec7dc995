/*
 * Shows two ranking pages in a ViewPager with a sliding tab strip. initView builds one
 * RankFragment per page, stores them in fragments, and hands titles to the tab layout in the same
 * order, so each title labels the fragment at its index. RankPagerAdapter keeps both fragments
 * alive: pages leaving the window are hidden rather than torn down, and they are shown again when
 * re-instantiated.
 */
package com.gartatix.ml.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartatix.ml.ui.R;
import com.gartatix.ml.ui.activity.base.BaseActivity;
import com.gartatix.ml.ui.fragment.RankFragment;
import com.gartatix.ml.util.tablayout.CustomSlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class RankActivity extends BaseActivity {
    @BindView(R.id.layout_topbar_iv_left)
    ImageView layoutTopbarIvLeft;
    @BindView(R.id.layout_topbar_tv_title)
    TextView layoutTopbarTvTitle;
    @BindView(com.gartatix.ml.R.id.layout_topbar_iv_right)
    ImageView layoutTopbarIvRight;
    @BindView(R.id.topbar)
    View topbar;
    @BindView(com.gartatix.ml.R.id.stl)
    CustomSlidingTabLayout stl;
    @BindView(R.id.vp_container)
    ViewPager vpContainer;

    private RankPagerAdapter pagerAdapter;
    private Fragment firstFragment;
    private Fragment secondFragment;
    /**
     * Page order: index 0 holds firstFragment and index 1 holds secondFragment; titles must keep
     * the same length and order.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private final String[] titles = {"壕气榜", "魅力榜"};

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RankActivity.class));
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        TopBarBuilder.reset().titleBar(R.id.topbar).apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return com.gartatix.ml.R.layout.activity_rank;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        firstFragment = RankFragment.newInstance(2);
        secondFragment = RankFragment.newInstance(1);
        // The fragments must be in the list before setAdapter, because the adapter reads it for
        // both its count and its pages.
        fragments.add(firstFragment);
        fragments.add(secondFragment);
        pagerAdapter = new RankPagerAdapter(getSupportFragmentManager());
        vpContainer.setAdapter(pagerAdapter);
        // Called after setAdapter so the tab layout can read the pager's pages.
        stl.setViewPager(vpContainer, titles);
    }

    @OnClick(R.id.layout_topbar_iv_left)
    public void onViewClicked() {
        finish();
    }

    class RankPagerAdapter extends FragmentPagerAdapter {

        /**
         * Kept so the overrides can run their own show and hide transactions.
         */
        private FragmentManager fragmentManager;

        public RankPagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentManager = fm;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment already held by the manager when there is one, so a
            // hidden page is reused and made visible again.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentManager.beginTransaction().show(fragment).commit();
            return fragment;
        }

        // pages are only hidden, not destroyed
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The fragment is taken from the list by position rather than from object;
            // super.destroyItem is not called, so the fragment stays added to the manager.
            Fragment fragment = fragments.get(position);
            fragmentManager.beginTransaction().hide(fragment).commit();
        }

        @Override
        public int getCount() {
            // Returns 0 pages if the list is null; otherwise the count is the list size.
            return fragments == null ? 0 : fragments.size();
        }
    }
}
