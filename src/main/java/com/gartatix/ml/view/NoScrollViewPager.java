/*
 * ViewPager whose swipe paging is off by default. While noScroll is true, both touch handlers
 * return false, so the pager neither intercepts nor consumes touches and they go to other views.
 * setNoScroll(false) brings back normal swiping. setCurrentItem(int) always jumps without
 * animation, while the two-argument form still honours smoothScroll.
 */
package com.gartatix.ml.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 无法滑动的ViewPage
 */
public class NoScrollViewPager extends ViewPager {
    /**
     * Defaults to true, so the pager does not swipe until setNoScroll(false) is called.
     */
    private boolean noScroll = true;



    public NoScrollViewPager(Context context) {
        super(context);
    }


    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void scrollTo(int x, int y) {

        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (noScroll) {
            // Returning false here means the pager does not consume the touch, so its other
            // handlers receive the event.
            return false;
        } else {

            return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (noScroll) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);

        }

    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        // Always jumps without smooth scrolling, whatever the default smooth-scroll behaviour of
        // the base class.
        super.setCurrentItem(item, false);
    }


}
