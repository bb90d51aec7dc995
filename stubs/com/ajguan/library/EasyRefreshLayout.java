// Stand-in for EasyRefreshLayout (com.ajguan.library.EasyRefreshLayout), a library no registry serves. It hosts
// one scrolling child (the list): pulling down while the list is at its top, or autoRefresh(), starts a refresh and
// tells every event's onRefreshing(); scrolling the list to its end asks every event's onLoadMore() for more.
// refreshComplete() and loadMoreComplete() end the refresh and the loading. Only the members the app calls.
package com.ajguan.library;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, which shows a header view while pulling and refreshing, this stub adds no
 * views of its own and draws nothing; it only keeps the state and calls the events.
 */
public class EasyRefreshLayout extends FrameLayout {

    private final List<EasyEvent> events = new ArrayList<>();
    private final int touchSlop;
    /** How far a pull must go to start a refresh. */
    private final float refreshDistance;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean loadMoreOn = true;
    private float downY;
    private boolean dragging;

    public EasyRefreshLayout(Context context) {
        this(context, null);
    }

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = 64 * context.getResources().getDisplayMetrics().density;
    }

    public void addEasyEvent(EasyEvent event) {
        events.add(event);
    }

    /** Starts a refresh unless one runs. */
    public void autoRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        for (EasyEvent event : new ArrayList<>(events)) {
            event.onRefreshing();
        }
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    public void setLoadMoreModel(LoadModel model) {
        loadMoreOn = model != LoadModel.NONE;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView) {
                ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                            loadMore();
                        }
                    }
                });
            }
        }
    }

    private void loadMore() {
        if (!loadMoreOn || loadingMore || refreshing) {
            return;
        }
        loadingMore = true;
        for (EasyEvent event : new ArrayList<>(events)) {
            event.onLoadMore();
        }
    }

    private boolean canChildScrollUp() {
        return getChildCount() > 0 && getChildAt(0).canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing && ev.getY() - downY > touchSlop && !canChildScrollUp()) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging && ev.getY() - downY > refreshDistance) {
                    autoRefresh();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                if (!refreshing && ev.getY() - downY > touchSlop && !canChildScrollUp()) {
                    dragging = true;
                }
                return true;
        }
    }

    public interface EasyEvent {
        void onLoadMore();

        void onRefreshing();
    }
}
