/*
 * Hosts a two-page swipe screen, VestHotItemFragment2 on page 0 and VestHotItemFragment3 on page
 * 1, under two header tabs that follow the current page. onCreateView inflates the layout and
 * binds the views; initViews then fills the shared fragments list, sets the inner adapter and
 * registers the listener that restyles the tabs. Tab taps go through setCurrentItem and so through
 * the same listener. The topbar view is handed to the immersion-bar helper, and onDestroyView
 * releases the bindings.
 */
package com.gartatix.ml.ui.fragment.vt;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import com.gartatix.ml.bean.PicsWallBean;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.util.ToastUtil;
import com.gartatix.ml.view.banner.BannerBuilder;
import com.gartatix.ml.view.banner.BannerItem;

import java.util.ArrayList;
import java.util.List;

public class VestHotFragment extends VestBaseFragment{

    /**
     * Binding from onCreateView, released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.ll_city)
    LinearLayout llCity;
    @BindView(R.id.vp_container)
    ViewPager vpContainer;
    @BindView(R.id.view_city_1)
    View viewCity1;
    @BindView(R.id.view_city_2)
    View viewCity2;
    /**
     * Passed to the immersion-bar helper as the status-bar view in initImmersionBar.
     */
    @BindView(R.id.topbar)
    View topbar;
    @BindView(R.id.tv_city_1)
    TextView tv_city_1;
    private HotPagerAdapter pagerAdapter;

    /**
     * Page order equals list order; the inner adapter reads this list for both items and count.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    private Fragment cityFragment;
    private Fragment itemFragment3;
    private Fragment placeholderFragment;


    /**
     * Extends the inherited immersion-bar setup with topbar as the status-bar view before init()
     * applies it.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.statusBarView(topbar).init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v_fragment_hot, container, false);
        // Must run before initViews, which uses the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

        // Add order fixes page indexes 0 and 1, which the tab click handler and onPageSelected
        // rely on.
        cityFragment = new VestHotItemFragment2();
        fragments.add(cityFragment);
        itemFragment3 = new VestHotItemFragment3();
        fragments.add(itemFragment3);

        // Child manager, so the pages are owned by this fragment.
        pagerAdapter = new HotPagerAdapter(getChildFragmentManager());
        vpContainer.setAdapter(pagerAdapter);
        vpContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position==0){
                    viewCity1.setBackgroundColor(ContextCompat.getColor(context, R.color.main_color));
                    viewCity2.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    tv_city.setTextColor(Color.parseColor("#333333"));
                    tv_city_1.setTextColor(Color.parseColor("#999999"));
                    tv_city.setTextSize(19f);
                    tv_city_1.setTextSize(17f);
                }else if (position==1){
                    viewCity1.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    viewCity2.setBackgroundColor(ContextCompat.getColor(context, R.color.main_color));
                    tv_city.setTextColor(Color.parseColor("#999999"));
                    tv_city_1.setTextColor(Color.parseColor("#333333"));
                    tv_city.setTextSize(17f);
                    tv_city_1.setTextSize(19f);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and listeners; views must not be touched after this.
        unbinder.unbind();
    }
    @OnClick({R.id.ll_city, R.id.ll_city_1})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.ll_city:
                vpContainer.setCurrentItem(0);
                break;
            case R.id.ll_city_1:
                vpContainer.setCurrentItem(1);
                break;
        }
    }
    /**
     * 轮播
     */
    private void loadBanners() {
        List<PicsWallBean> userInfoList = new ArrayList<>();

        for (int i=0;i<1;i++){
            userInfoList.add(new PicsWallBean());
        }
        final List<BannerItem> bannerItemList = new ArrayList<>();
        for (int i = 0; i < userInfoList.size(); i++)
        {
            BannerBuilder bannerBuilder = new BannerBuilder(getContext());
            bannerBuilder
                    .setImageResource(com.gartatix.ml.R.mipmap.defualt_banner)
                    .setPlaceholderResource( com.gartatix.ml.R.mipmap.defualt_banner)
                    .setErrorResource( com.gartatix.ml.R.mipmap.defualt_banner)
                    .setScaleType(BannerItem.BannerScaleType.CenterCrop)
                    .setOnBannerClickListener(new BannerItem.BannerClickListener()
                    {
                        @Override
                        public void onBannerClick(BannerItem item)
                        {
                            ToastUtil.show(getContext(),"正在建设中，敬请期待！");
                        }
                    })
                    .setPosition(i);
            bannerItemList.add(bannerBuilder);
        }
    }


    /**
     * Hides pages that leave the pager's range instead of detaching them, and shows them when they
     * return, so both child fragments keep their state and views.
     */
    class HotPagerAdapter extends FragmentPagerAdapter {
        /**
         * Stored for the show and hide transactions below.
         */
        private FragmentManager fragmentManager;

        public HotPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super adds or reattaches the fragment; show() reverses any hide from destroyItem.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentManager.beginTransaction().show(fragment).commit();
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Uses the list entry at this position, the same instance getItem supplied.
            Fragment fragment = fragments.get(position);
            fragmentManager.beginTransaction().hide(fragment).commit();
        }

        @Override
        public int getCount() {
            // Two once initViews has filled the list.
            return fragments == null ? 0 : fragments.size();
        }
    }
}
