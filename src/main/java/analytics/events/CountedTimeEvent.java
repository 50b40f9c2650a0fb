/*
 * Deferred analytics event holding an EventTime and an int count; when ListenerSet invokes it, the
 * pair goes to one of two AnalyticsCollector static methods chosen by kind.
 */
package analytics.events;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class CountedTimeEvent implements ListenerSet.Event {

    /**
     * Chooses the target: 0 calls OoooO0, and every other value, negatives included, calls
     * OooOoo0.
     */
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final int count;

    public CountedTimeEvent(AnalyticsListener.EventTime eventTime, int count, int kind) {

        this.kind = kind;
        this.eventTime = eventTime;
        this.count = count;
    }

    @Override
    public final void invoke(Object listener) {

        switch (kind) {
            case 0:
                // The listener cast throws ClassCastException if the set holds anything but an
                // AnalyticsListener.
                AnalyticsCollector.OoooO0(eventTime, count, (AnalyticsListener) listener);
                break;
            default:
                AnalyticsCollector.OooOoo0(eventTime, count, (AnalyticsListener) listener);
                break;
        }
    }
}
