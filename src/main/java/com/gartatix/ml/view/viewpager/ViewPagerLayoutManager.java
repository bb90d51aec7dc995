/*
 * Lays out a RecyclerView one whole page at a time and turns attach, detach and scroll-idle events
 * into page callbacks. Attaching to a window hooks the snap helper and a child listener onto the
 * view. Each scroll call records its delta in drift, which the detach callback later reads to tell
 * the listener which way a page left. When scrolling settles, the snapped view's adapter position
 * is reported together with whether it is the last item.
 */
package com.gartatix.ml.view.viewpager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 一次翻一整页的列表布局（PagerSnapHelper），把翻页报给 OnViewPagerListener
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    /**
     * One helper per manager; attachToRecyclerView gives it the fling and snap handling that stops
     * on page boundaries.
     */
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener listener;
    private RecyclerView recyclerView;
    private RecyclerView.OnChildAttachStateChangeListener childListener;
    /** 这次滑动的方向，大于 0 向下 */
    private int drift;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        snapHelper.attachToRecyclerView(view);
        childListener = new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View child) {
                // Fires on any attach that leaves exactly one child, which on the first layout
                // means the first page is in place.
                if (listener != null && getChildCount() == 1) {
                    listener.onInitComplete();
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
                if (listener != null) {
                    // A zero delta counts as next; drift holds the last scroll call's value, so dy
                    // = -30 reports next as false.
                    listener.onPageRelease(drift >= 0, getPosition(child));
                }
            }
        };
        view.addOnChildAttachStateChangeListener(childListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Guards the case where the manager is detached without having been attached first.
        if (childListener != null) {
            view.removeOnChildAttachStateChangeListener(childListener);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE && listener != null && recyclerView != null) {
            // The helper's snap target can be null, for example when there are no children, and
            // then nothing is reported.
            View view = snapHelper.findSnapView(this);
            if (view != null) {
                int position = getPosition(view);
                // With 5 items, settling on position 4 reports isBottom as true.
                listener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stored before the scroll runs, so detach callbacks raised during this scroll already see
        // its direction.
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
