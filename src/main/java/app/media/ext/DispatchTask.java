/*
 * Wraps a deferred call to a static dispatcher method as a Runnable. The constructor stores
 * target, argument and kind, and run() casts both objects and calls the method that kind selects.
 */
package app.media.ext;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;

public final class DispatchTask implements Runnable {

    public final int kind;

    public final Object target;

    public final Object argument;

    @SuppressWarnings("unchecked")
    public DispatchTask(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        // Kinds 0 and 1 need a DRM EventDispatcher target and a DrmSessionEventListener argument.
        // Any other kind needs an audio EventDispatcher and an Exception. A mismatched pair fails
        // with ClassCastException only when run() executes.
        switch (kind){
            case 0:{
                DrmSessionEventListener.EventDispatcher.OooO0O0((DrmSessionEventListener.EventDispatcher)target,
                        ((DrmSessionEventListener)argument));
            }break;
            case 1:{
                DrmSessionEventListener.EventDispatcher.OooO0o0((DrmSessionEventListener.EventDispatcher)target,
                        ((DrmSessionEventListener)argument));
            }break;
            default:{
                AudioRendererEventListener.EventDispatcher.OooO0OO((AudioRendererEventListener.EventDispatcher)target,
                        ((Exception)argument));
            }break;
        }
    }
}
