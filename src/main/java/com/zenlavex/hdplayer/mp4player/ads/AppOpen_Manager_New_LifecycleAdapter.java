/*
 * Routes process lifecycle events to an AppOpen_Manager_New, acting only on ON_START by calling
 * its onStart. It returns early when onAnyCalled is true. When a MethodCallsLogger is supplied,
 * the call goes ahead only if the logger approves the name onStart, which lets the logger refuse a
 * repeated call.
 */
package com.zenlavex.hdplayer.mp4player.ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpen_Manager_New_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpen_Manager_New appOpenManager;

    public AppOpen_Manager_New_LifecycleAdapter(AppOpen_Manager_New appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAnyCalled, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAnyCalled) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                appOpenManager.onStart();
            }
        }
    }
}
