/*
 * Moves the FloatService1 overlay with the finger. ACTION_DOWN records the window origin and the
 * raw touch point; each ACTION_MOVE sets the window to that origin plus the finger's travel and
 * updates the layout. Every event also reaches the service's gesture detector, so taps still
 * toggle the controls.
 */
package app.floatwindow;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.zenlavex.hdplayer.mp4player.services.FloatService1;

public final class  FloatService1DragListener implements View.OnTouchListener {
    public int startWindowX;
    public int startWindowY;
    public float downRawX;
    public float downRawY;
    public final FloatService1 service;
    public final WindowManager.LayoutParams layoutParams;

    public FloatService1DragListener(FloatService1 floatService1) {
        this.service = floatService1;
        // This is the same LayoutParams object as the service's, so moving the window changes the
        // service's params too.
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
                // For example, an origin x of 100, a down event at raw x 50 and the finger now at
                // 80 give x 130.
                layoutParams.x = (int) ((motionEvent.getRawX() - downRawX) + ((float) startWindowX));
                layoutParams.y = (int) ((motionEvent.getRawY() + ((float) startWindowY)) - downRawY);
                this.service.windowManager.updateViewLayout(this.service.overlayView, layoutParams);
                break;
        }
        this.service.gestureDetector.onTouchEvent(motionEvent);
        return false;
    }
}
