/*
 * Shows BannerItems in a ViewPager and, while auto play runs, steps to the next page every three
 * seconds, wrapping back to the first after the last. The adapter and the timer share the item
 * list; setItems replaces the list and rebuilds every page. A page-scroll listener turns the given
 * SwipeRefreshLayout off while a page is dragged or settling, and back on when the pager is idle.
 */
package com.gartatix.ml.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of BannerItems that turn by themselves every few seconds while auto play is on.
 * setItems and setBannerData are the same. While the user drags a page, the given
 * SwipeRefreshLayout is kept from refreshing.
 */
public class UserInfoBanner extends FrameLayout {

    private static final long INTERVAL = 3000;

    private final ViewPager pager;
    private final List<BannerItem> items = new ArrayList<>();
    /**
     * Bound to the main looper, so the timer moves the pager on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SwipeRefreshLayout srl;
    private boolean playing;

    /**
     * The runnable reposts itself after each step, so one post keeps the cycle going until
     * stopAutoPlay removes it. With one page or none it keeps ticking without moving.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (items.size() > 1) {
                // The modulo wraps: with three items, page 2 goes to (2 + 1) % 3 = 0, which
                // scrolls back across the pages to the first.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % items.size());
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public UserInfoBanner(Context context) {
        this(context, null);
    }

    public UserInfoBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = items.get(position).createView(getContext());
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, so a new
                // list with the same count still shows its new pictures.
                return POSITION_NONE;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (srl != null) {
                    // Refreshing is allowed only in SCROLL_STATE_IDLE, so a sideways drag of the
                    // banner is not taken as a pull to refresh.
                    srl.setEnabled(state == ViewPager.SCROLL_STATE_IDLE);
                }
            }
        });
    }

    public void setItems(List<BannerItem> list) {
        items.clear();
        items.addAll(list);
        // ViewPager expects notifyDataSetChanged right after its adapter's count changes, so this
        // call must follow the list swap directly.
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(0, false);
    }

    public void setBannerData(List<BannerItem> list) {
        setItems(list);
    }

    public void setSrl(SwipeRefreshLayout srl) {
        this.srl = srl;
    }

    public void startAutoPlay() {
        // The flag keeps repeated calls from posting a second timer, which would double the paging
        // speed.
        if (!playing) {
            playing = true;
            handler.postDelayed(turn, INTERVAL);
        }
    }

    public void stopAutoPlay() {
        playing = false;
        handler.removeCallbacks(turn);
    }
}
