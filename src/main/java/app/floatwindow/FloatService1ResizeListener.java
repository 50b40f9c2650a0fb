/*
 * Resizes the FloatService1 overlay from a horizontal drag. Any event other than a move stores the
 * raw x in service.floatValue as the anchor. Each move takes the travel since that anchor, moves
 * the anchor, adds the travel to the width and half of it to the height, then clamps and applies
 * the size. The method returns true so that it keeps receiving the drag.
 */
package app.floatwindow;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.zenlavex.hdplayer.mp4player.services.FloatService1;

public final class FloatService1ResizeListener implements View.OnTouchListener {
    public final FloatService1 service;

    public FloatService1ResizeListener(FloatService1 floatService1) {
        this.service = floatService1;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        FloatService1 service = this.service;
        WindowManager.LayoutParams layoutParams = service.layoutParams;
        if (motionEvent.getAction() != 2) {
            service.floatValue = motionEvent.getRawX();
        } else {
            float rawX = motionEvent.getRawX();
            float f = service.floatValue;
            float f2 = rawX - f;
            service.floatValue = motionEvent.getRawX();
            // A width or height of zero or less, such as the negative match-parent and
            // wrap-content constants, falls back to the view's measured size.
            int measuredWidth = layoutParams.width <= 0 ? service.overlayView.getMeasuredWidth() : layoutParams.width;
            float measuredHeight = ((float) (layoutParams.height <= 0 ? service.overlayView.getMeasuredHeight() : layoutParams.height)) + (f2 / 2.0f);
            float f3 = ((float) measuredWidth) + f2;
            float f4 = (float) service.screenSize.x;
            // Resize only while narrower than the screen, clamped between the min, max and screen sizes.
            if (f4 > f3) {
                // For example, a width of 400, a height of 300 and a travel of 20 on a 1080-wide
                // screen give 420 by 310 before clamping. A move that would reach the screen width
                // changes nothing, although the anchor has already moved. Each maximum is checked
                // after its minimum, so the maximum wins if the two conflict.
                f2 = (float) service.minSize.y;
                if (measuredHeight < f2) {
                    measuredHeight = f2;
                }
                f2 = (float) service.maxSize.y;
                if (f2 < measuredHeight) {
                    measuredHeight = f2;
                }
                f2 = (float) service.screenSize.y;
                if (f2 < measuredHeight) {
                    measuredHeight = f2;
                }
                f2 = (float) service.minSize.x;
                if (f3 < f2) {
                    f3 = f2;
                }
                f2 = (float) service.maxSize.x;
                if (f2 < f3) {
                    f3 = f2;
                }
                if (f4 < f3) {
                    f3 = f4;
                }
                layoutParams.height = (int) measuredHeight;
                layoutParams.width = (int) f3;
                service.windowManager.updateViewLayout(service.overlayView, layoutParams);
            }
        }
        return true;
    }
}
