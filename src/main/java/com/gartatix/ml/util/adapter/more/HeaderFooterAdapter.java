/*
 * Presents header views, the inner adapter's rows and an optional footer as one list, mapping each
 * outer position by counting headers first. Each header gets its own view type counted up from
 * Integer.MIN_VALUE, and the footer has a fixed type, so onCreateViewHolder can tell them apart
 * and wrap the stored view in a FixedHolder. Only inner rows are bound. Change events from the
 * inner adapter are relayed with positions shifted by the header count.
 */
package com.gartatix.ml.util.adapter.more;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter with header rows before its rows and one footer row after them. Changes the
 * inner adapter reports are passed on, moved down by the number of headers.
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    /**
     * Header types stay apart from this footer type only while fewer than 10000 headers have been
     * added over the adapter's life. Inner view types must avoid both.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 10000;

    private final RecyclerView.Adapter innerAdapter;
    private final List<View> headerViews = new ArrayList<>();
    private final List<Integer> headerTypes = new ArrayList<>();
    private int nextHeaderType = TYPE_HEADER;
    private View footerView;

    public HeaderFooterAdapter(RecyclerView.Adapter adapter) {
        innerAdapter = adapter;
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Example: with two headers, a change at inner position 3 is reported at outer
                // position 5.
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is passed on as a full refresh instead of being shifted, so no move
                // animation runs.
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public void addHeaderView(View header) {
        headerViews.add(header);
        // Each header gets a fresh type that is never reused, even after removal, so a recycled
        // header holder never shows another header.
        headerTypes.add(nextHeaderType++);
        notifyDataSetChanged();
    }

    public void removeHeaderView(View header) {
        int index = headerViews.indexOf(header);
        if (index >= 0) {
            headerViews.remove(index);
            headerTypes.remove(index);
        }
        notifyDataSetChanged();
    }

    public List<View> getHeaderViews() {
        return headerViews;
    }

    public View getFooterView() {
        return footerView;
    }

    public void setFooterView(View footer) {
        footerView = footer;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: two headers, five inner rows and a footer give eight positions: 0-1 are
        // headers, 2-6 are inner rows and 7 is the footer.
        return getHeaderCount() + innerAdapter.getItemCount() + (footerView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return headerTypes.get(position);
        }
        int innerPosition = position - getHeaderCount();
        if (innerPosition >= innerAdapter.getItemCount()) {
            // Any position after the inner rows is the footer, which exists only while footerView
            // is set, because getItemCount counts it only then.
            return TYPE_FOOTER;
        }
        return innerAdapter.getItemViewType(innerPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FixedHolder(footerView);
        }
        // Other view types fall through to the inner adapter; an inner type equal to a header type
        // would get that header's view.
        int headerIndex = headerTypes.indexOf(viewType);
        if (headerIndex >= 0) {
            return new FixedHolder(headerViews.get(headerIndex));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int innerPosition = position - getHeaderCount();
        // Header and footer positions are skipped, so their views show as given.
        if (position >= getHeaderCount() && innerPosition < innerAdapter.getItemCount()) {
            innerAdapter.onBindViewHolder(holder, innerPosition);
        }
    }

    /** In a grid, headers and the footer take a whole row. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int innerPosition = position - getHeaderCount();
                    // Same mapping as getItemViewType: a header or footer spans every column and
                    // an inner row takes one. This replaces any lookup the grid had before.
                    boolean row = position < getHeaderCount() || innerPosition >= innerAdapter.getItemCount();
                    return row ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    private static class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }
}
