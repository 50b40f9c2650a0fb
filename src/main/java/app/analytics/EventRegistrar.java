/*
 * Stores a request key and registers a FilteredEventListener on the measurement SDK, which
 * forwards accepted events to that key.
 */
package app.analytics;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import app.remote.ServiceInterface;

public final class EventRegistrar {
    public final ServiceInterface.RequestKey callback;

    public EventRegistrar(AppMeasurementSdk sdk, ServiceInterface.RequestKey key) {
        callback = key;
        sdk.registerOnMeasurementEventListener(new FilteredEventListener(this));
    }
}
