/*
 * Deferred analytics event holding only an EventTime; when a ListenerSet invokes it with a
 * listener, kind selects one of two AnalyticsCollector static methods to receive both.
 */
package analytics.events;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class TimeEvent implements ListenerSet.Event {

    /**
     * Kind 0 calls Oooo0OO; any other value calls OooOooo.
     */
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;

    public TimeEvent(AnalyticsListener.EventTime eventTime, int kind) {

        this.kind = kind;
        this.eventTime = eventTime;
    }

    @Override
    public final void invoke(Object listener) {

        switch (kind) {
            case 0:
                // Throws ClassCastException if the listener is not an AnalyticsListener.
                AnalyticsCollector.Oooo0OO(eventTime, (AnalyticsListener) listener);
                break;
            default:
                AnalyticsCollector.OooOooo(eventTime, (AnalyticsListener) listener);
                break;
        }
    }
}
