/*
 * Runnable that hides the FloatService1 controls through hideControls whenever a handler or caller
 * runs it.
 */
package app.floatwindow;

import com.zenlavex.hdplayer.mp4player.services.FloatService1;

public final class FloatHideTask implements Runnable {
    public final FloatService1 service;

    public FloatHideTask(FloatService1 floatService1) {
        this.service = floatService1;
    }

    @Override
    public final void run() {
        this.service.hideControls();
    }
}
