/*
 * Must be added to a RecyclerView both as an item decoration, which draws the bar, and as an item
 * touch listener, which runs the drag; adding getScrollListener keeps the bar redrawn while the
 * list scrolls. The three roles share from, -1 when idle, and fingerY, the last touch height.
 */
package com.zenlavex.hdplayer.mp4player.Musicplayer.Musicwidgets;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag to reorder: a drag that starts on a row's handle view follows the finger (a bar marks
 * where the row will land) and reports (from, to) when released.
 */
public class DragSortRecycler extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {
    /**
     * Looked up inside the touched row; no drag can start until a row holds a view with this id.
     */
    private int handleId;
    private OnItemMovedListener listener;
    private int from = -1;
    private float fingerY;
    private final Paint paint = new Paint();

    public DragSortRecycler() {
        paint.setColor(0x803F51B5);
    }

    public void setViewHandleId(int id) {
        handleId = id;
    }

    public void setOnItemMovedListener(OnItemMovedListener listener) {
        this.listener = listener;
    }

    public RecyclerView.OnScrollListener getScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (from != -1) {
                    rv.invalidateItemDecorations();
                }
            }
        };
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getActionMasked() != MotionEvent.ACTION_DOWN) {
            // After a DOWN that began a drag, the rest of the gesture goes to onTouchEvent.
            return from != -1;
        }
        View row = rv.findChildViewUnder(e.getX(), e.getY());
        View handle = row == null ? null : row.findViewById(handleId);
        if (handle == null) {
            return false;
        }
        Rect r = new Rect();
        handle.getHitRect(r);
        // The hit rect is in the row's coordinates, so the touch is shifted by the row's offset,
        // e.g. y 530 in a row whose top is 500 becomes 30.
        if (!r.contains((int) e.getX() - row.getLeft(), (int) e.getY() - row.getTop())) {
            return false;
        }
        from = rv.getChildAdapterPosition(row);
        fingerY = e.getY();
        // NO_POSITION is -1, so a row without an adapter position leaves from idle and no drag
        // starts.
        return from != RecyclerView.NO_POSITION;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        fingerY = e.getY();
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Clamps the release height into the list, e.g. 950 in an 800-high list becomes 799,
            // so a release past an edge lands on the edge row.
            View row = rv.findChildViewUnder(e.getX(), Math.max(0, Math.min(fingerY, rv.getHeight() - 1)));
            int to = row == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(row);
            // A cancel, or a release on no row or on the starting row, reports nothing but still
            // ends the drag.
            if (action == MotionEvent.ACTION_UP && to != RecyclerView.NO_POSITION && to != from && listener != null) {
                listener.onItemMoved(from, to);
            }
            from = -1;
        }
        rv.invalidateItemDecorations();
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (from != -1) {
            c.drawRect(0, fingerY - 4, parent.getWidth(), fingerY + 4, paint);
        }
    }

    public interface OnItemMovedListener {
        void onItemMoved(int from, int to);
    }
}
