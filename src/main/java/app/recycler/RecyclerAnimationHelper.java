/*
 * Holds a linear layout manager given at construction and offers a static check that walks a view
 * tree for running layout transitions, plus a shared layout-params object with every margin set to
 * zero.
 */
package app.recycler;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class RecyclerAnimationHelper {
    public static final ViewGroup.MarginLayoutParams EMPTY_MARGINS;
    public LinearLayoutManager layoutManager;

    static {
        // -1 is MATCH_PARENT for both width and height; the margins are then zeroed on all four
        // sides.
        EMPTY_MARGINS = new ViewGroup.MarginLayoutParams(-1, -1);
        EMPTY_MARGINS.setMargins(0, 0, 0, 0);
    }

    public RecyclerAnimationHelper(LinearLayoutManager linearLayoutManager) {
        this.layoutManager = linearLayoutManager;
    }

    /**
     * Depth-first search that returns true as soon as this group or any descendant group has a
     * LayoutTransition currently changing layout; a non-group view, or a tree with none, yields
     * false.
     */
    public static boolean isLayoutAnimating(View view) {
        ViewGroup viewGroup;
        if (view instanceof ViewGroup) {
            LayoutTransition layoutTransition = (viewGroup = (ViewGroup) view).getLayoutTransition();
            if (layoutTransition != null && layoutTransition.isChangingLayout()) {
                return true;
            }
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (isLayoutAnimating(viewGroup.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
