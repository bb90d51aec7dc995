package com.gartatix.ml.vest.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over a list of views. With four or more pages it loops: swiping past the last page shows
 * the first again, and back from the first shows the last.
 */
public class LoopViewPager extends ViewPager {

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageItem(final List<View> views) {
        // Fewer than four views cannot loop: while paging, the pager briefly holds four pages and
        // would need the same view twice.
        final boolean loop = views.size() >= 4;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return loop ? views.size() * 1000 : views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = views.get(position % views.size());
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (loop) {
            setCurrentItem(views.size() * 500, false);
        }
    }
}
