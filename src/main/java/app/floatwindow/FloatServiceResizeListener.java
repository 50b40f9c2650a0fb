/*
 * Resizes the FloatService overlay from horizontal finger travel. Non-move events store the raw x
 * in dragOffset as the anchor. Each move measures the travel since the anchor, advances it, adds
 * the travel to the width and half of it to the height, then clamps and applies the new size. The
 * method always returns true, taking the whole gesture.
 */
package app.floatwindow;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.zenlavex.hdplayer.mp4player.services.FloatService;

public final class FloatServiceResizeListener implements View.OnTouchListener {
    public final FloatService service;

    public FloatServiceResizeListener(FloatService floatService) {
        this.service = floatService;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        FloatService floatService = this.service;
        WindowManager.LayoutParams layoutParams = floatService.layoutParams;
        if (motionEvent.getAction() != 2) {
            floatService.dragOffset = motionEvent.getRawX();
        } else {
            float rawX = motionEvent.getRawX();
            float f = floatService.dragOffset;
            float f2 = rawX - f;
            floatService.dragOffset = motionEvent.getRawX();
            // Sizes of zero or less, such as the match-parent and wrap-content constants, are
            // replaced by the view's measured size.
            int measuredWidth = layoutParams.width <= 0 ? floatService.overlayView.getMeasuredWidth() : layoutParams.width;
            float measuredHeight = ((float) (layoutParams.height <= 0 ? floatService.overlayView.getMeasuredHeight() : layoutParams.height)) + (f2 / 2.0f);
            float f3 = ((float) measuredWidth) + f2;
            float f4 = (float) floatService.screenSize.x;
            // Resize only while narrower than the screen, clamped between the collapsed, expanded and screen sizes.
            if (f4 > f3) {
                // For example, a width of 500, a height of 280 and a travel of -40 give 460 by 260
                // before clamping. Height is raised to collapsedSize.y, then capped by
                // expandedSize.y and the screen height; width works the same way with the x
                // values, so each later bound wins a conflict. A move that reaches the screen
                // width applies nothing, but the anchor has still advanced.
                f2 = (float) floatService.collapsedSize.y;
                if (measuredHeight < f2) {
                    measuredHeight = f2;
                }
                f2 = (float) floatService.expandedSize.y;
                if (f2 < measuredHeight) {
                    measuredHeight = f2;
                }
                f2 = (float) floatService.screenSize.y;
                if (f2 < measuredHeight) {
                    measuredHeight = f2;
                }
                f2 = (float) floatService.collapsedSize.x;
                if (f3 < f2) {
                    f3 = f2;
                }
                f2 = (float) floatService.expandedSize.x;
                if (f2 < f3) {
                    f3 = f2;
                }
                if (f4 < f3) {
                    f3 = f4;
                }
                layoutParams.height = (int) measuredHeight;
                layoutParams.width = (int) f3;
                floatService.windowManager.updateViewLayout(floatService.overlayView, layoutParams);
            }
        }
        return true;
    }
}
