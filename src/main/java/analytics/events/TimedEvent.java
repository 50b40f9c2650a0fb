/*
 * Deferred analytics event carrying just an EventTime; invoking it with a listener forwards both
 * to one of two AnalyticsCollector static methods, chosen by kind.
 */
package analytics.events;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class TimedEvent implements ListenerSet.Event {

    /**
     * Kind 0 selects OooOoOO; every other value selects Oooo0o0.
     */
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;

    public TimedEvent(AnalyticsListener.EventTime eventTime, int kind) {

        this.kind = kind;
        this.eventTime = eventTime;
    }

    @Override
    public final void invoke(Object listener) {

        switch (kind) {
            case 0:
                // The cast fails with ClassCastException on a listener that is not an
                // AnalyticsListener.
                AnalyticsCollector.OooOoOO(eventTime, (AnalyticsListener) listener);
                break;
            default:
                AnalyticsCollector.Oooo0o0(eventTime, (AnalyticsListener) listener);
                break;
        }
    }
}
