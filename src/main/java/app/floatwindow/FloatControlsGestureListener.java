/*
 * Toggles the top, center and bottom control bars of a FloatService on a confirmed single tap. The
 * service's initialized field serves as the visibility flag.
 */
package app.floatwindow;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.zenlavex.hdplayer.mp4player.services.FloatService;

public final class FloatControlsGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final FloatService service;

    public FloatControlsGestureListener(FloatService floatService) {
        this.service = floatService;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        // Defers to the base class, which returns false and so leaves the double tap unconsumed.
        return super.onDoubleTap(motionEvent);
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        // onSingleTapConfirmed fires only after no second tap follows, so double taps never toggle
        // the bars; returning true consumes the tap.
        if (this.service.initialized) {
            this.service.bottomControls.setVisibility(View.GONE);
            this.service.topControls.setVisibility(View.GONE);
            this.service.centerControls.setVisibility(View.GONE);
            this.service.initialized = false;
        } else {
            this.service.bottomControls.setVisibility(View.VISIBLE);
            this.service.topControls.setVisibility(View.VISIBLE);
            this.service.centerControls.setVisibility(View.VISIBLE);
            this.service.initialized = true;
        }
        return true;
    }
}
