/*
 * Keeps an empty view and the list itself in opposite visibility, rechecking the adapter's item
 * count whenever the adapter is swapped, the empty view is set, or the adapter reports a change,
 * insert or remove.
 */
package com.zenlavex.hdplayer.mp4player.Musicplayer.Musicwidgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView that shows an empty view, with a text, while its adapter has no rows. */
public class MainRecyclerViewClass extends RecyclerView {
    private View emptyView;
    /**
     * Moves and item-range changes keep the count, so only these three callbacks recheck.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public MainRecyclerViewClass(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmptyView(Context context, View emptyView, String text) {
        this.emptyView = emptyView;
        if (emptyView instanceof TextView) {
            ((TextView) emptyView).setText(text);
        }
        checkIfEmpty();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter is unhooked first so it no longer toggles this view's visibility.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        checkIfEmpty();
    }

    private void checkIfEmpty() {
        // Nothing is toggled until setEmptyView has been called.
        if (emptyView != null) {
            boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
            emptyView.setVisibility(empty ? VISIBLE : GONE);
            // The list itself is hidden while empty, not just covered.
            setVisibility(empty ? GONE : VISIBLE);
        }
    }
}
