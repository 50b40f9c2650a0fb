/*
 * Runnable that posts a "loadLastPlay" MessageEvent with an empty payload to the default EventBus.
 * RemoveRecentVideoTask schedules it 20 ms after promoting a new latest video.
 */
package app.listeners2;

import com.zenlavex.hdplayer.mp4player.Model.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public final class PostLoadLastPlayTask implements Runnable {
    @Override
    public final void run() {
        EventBus.getDefault().post(new MessageEvent("loadLastPlay", ""));
    }
}
