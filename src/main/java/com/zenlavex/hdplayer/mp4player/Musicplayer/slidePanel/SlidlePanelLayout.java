/*
 * Attaches a BottomSheetBehavior to the last child once inflation finishes, starting it hidden.
 * The behavior's state changes and slide offsets are passed to the single listener the caller
 * sets. The show, hide, expand and collapse methods only set the behavior's state. They and the
 * isPanel queries need onFinishInflate to have run, because before that the behavior field is
 * null.
 */
package com.zenlavex.hdplayer.mp4player.Musicplayer.slidePanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zenlavex.hdplayer.mp4player.R;

/**
 * A layout whose last child is a panel at the bottom: hidden, collapsed to its peek height, or
 * expanded over the content. The panel is driven by material's BottomSheetBehavior.
 */
public class SlidlePanelLayout extends CoordinatorLayout {
    private BottomSheetBehavior<View> behavior;
    private PanelSlideListener listener;

    public SlidlePanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The panel must be the last child in the layout; the earlier children are the content it
        // covers.
        View panel = getChildAt(getChildCount() - 1);
        behavior = new BottomSheetBehavior<>();
        // Hideable must be true before STATE_HIDDEN can be set. The peek height, from the
        // music_panel_peek dimension, is the panel's collapsed height.
        behavior.setHideable(true);
        behavior.setPeekHeight(getResources().getDimensionPixelSize(R.dimen.music_panel_peek));
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        ((LayoutParams) panel.getLayoutParams()).setBehavior(behavior);
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int state) {
                // With no listener set, state changes are dropped. Dragging and settling states
                // match no branch and are never reported.
                if (listener == null) {
                    return;
                }
                if (state == BottomSheetBehavior.STATE_COLLAPSED) {
                    listener.onPanelCollapsed(view);
                } else if (state == BottomSheetBehavior.STATE_EXPANDED) {
                    listener.onPanelExpanded(view);
                } else if (state == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                    // The half-expanded state is reported as the panel being anchored.
                    listener.onPanelAnchored(view);
                } else if (state == BottomSheetBehavior.STATE_HIDDEN) {
                    listener.onPanelHidden(view);
                }
            }

            @Override
            public void onSlide(@NonNull View view, float offset) {
                // The behavior gives offset 0 at peek height and 1 when fully expanded, and values
                // below 0 as the panel slides toward hidden.
                if (listener != null) {
                    listener.onPanelSlide(view, offset);
                }
            }
        });
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        this.listener = listener;
    }

    public boolean isPanelHidden() {
        return behavior.getState() == BottomSheetBehavior.STATE_HIDDEN;
    }

    public boolean isPanelExpanded() {
        return behavior.getState() == BottomSheetBehavior.STATE_EXPANDED;
    }

    /**
     * Showing means collapsing to the peek height, the same state collapsePanel sets.
     */
    public void showPanel() {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    public void hidePanel() {
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    public void expandPanel() {
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void collapsePanel() {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);

        void onPanelHidden(View panel);
    }
}
