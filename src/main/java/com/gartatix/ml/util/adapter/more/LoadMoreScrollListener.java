package com.gartatix.ml.util.adapter.more;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Reports the list scrolled down to its end. Callers override one of the four hooks
 * (onLoadNextPage, onScrolledToEnd, onScrolledToBottom, onScrolled), all called each time.
 */
public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            onLoadNextPage(recyclerView);
            onScrolledToEnd(recyclerView);
            onScrolledToBottom(recyclerView);
            onScrolled(recyclerView);
        }
    }

    public void onLoadNextPage(View view) {
    }

    public void onScrolledToEnd(View view) {
    }

    public void onScrolledToBottom(View view) {
    }

    public void onScrolled(View view) {
    }
}
