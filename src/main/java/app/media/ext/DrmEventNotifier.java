/*
 * Gathers static entry points, one per DRM session event: acquired, keys loaded, removed,
 * restored, released and error. Each takes the listener, a window index and a media period id.
 * Every body is empty, so a call returns at once without touching the listener or the exception.
 */
package app.media.ext;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaSource;

public final class DrmEventNotifier {

    public static void notifyAcquired(
            DrmSessionEventListener eventListener, int index, MediaSource.MediaPeriodId mediaPeriodId) {
    }

    public static void notifyKeysLoaded(
            DrmSessionEventListener eventListener, int index, MediaSource.MediaPeriodId mediaPeriodId) {
    }

    public static void notifyKeysRemoved(
            DrmSessionEventListener eventListener, int index, MediaSource.MediaPeriodId mediaPeriodId) {
    }

    public static void notifyKeysRestored(
            DrmSessionEventListener eventListener, int index, MediaSource.MediaPeriodId mediaPeriodId) {
    }

    public static void notifyReleased(
            DrmSessionEventListener eventListener, int index, MediaSource.MediaPeriodId mediaPeriodId) {
    }

    public static void notifyError(
            DrmSessionEventListener eventListener, int index, MediaSource.MediaPeriodId mediaPeriodId, Exception exception) {
    }
}
