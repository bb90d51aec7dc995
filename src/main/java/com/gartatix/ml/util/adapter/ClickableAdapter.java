/*
 * Base adapter that wires each row passed to setListener to one replaceable OnItemClickListener.
 */
package com.gartatix.ml.util.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartatix.ml.util.adapter.base.ViewHolder;

/**
 * Adapter whose rows report taps to one OnItemClickListener. The position given is the holder's
 * adapter position in the RecyclerView, so it counts the header rows of a wrapping
 * HeaderFooterAdapter.
 */
public abstract class ClickableAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Call once for each created holder. The listener field is read on every tap, so setting or
     * clearing it later also affects rows that already exist.
     */
    protected void setListener(final ViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition is read at tap time, so it follows later inserts and
                    // removals. It can be RecyclerView.NO_POSITION while the row's change is still
                    // pending.
                    onItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no listener, the long press returns false and is not consumed.
                return onItemClickListener != null
                        && onItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition());
            }
        });
    }
}
