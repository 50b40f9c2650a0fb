/*
 * Deferred analytics event holding an EventTime and an int; when a ListenerSet invokes it with a
 * listener, kind picks which of two AnalyticsCollector static methods receives them.
 */
package analytics.events;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class IndexedTimeEvent implements ListenerSet.Event {

    /**
     * Kind 0 calls OooO0O0; every other value, negative ones included, falls to OoooO00.
     */
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final int count;

    public IndexedTimeEvent(AnalyticsListener.EventTime eventTime, int count, int kind) {

        this.kind = kind;
        this.eventTime = eventTime;
        this.count = count;
    }

    @Override
    public final void invoke(Object listener) {

        switch (kind) {
            case 0:
                // A listener that is not an AnalyticsListener makes this cast throw
                // ClassCastException.
                AnalyticsCollector.OooO0O0(eventTime, count, (AnalyticsListener) listener);
                break;
            default:
                AnalyticsCollector.OoooO00(eventTime, count, (AnalyticsListener) listener);
                break;
        }
    }
}
