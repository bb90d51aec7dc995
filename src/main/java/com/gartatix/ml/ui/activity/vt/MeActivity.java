/*
 * Shows two message pages, user messages and system messages, in a ViewPager with a two-tab header
 * above it. onCreate inflates the layout, binds views with ButterKnife, styles the status bar and
 * then calls setupViewPager, which fills the shared fragments list that the inner adapter reads.
 * Tapping a tab moves the pager, and the page-change listener restyles the tabs, so the tabs' look
 * follows the pager whether the user taps or swipes. onDestroy releases the bindings.
 */
package com.gartatix.ml.ui.activity.vt;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.ui.fragment.vt.VestSystemMessageFragment;
import com.gartatix.ml.ui.fragment.vt.VestUserMessageFragment;

import java.util.ArrayList;
import java.util.List;

public class MeActivity extends FragmentActivity {

    @BindView(R.id.topbar)
    View topbar;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.view_city_1)
    View viewCity1;
    @BindView(R.id.ll_city)
    LinearLayout llCity;
    @BindView(R.id.vp_container)
    ViewPager vpContainer;
    @BindView(R.id.tv_city_1)
    TextView tvCity1;
    @BindView(R.id.view_city_2)
    View viewCity2;

    /**
     * Backing list for the adapter; its order gives the page order, with index 0 for user messages
     * and 1 for system messages.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private Fragment userMessageFragment;
    private Fragment systemMessageFragment;

    private VestPagerAdapter pagerAdapter;

    Unbinder unbinder;

    /**
     * Tab text sizes in sp, as TextView.setTextSize(float) reads them, set in setupViewPager: 21
     * for the selected tab and 15 for the other.
     */
    float selectedTextSize;
    float unselectedTextSize;

    public int getLayoutId() {
        return R.layout.vest_fragment_msg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootview = LayoutInflater.from(this).inflate(getLayoutId(), null);
        setContentView(rootview);
        // The bound fields stay null until this returns, so setupViewPager has to come after it.
        unbinder = ButterKnife.bind(this , rootview);

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        setupViewPager();
    }

    /**
     * Called only from onCreate; each call appends two more fragments to the list, so a second
     * call would grow the pager to four pages.
     */
    public void setupViewPager(){
        userMessageFragment = new VestUserMessageFragment();
        fragments.add(userMessageFragment);
        systemMessageFragment = new VestSystemMessageFragment();
        fragments.add(systemMessageFragment);
        pagerAdapter = new VestPagerAdapter(getSupportFragmentManager());
        vpContainer.setAdapter(pagerAdapter);

        MeActivity activity = MeActivity.this;
        selectedTextSize = 21;
        tvCity.getTextSize();
        unselectedTextSize = 15;
        tvCity1.getTextSize();
        // The listener reacts only to later page changes, so nothing in it styles the tabs for the
        // page shown first.
        vpContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {

                // Page 0 gives the first underline main_color and its tab #141414 text at 21sp,
                // while the second tab gets #797979 at 15sp; page 1 swaps the two.
                if (i == 0) {
                    viewCity1.setBackgroundColor(ContextCompat.getColor(activity,R.color.main_color));
                    viewCity2.setBackgroundColor(ContextCompat.getColor(activity,R.color.white));

                    tvCity1.setTextColor(Color.parseColor("#797979"));
                    tvCity1.setTextSize(unselectedTextSize);

                    tvCity.setTextColor(Color.parseColor("#141414"));
                    tvCity.setTextSize(selectedTextSize);
                } else if(i == 1){
                    viewCity1.setBackgroundColor(ContextCompat.getColor(activity,R.color.white));
                    viewCity2.setBackgroundColor(ContextCompat.getColor(activity,R.color.main_color));
                    tvCity.setTextColor(Color.parseColor("#797979"));
                    tvCity.setTextSize(unselectedTextSize);

                    tvCity1.setTextColor(Color.parseColor("#141414"));
                    tvCity1.setTextSize(selectedTextSize);
                }else if(i == 2) {
                    viewCity1.setBackgroundColor(ContextCompat.getColor(activity,R.color.white));
                    viewCity2.setBackgroundColor(ContextCompat.getColor(activity,R.color.white));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }


    @OnClick({R.id.ll_city, R.id.ll_city_1})
    public void onViewClicked(View view) {
        // setCurrentItem fires onPageSelected when the page actually changes, so the tab styling
        // happens there; tapping the tab already shown changes nothing.
        switch (view.getId()) {
            case R.id.ll_city:
                vpContainer.setCurrentItem(0);
                break;
            case R.id.ll_city_1:
                vpContainer.setCurrentItem(1);
                break;
        }
    }

    /**
     * As an inner class it reads the activity's fragments list, so the pages are the exact
     * fragment objects created in setupViewPager.
     */
    class VestPagerAdapter extends FragmentPagerAdapter {

        private FragmentManager fragmentManager;

        public VestPagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentManager = fm;
        }

        /**
         * Returns the same list entry on each call instead of building a new fragment.
         */
        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }


        //重写instantiateItem 方法每次创建的时候调用show方法显示之前的状态
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //每次创建都回去显示的fragment
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            //使用显示的fragment回加载出之前的界面状态
            fragmentManager.beginTransaction().show(fragment).commit();

            return fragment;
        }

        //重写destroyItem方法，只隐藏fragment而不销毁
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The fragment is taken from the list by position rather than from object.
            Fragment fragment = fragments.get(position);
            //使用隐藏掉的fragment保留住界面状态
            fragmentManager.beginTransaction().hide(fragment).commit();
        }

        @Override
        public int getCount() {
            // Returns 0 while fragments is null; the field is set at declaration, so in practice
            // this is the list size, 2 after setupViewPager.
            return fragments == null ? 0 : fragments.size();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is set only once ButterKnife.bind returns in onCreate, hence the null check.
        if (null != unbinder)
            unbinder.unbind();
    }
}
