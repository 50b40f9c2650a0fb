/*
 * Deferred analytics event carrying an EventTime and an Object payload; on invoke, kind chooses
 * between two AnalyticsCollector methods and casts the payload to a List or a String to match.
 */
package analytics.events;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

import java.util.List;

public final class ValuePayloadEvent implements ListenerSet.Event {

    /**
     * Kind 0 expects a List payload; any other value expects a String.
     */
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    /**
     * A payload of the wrong type throws ClassCastException only when invoke runs; null passes
     * either cast.
     */
    public final Object payload;

    public ValuePayloadEvent(AnalyticsListener.EventTime eventTime, Object payload, int kind) {

        this.kind = kind;
        this.eventTime = eventTime;
        this.payload = payload;
    }

    @Override
    public final void invoke(Object listener) {

        switch (kind) {
            case 0:
                AnalyticsCollector.OooOooO(eventTime, (List) payload, (AnalyticsListener) listener);
                break;
            default:
                AnalyticsCollector.OooO0o0(eventTime, (String) payload, (AnalyticsListener) listener);
                break;
        }
    }
}
