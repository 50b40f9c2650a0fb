/*
 * Sends messages to android.util.Log at five levels, but only when the compile-time
 * DEBUGGING_BUILD flag is true. Because the flag is false, every method here does nothing and
 * never calls message.toString(), so a null message raises no exception.
 */
package com.zenlavex.hdplayer.mp4player.helper;

import android.util.Log;

public class Debug {
    private static final boolean DEBUGGING_BUILD = false;

    public static void debug(String tag, Object message) {
        if (DEBUGGING_BUILD) {
            Log.d(tag, message.toString());
        }
    }

    public static void verbose(String tag, Object message) {
        if (DEBUGGING_BUILD) {
            Log.v(tag, message.toString());
        }
    }

    public static void info(String tag, Object message) {
        if (DEBUGGING_BUILD) {
            Log.i(tag, message.toString());
        }
    }

    public static void warning(String tag, Object message) {
        if (DEBUGGING_BUILD) {
            Log.w(tag, message.toString());
        }
    }

    public static void error(String tag, Object message) {
        if (DEBUGGING_BUILD) {
            Log.e(tag, message.toString());
        }
    }
}
