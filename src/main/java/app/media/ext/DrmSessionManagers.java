/*
 * Static helpers around DrmSessionManager. acquireManager and releaseManager have empty bodies,
 * and getDefaultManager returns the DRM_UNSUPPORTED manager.
 */
package app.media.ext;

import com.google.android.exoplayer2.drm.DrmSessionManager;

public final class DrmSessionManagers {

    // Loads DrmSessionManager together with this class.
    static {
        DrmSessionManager manager = DrmSessionManager.DRM_UNSUPPORTED;
    }

    public static void acquireManager(DrmSessionManager manager){
    }

    public static void releaseManager(DrmSessionManager manager){
    }

    /**
     * Returns the same static constant on each call, so no manager is created per call.
     */
    @Deprecated
    @SuppressWarnings("deprecation")
    public static DrmSessionManager getDefaultManager() {
        return DrmSessionManager.DRM_UNSUPPORTED;
    }
}
