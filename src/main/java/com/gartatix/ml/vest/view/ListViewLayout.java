/*
 * Arranges child views in a grid three cells wide, where every cell is a square of the same size
 * with a fixed gap around it. setItems swaps in a new list of views and wires each view's click to
 * report its list index. onMeasure sizes the cells from the width it is given and the rows from
 * the child count, and onLayout places each child by its index using the same cell size.
 */
package com.gartatix.ml.vest.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Lays its item views out in rows of three square cells. A tap on an item reports the item and
 * its index to the ItemClickListener set at that moment.
 */
public class ListViewLayout extends ViewGroup {

    private static final int COLUMNS = 3;

    private int spacing;

    private ItemClickListener itemClickListener;

    public ListViewLayout(Context context) {
        this(context, null);
    }

    public ListViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gap is 4dp rounded down to whole pixels, for example 12 px at density 3, and is used
        // both between columns and between rows.
        spacing = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setItemOnClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces the items with views, in list order.
     */
    public void setItems(List<View> views) {
        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            View view = views.get(i);
            // Any click listener the caller already put on a view is replaced here, and the index
            // reported is the view's place in the list given.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });
            addView(view);
        }
    }

    public void clear() {
        removeAllViews();
    }

    private int cellSize(int width) {
        // Width left for cells after padding and the two gaps, split three ways and rounded down:
        // 1080 px with no padding and 12 px spacing gives (1080 - 24) / 3 = 352.
        return (width - getPaddingLeft() - getPaddingRight() - spacing * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Clamped at 0, so a width smaller than padding plus gaps gives empty cells instead of a
        // negative measure spec size.
        int cell = Math.max(cellSize(width), 0);
        int childSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        // Rows round up: seven children give (7 + 2) / 3 = 3 rows, so with 352 px cells and 12 px
        // gaps the height is 3 * 352 + 2 * 12 = 1080. The height spec is never consulted.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * spacing;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = Math.max(cellSize(r - l), 0);
        for (int i = 0; i < getChildCount(); i++) {
            // Index i goes to column i % 3 and row i / 3, so child 4 sits in the middle of the
            // second row.
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + spacing);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + spacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
