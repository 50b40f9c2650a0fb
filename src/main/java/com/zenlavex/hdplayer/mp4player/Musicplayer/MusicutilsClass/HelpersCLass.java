package com.zenlavex.hdplayer.mp4player.Musicplayer.MusicutilsClass;

import android.content.Context;
import android.preference.PreferenceManager;

public class HelpersCLass {
    /** The key of the music screens' theme: "dark_theme" when the "dark_theme" preference is on. */
    public static String getATEKey(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("dark_theme", false) ? "dark_theme" : "light_theme";
    }
}
