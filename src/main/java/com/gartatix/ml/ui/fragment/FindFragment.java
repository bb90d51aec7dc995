/*
 * Builds the discovery screen: four child fragments in a ViewPager, a titled tab strip above them,
 * and search and ranking shortcuts. The titles array and the fragments list are matched by index,
 * so a new page needs an entry in both. Views are bound through ButterKnife in onCreateView and
 * released in onDestroyView.
 */
package com.gartatix.ml.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gartatix.ml.R;
import com.gartatix.ml.ui.activity.RankActivity;
import com.gartatix.ml.ui.activity.SearchActivity;
import com.gartatix.ml.ui.fragment.base.BaseFragment;
import com.gartatix.ml.util.tablayout.CustomSlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The 发现 tab: pages of hot users, new users, the wealthy and videos (the VIP zone's tile first)
 * under a tab strip, with search and rankings at the top.
 */
public class FindFragment extends BaseFragment {

    ViewPager vpContainer;
    CustomSlidingTabLayout stl;
    ImageView ivSearch;
    ImageView ivRank;

    private Unbinder unbinder;
    private final String[] titles = {"热门", "新人", "土豪", "视频"};
    /**
     * Insertion order is the tab order: hot, new, 土豪, then videos.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initViews() {
        fragments.add(FindHotFragment.newInstance(1));
        fragments.add(FindNewFragment.newInstance(1));
        fragments.add(new HaoFragment());
        fragments.add(FindVideoFragment.newInstance(1, true));
        // A limit equal to the page count keeps all four pages alive once they are created, so
        // switching tabs does not rebuild them.
        vpContainer.setOffscreenPageLimit(fragments.size());
        // The child fragment manager is used because these pages are nested inside this fragment.
        vpContainer.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // With four titles and four pages, tab i labels page i.
        stl.setViewPager(vpContainer, titles);
    }

    @Override
    public void initData() {
    }

    /**
     * Opens search or rankings according to which top icon was tapped; any other view id is
     * ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                SearchActivity.start(activity);
                break;
            case R.id.iv_rank:
                RankActivity.start(activity);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings so the view fields stop pointing at the destroyed view.
        unbinder.unbind();
    }
}
