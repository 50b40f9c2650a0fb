/*
 * Drags the FloatService overlay. On ACTION_DOWN it saves the window's x and y and the raw touch
 * point. On each ACTION_MOVE it sets the window to the saved position plus the finger's offset and
 * calls updateViewLayout. All events then go to the service's gesture detector for tap handling,
 * and false is returned.
 */
package app.floatwindow;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.zenlavex.hdplayer.mp4player.services.FloatService;

public final class FloatServiceDragListener implements View.OnTouchListener {
    public int startWindowX;
    public int startWindowY;
    public float downRawX;
    public float downRawY;
    public final FloatService service;
    public final WindowManager.LayoutParams layoutParams;

    public FloatServiceDragListener(FloatService floatService) {
        this.service = floatService;
        // Shares the service's LayoutParams object rather than holding a copy.
        this.layoutParams = this.service.layoutParams;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case 0:
                startWindowX = layoutParams.x;
                startWindowY = layoutParams.y;
                downRawX = motionEvent.getRawX();
                downRawY = motionEvent.getRawY();
                break;
            case 2:
                layoutParams.x = (int) ((motionEvent.getRawX() - downRawX) + ((float) startWindowX));
                // For example, a start y of 200, a down event at raw y 600 and the finger at 560
                // give y 160.
                layoutParams.y = (int) ((motionEvent.getRawY() + ((float) startWindowY)) - downRawY);
                this.service.windowManager.updateViewLayout(this.service.overlayView, layoutParams);
                break;
        }
        this.service.gestureDetector.onTouchEvent(motionEvent);
        return false;
    }
}
