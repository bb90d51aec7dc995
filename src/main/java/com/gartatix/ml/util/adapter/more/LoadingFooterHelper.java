/*
 * Static helpers find the LoadingFooter that a list shows through its HeaderFooterAdapter, then
 * read or change its state. Several public names forward to the same three bodies. Reads and plain
 * sets go through the private footer lookup, so on any other kind of list a read reports Normal
 * and a set does nothing. showFooter is the only path that creates and attaches a footer, and it
 * reuses one that is already there.
 */
package com.gartatix.ml.util.adapter.more;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Footer state of a RecyclerView whose adapter is a HeaderFooterAdapter. Three operations under
 * the names callers use: read the state (getFooterState, getFooterViewState, getState), set it on
 * the footer shown (setFooterState, setFooterViewState, setState with two arguments), and show the
 * footer in a state (showFooter, showFooterState, showState, and the five-argument setFooterState
 * and setFooterViewState). A list shorter than one page gets no footer.
 */
public class LoadingFooterHelper {

    private LoadingFooterHelper() {
    }

    public static LoadingFooter.State getFooterState(RecyclerView recyclerView) {
        LoadingFooter footer = footer(recyclerView);
        // A list with no footer attached reports Normal, the same as a blank footer, so callers
        // cannot tell the two apart.
        return footer == null ? LoadingFooter.State.Normal : footer.getState();
    }

    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        return getFooterState(recyclerView);
    }

    public static LoadingFooter.State getState(RecyclerView recyclerView) {
        return getFooterState(recyclerView);
    }

    public static void setFooterState(RecyclerView recyclerView, LoadingFooter.State state) {
        LoadingFooter footer = footer(recyclerView);
        // Setting a state never adds a footer; on a list without one this call has no effect. The
        // first footer must therefore come from showFooter.
        if (footer != null) {
            footer.setState(state);
        }
    }

    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        setFooterState(recyclerView, state);
    }

    public static void setState(RecyclerView recyclerView, LoadingFooter.State state) {
        setFooterState(recyclerView, state);
    }

    public static void showFooter(Context context, RecyclerView recyclerView, int pageSize,
                                  LoadingFooter.State state, View.OnClickListener errorListener) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!(adapter instanceof HeaderFooterAdapter)) {
            return;
        }
        HeaderFooterAdapter wrapper = (HeaderFooterAdapter) adapter;
        // This counts only the wrapped adapter's items, without header or footer. For example,
        // with pageSize 20 and 12 items the method returns here, even for TheEnd, and a footer
        // that is already attached keeps its old state.
        if (wrapper.getInnerAdapter().getItemCount() < pageSize) {
            return;
        }
        LoadingFooter footer = footer(recyclerView);
        if (footer == null) {
            footer = new LoadingFooter(context);
            wrapper.setFooterView(footer);
        }
        footer.setState(state);
        // The listener is cleared for every state except NetWorkError, so errorListener fires only
        // while the error is shown. If errorListener is null, even the error footer does nothing
        // when tapped.
        footer.setOnClickListener(state == LoadingFooter.State.NetWorkError ? errorListener : null);
    }

    public static void showFooterState(Context context, RecyclerView recyclerView, int pageSize,
                                       LoadingFooter.State state, View.OnClickListener errorListener) {
        showFooter(context, recyclerView, pageSize, state, errorListener);
    }

    public static void showState(Context context, RecyclerView recyclerView, int pageSize,
                                 LoadingFooter.State state, View.OnClickListener errorListener) {
        showFooter(context, recyclerView, pageSize, state, errorListener);
    }

    public static void setFooterState(Context context, RecyclerView recyclerView, int pageSize,
                                      LoadingFooter.State state, View.OnClickListener errorListener) {
        showFooter(context, recyclerView, pageSize, state, errorListener);
    }

    public static void setFooterViewState(Context context, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        showFooter(context, recyclerView, pageSize, state, errorListener);
    }

    /**
     * Every read and plain set uses this lookup. getAdapter may return null, which the instanceof
     * test rejects, so a list with no adapter also yields null.
     */
    private static LoadingFooter footer(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderFooterAdapter
                && ((HeaderFooterAdapter) adapter).getFooterView() instanceof LoadingFooter) {
            return (LoadingFooter) ((HeaderFooterAdapter) adapter).getFooterView();
        }
        return null;
    }
}
