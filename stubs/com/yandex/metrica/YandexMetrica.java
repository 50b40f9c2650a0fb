// Stand-in for the Yandex AppMetrica SDK (not served by any registry): keeps reported events in memory.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class YandexMetrica {
    // Names of every reported event, in order; tests may read and clear it.
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<>());

    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaConfig config) {
    }

    public static void enableActivityAutoTracking(Application application) {
    }

    public static void reportEvent(String eventName) {
        EVENTS.add(eventName);
    }
}
