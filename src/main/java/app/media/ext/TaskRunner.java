/*
 * Defers one of four calls as a Runnable, keeping target, argument and kind until run() casts
 * them. Kinds 0 to 2 forward to static methods of the DRM EventDispatcher, DownloadHelper and
 * SphericalGLSurfaceView. Any other kind adds a provider, or its value, to a ProvidedSet.
 */
package app.media.ext;

import android.graphics.SurfaceTexture;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.ui.spherical.SphericalGLSurfaceView;

import java.io.IOException;
import java.util.Set;

import collect.ProvidedSet;

import provider.EventBusHolder;

public final class TaskRunner implements Runnable {

    public final int kind;

    public final Object target;

    public final Object argument;

    @SuppressWarnings("unchecked")
    public TaskRunner(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind){
            case 0:{
                DrmSessionEventListener.EventDispatcher.OooO00o((DrmSessionEventListener.EventDispatcher)target,
                        ((DrmSessionEventListener)argument));
            }break;
            case 1:{
                DownloadHelper.OooO0OO((DownloadHelper)target, ((IOException)argument));
            }break;
            case 2:{
                SphericalGLSurfaceView.OooO0O0((SphericalGLSurfaceView)target, ((SurfaceTexture)argument));
            }break;
            default:{
                ProvidedSet providedSet = (ProvidedSet) target;
                EventBusHolder provider = (EventBusHolder) argument;
                Object value = provider;
                // Holding the ProvidedSet's lock keeps the null check and the add together.
                // Another thread that locks the same object cannot run between them.
                synchronized (providedSet) {
                    // Until the resolved set exists the provider itself is queued; afterwards its value is added.
                    Set set;
                    if (providedSet.resolvedValues == null) {
                        set = providedSet.pendingProviders;
                    } else {
                        set = providedSet.resolvedValues;
                        // provider.get() runs while the lock is held, so a slow provider delays
                        // every other thread waiting on this ProvidedSet.
                        value = provider.get();
                    }
                    set.add(value);
                }
            }break;
        }
    }
}
