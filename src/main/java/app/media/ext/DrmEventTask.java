/*
 * Defers one of two dispatcher calls as a Runnable. It stores the dispatcher target, a listener
 * and a payload so that run() can cast them later.
 */
package app.media.ext;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

public final class DrmEventTask implements Runnable {

    public final int kind;

    public final Object target;
    public final Object listener;
    public final Object payload;

    public DrmEventTask(Object target, Object listener, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.listener = listener;
        this.payload = payload;
    }

    @Override
    public void run() {
        // Kind 0 expects a DRM EventDispatcher, a DrmSessionEventListener and an Exception. Any
        // other kind expects the media-source EventDispatcher, a MediaSourceEventListener and
        // MediaLoadData. Wrong types surface as ClassCastException inside run().
        switch (kind){
            case 0:{
                DrmSessionEventListener.EventDispatcher.OooO0o((DrmSessionEventListener.EventDispatcher)target,
                        (DrmSessionEventListener)listener,(Exception)payload);
            }break;
            default:{
                MediaSourceEventListener.EventDispatcher.OooO0Oo((MediaSourceEventListener.EventDispatcher)target,
                        (MediaSourceEventListener)listener,(MediaLoadData)payload);
            }break;
        }
    }
}
