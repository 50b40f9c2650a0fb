/*
 * Announces the floating player's current video on the default EventBus. The item at
 * service.currentIndex in service.videoList is serialized to JSON with Gson and posted in a
 * MessageEvent tagged "loadFromFloat".
 */
package app.floatwindow;

import com.google.gson.Gson;
import com.zenlavex.hdplayer.mp4player.Model.MessageEvent;
import com.zenlavex.hdplayer.mp4player.services.FloatService;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public final class SendFloatMessageTask implements Runnable {
    public final FloatService service;
    public SendFloatMessageTask(FloatService floatService) {
        this.service = floatService;
    }

    @Override
    public final void run() {
        FloatService service = this.service;
        // Throws NullPointerException at once if the task was built with null.
        Objects.requireNonNull(service);
        EventBus.getDefault().post(new MessageEvent("loadFromFloat", new Gson().toJson(service.videoList.get(service.currentIndex))));
    }
}
