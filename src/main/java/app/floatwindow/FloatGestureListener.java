/*
 * Applies the same tap toggle to FloatService1. A confirmed single tap calls hideControls when
 * controlsVisible is true; otherwise it shows the top, center and bottom bars and sets the flag.
 */
package app.floatwindow;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.zenlavex.hdplayer.mp4player.services.FloatService1;

public final class FloatGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final FloatService1 service;

    public FloatGestureListener(FloatService1 floatService1) {
        this.service = floatService1;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        // The base implementation returns false, so double taps are left unhandled.
        return super.onDoubleTap(motionEvent);
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        if (this.service.controlsVisible) {
            this.service.hideControls();
        } else {
            this.service.bottomControls.setVisibility(View.VISIBLE);
            this.service.topControls.setVisibility(View.VISIBLE);
            this.service.centerControls.setVisibility(View.VISIBLE);
            this.service.controlsVisible = true;
        }
        // Returning true consumes the tap on both paths.
        return true;
    }
}
