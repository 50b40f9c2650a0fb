/*
 * Sets a floating action button's background tint to one colour used for every state.
 */
package com.zenlavex.hdplayer.mp4player.Musicplayer.MusicutilsClass;

import android.content.res.ColorStateList;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class MusicUtils {
    public static void setFabBackgroundTint(FloatingActionButton fab, int color) {
        fab.setBackgroundTintList(ColorStateList.valueOf(color));
    }
}
