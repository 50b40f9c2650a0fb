/*
 * Routes process lifecycle events to a SplashOpenAds, acting only on ON_START by calling its
 * onMoveToForeground. It returns early when onAnyCalled is true. When a MethodCallsLogger is
 * supplied, the call goes ahead only if the logger approves that method name, which lets the
 * logger refuse a repeated call.
 */
package com.zenlavex.hdplayer.mp4player.ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SplashOpenAds_LifecycleAdapter implements GeneratedAdapter {
    public final SplashOpenAds splashOpenAds;

    public SplashOpenAds_LifecycleAdapter(SplashOpenAds splashOpenAds) {
        this.splashOpenAds = splashOpenAds;
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAnyCalled, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAnyCalled) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                splashOpenAds.onMoveToForeground();
            }
        }
    }
}
