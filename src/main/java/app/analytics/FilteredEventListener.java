/*
 * Forwards measurement events to the registrar's callback with code 3, packing the name, timestamp
 * and original params into a bundle.
 */
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import app.tasks.TaskListener;

public final class FilteredEventListener implements AppMeasurementSdk.OnEventListener {
    public final EventRegistrar registrar;

    public FilteredEventListener(EventRegistrar eventRegistrar) {
        registrar = eventRegistrar;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestamp) {
        // Skips events with a null origin, the origin "crash", or a name in the shared
        // EventFilters set; the null check comes first so equals is only called on a real origin.
        if (origin != null && !origin.equals("crash") && !EventFilters.excludedEvents.contains(name)) {
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            bundle.putLong("timestampInMillis", timestamp);
            bundle.putBundle("params", params);
            ((TaskListener) registrar.callback).send(3, bundle);
        }
    }
}
