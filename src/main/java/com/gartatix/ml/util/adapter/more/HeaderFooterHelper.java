package com.gartatix.ml.util.adapter.more;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

/**
 * Header rows of a RecyclerView whose adapter is a HeaderFooterAdapter; any other adapter is left
 * alone.
 */
public class HeaderFooterHelper {

    private HeaderFooterHelper() {
    }

    public static void addHeaderView(RecyclerView recyclerView, View view) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderFooterAdapter) {
            ((HeaderFooterAdapter) adapter).addHeaderView(view);
        }
    }

    /** Removes every header row. */
    public static void removeHeaderView(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderFooterAdapter) {
            HeaderFooterAdapter wrapper = (HeaderFooterAdapter) adapter;
            for (View header : new ArrayList<>(wrapper.getHeaderViews())) {
                wrapper.removeHeaderView(header);
            }
        }
    }
}
