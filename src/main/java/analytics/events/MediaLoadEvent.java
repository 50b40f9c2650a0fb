/*
 * Deferred analytics event pairing an EventTime with a MediaLoadData; when a ListenerSet invokes
 * it on a listener, kind decides which of two AnalyticsCollector static methods gets both values.
 */
package analytics.events;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

public final class MediaLoadEvent implements ListenerSet.Event {

    /**
     * Kind 0 calls Oooo0 and every other value calls OooO0Oo, so only 0 selects the first path.
     */
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    /**
     * Passed through as given, so a null MediaLoadData reaches the collector as null.
     */
    public final MediaLoadData mediaLoadData;

    public MediaLoadEvent(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData, int kind) {

        this.kind = kind;
        this.eventTime = eventTime;
        this.mediaLoadData = mediaLoadData;
    }

    @Override
    public final void invoke(Object listener) {

        switch (kind) {
            case 0:
                AnalyticsCollector.Oooo0(eventTime, mediaLoadData, (AnalyticsListener) listener);
                break;
            default:
                AnalyticsCollector.OooO0Oo(eventTime, mediaLoadData, (AnalyticsListener) listener);
                break;
        }
    }
}
