/*
 * Listens for measurement events and forwards only those whose name is in the owning hub's set,
 * sending a bundle with code 2 to the hub's callback.
 */
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.android.gms.measurement.internal.zzhb;

import java.util.HashSet;

import app.tasks.TaskListener;

public final class EventForwarder implements AppMeasurementSdk.OnEventListener {
    public final AnalyticsHub owner;

    public EventForwarder(AnalyticsHub hub) {
        owner = hub;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestamp) {
        // Names absent from the set are dropped, so while the set is empty nothing is forwarded.
        if (!owner.excludedEvents.contains(name)) {
            return;
        }

        Bundle bundle = new Bundle();
        HashSet filters = EventFilters.excludedEvents;
        String result = zzhb.zza(name);
        // Falls back to the raw event name when the lookup yields null.
        if (result == null) {
            result = name;
        }
        bundle.putString("events", result);
        ((TaskListener) owner.callback).send(2, bundle);
    }
}
