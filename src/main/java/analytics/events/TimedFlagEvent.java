/*
 * Deferred analytics event pairing an EventTime with a boolean; when a ListenerSet invokes it on a
 * listener, kind decides which of two AnalyticsCollector static methods receives the time and
 * flag.
 */
package analytics.events;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class TimedFlagEvent implements ListenerSet.Event {

    /**
     * Kind 0 routes to Oooo00O; all other values route to OooO00o.
     */
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    /**
     * Passed unchanged to whichever collector method kind selects.
     */
    public final boolean flag;

    public TimedFlagEvent(AnalyticsListener.EventTime eventTime, boolean flag, int kind) {

        this.kind = kind;
        this.eventTime = eventTime;
        this.flag = flag;
    }

    @Override
    public final void invoke(Object listener) {

        switch (kind) {
            case 0:
                AnalyticsCollector.Oooo00O(eventTime, flag, (AnalyticsListener) listener);
                break;
            default:
                AnalyticsCollector.OooO00o(eventTime, flag, (AnalyticsListener) listener);
                break;
        }
    }
}
