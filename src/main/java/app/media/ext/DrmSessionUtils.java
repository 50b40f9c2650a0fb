/*
 * Swaps one DRM session reference for another by acquiring the new session before releasing the
 * old one. isSessionReplaced always reports false.
 */
package app.media.ext;

import com.google.android.exoplayer2.drm.DrmSession;

public final class DrmSessionUtils {

    public static boolean isSessionReplaced(DrmSession drmSession) {
        return false;
    }

    public static void replaceSession(DrmSession previousSession, DrmSession session) {
        if (previousSession == session) {
            // Do nothing.
            return;
        }

        // A null on either side skips that half, so a null previousSession means the method only
        // acquires. Both calls pass null as the event dispatcher.
        if (session != null) {
            session.acquire(null);
        }

        if (previousSession != null) {
            previousSession.release(null);
        }
    }

}
