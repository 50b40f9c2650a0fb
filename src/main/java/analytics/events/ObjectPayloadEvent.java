/*
 * Deferred analytics event carrying an EventTime and an untyped payload; when a ListenerSet
 * invokes it on a listener, kind picks one of four AnalyticsCollector methods and the payload is
 * cast to the type that method takes.
 */
package analytics.events;

import android.view.Surface;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.ListenerSet;

public final class ObjectPayloadEvent implements ListenerSet.Event {

    /**
     * Kind 0 expects a Surface, 1 an ExoPlaybackException, 2 an Exception, and any other value a
     * DecoderCounters; a mismatched payload throws ClassCastException in invoke, not at
     * construction.
     */
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    /**
     * Stored as Object so one class covers four payload types; a null payload passes every cast
     * and reaches the collector as null.
     */
    public final Object payload;

    public ObjectPayloadEvent(AnalyticsListener.EventTime eventTime, Object payload, int kind) {

        this.kind = kind;
        this.eventTime = eventTime;
        this.payload = payload;
    }

    @Override
    public final void invoke(Object listener) {

        switch (kind) {
            case 0:
                AnalyticsCollector.o000oOoO(eventTime, (Surface) payload, (AnalyticsListener) listener);
                break;
            case 1:
                AnalyticsCollector.OooOOOo(eventTime, (ExoPlaybackException) payload, (AnalyticsListener) listener);
                break;
            case 2:
                AnalyticsCollector.OooOOoo(eventTime, (Exception) payload, (AnalyticsListener) listener);
                break;
            default:
                AnalyticsCollector.Ooooo0o(eventTime, (DecoderCounters) payload, (AnalyticsListener) listener);
                break;
        }
    }
}
