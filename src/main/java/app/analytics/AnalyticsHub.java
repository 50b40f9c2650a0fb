/*
 * Holds a request key and an initially empty set of event names, then registers an EventForwarder
 * on the measurement SDK that reads both through this hub.
 */
package app.analytics;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.HashSet;

import app.remote.ServiceInterface;

public final class AnalyticsHub {
    public final ServiceInterface.RequestKey callback;
    public final HashSet excludedEvents;

    public AnalyticsHub(AppMeasurementSdk sdk, ServiceInterface.RequestKey key) {
        callback = key;
        excludedEvents = new HashSet();
        sdk.registerOnMeasurementEventListener(new EventForwarder(this));
    }
}
