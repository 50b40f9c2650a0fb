package com.zenlavex.hdplayer.mp4player.Musicplayer.mcsicpermissions;

import android.content.Context;

/** Keeps the application context for the music permission checks. */
public class PerMisiion {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
