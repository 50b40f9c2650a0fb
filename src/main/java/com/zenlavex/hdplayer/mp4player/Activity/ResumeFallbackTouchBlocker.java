/*
 * Pass-through touch listener set when onResume closes the rationale dialog; it consumes no touch.
 */
package com.zenlavex.hdplayer.mp4player.Activity;

import android.view.MotionEvent;
import android.view.View;

public final class ResumeFallbackTouchBlocker implements View.OnTouchListener{
    @Override
    public final boolean onTouch(
        View v, MotionEvent event
    ) {
        return false;
    }
}
