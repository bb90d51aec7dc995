/*
 * Shows a two-page swipe screen with a one-item banner on top: a ViewPager pages between a
 * VestFindCityFragment and a NullFragment, and two header tabs mirror the current page.
 * onCreateView inflates the layout and binds the views, and initViews, which relies on those bound
 * views, fills the shared fragments list, attaches the inner pager adapter and registers the
 * listener that restyles the tabs. Tapping a tab calls setCurrentItem, which flows back through
 * onPageSelected, so the tab styling is changed in that one listener. onDestroyView releases the
 * bindings, after which the bound fields are null.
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
import com.gartatix.ml.view.banner.UserInfoBanner;

import java.util.ArrayList;
import java.util.List;

public class VestFindFragment extends VestBaseFragment{

    /**
     * Holds the binding returned by ButterKnife.bind in onCreateView; onDestroyView calls unbind
     * on it, so it must be set by then.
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
    @BindView(R.id.vest_top_vp_banner)
    UserInfoBanner vest_top_vp_banner;
    @BindView(R.id.view_city_2)
    View viewCity2;
    @BindView(R.id.tv_city_1)
    TextView tv_city_1;
    private CityPagerAdapter pagerAdapter;

    /**
     * List index is the page index (0 the city page, 1 the NullFragment) and the inner adapter
     * reads this list directly; the initial capacity of 1 is only a hint, and the list grows when
     * initViews adds its second entry.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>(1);

    private Fragment cityFragment;

    private int selectedIndex = 0;
    /**
     * Extends the inherited immersion-bar setup by marking the topbar2 view as the title bar
     * before init() applies it.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.titleBar(R.id.topbar2).init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vest_fragment_home, container, false);
        // Binding here, before initViews runs, fills the annotated fields; any view access before
        // this would hit null fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

        // Insertion order fixes the page order, and both the tab click handler and onPageSelected
        // assume exactly this order.
        cityFragment = new VestFindCityFragment();
        Fragment fiter = new NullFragment();
        fragments.add(cityFragment);
        fragments.add(fiter);

        // Uses the child manager so the paged fragments are owned by this fragment rather than by
        // the activity.
        pagerAdapter = new CityPagerAdapter(getChildFragmentManager());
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

        // Builds the banner once the pager is set up; it only needs the banner view to be bound.
        loadBanners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies dark status-bar text on every resume, on top of the setup made in
        // initImmersionBar.
        immersionBar.statusBarDarkFont(true).init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and click listeners; a second unbind on the same binder throws.
        unbinder.unbind();
    }

    @OnClick({R.id.ll_city, R.id.ll_city_1})
    public void onViewClicked(View view) {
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
     * 轮播
     */
    private void loadBanners() {

        List<PicsWallBean> userInfoList = new ArrayList<>();

        // Builds exactly one empty bean; only the list size matters, since nothing below reads the
        // bean's content.
        for (int i=0;i<1;i++){
            userInfoList.add(new PicsWallBean());
        }
        final List<BannerItem> bannerItemList = new ArrayList<>();
        for (int i = 0; i < userInfoList.size(); i++)
        {
            BannerBuilder bannerBuilder = new BannerBuilder(getContext());
            // Each item shows the local mm_banner image, which also serves as placeholder and
            // error image, and a tap only shows a not-yet-open toast.
            bannerBuilder
                    .setImageResource(R.mipmap.mm_banner)
                    .setPlaceholderResource( R.mipmap.mm_banner)
                    .setErrorResource( R.mipmap.mm_banner)
                    .setScaleType(BannerItem.BannerScaleType.CenterCrop)
                    .setOnBannerClickListener(new BannerItem.BannerClickListener()
                    {
                        @Override
                        public void onBannerClick(BannerItem item)
                        {
                            ToastUtil.show(getContext(),"暂未开放！");
                        }
                    })
                    .setPosition(i);
            bannerItemList.add(bannerBuilder);
        }
        vest_top_vp_banner.setBannerData(bannerItemList);
    }


    /**
     * Serves the prebuilt fragments from the shared list and, instead of letting the base class
     * detach pages that move out of range, only hides them and shows them again on return, so each
     * page keeps its fragment and view.
     */
    class CityPagerAdapter extends FragmentPagerAdapter {
        /**
         * Kept here because the show and hide transactions below need the same manager passed to
         * super.
         */
        private FragmentManager fragmentManager;

        public CityPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass adds the fragment on first use or reattaches the existing one; show()
            // then undoes any earlier hide from destroyItem. commit() schedules the transaction
            // rather than running it at once.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentManager.beginTransaction().show(fragment).commit();
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Looks the fragment up by position; this is the same instance passed in as object,
            // because getItem returns entries of this list.
            Fragment fragment = fragments.get(position);
            fragmentManager.beginTransaction().hide(fragment).commit();
        }

        @Override
        public int getCount() {
            // Count follows the list size, which is 2 once initViews has run.
            return fragments == null ? 0 : fragments.size();
        }
    }
}
