/*
 * Scales a view in to full size or out to nothing; scaleOut leaves the view visible, so hiding it
 * is up to the listener.
 */
package com.zenlavex.hdplayer.mp4player.Musicplayer.MusicutilsClass;

import android.animation.Animator;
import android.view.View;

public class FabAnimUtils {
    public static void scaleIn(View fab) {
        fab.setVisibility(View.VISIBLE);
        fab.animate().scaleX(1f).scaleY(1f).setListener(null).start();
    }

    public static void scaleOut(View fab, int delay, Animator.AnimatorListener listener) {
        fab.animate().scaleX(0f).scaleY(0f).setStartDelay(delay).setListener(listener).start();
    }
}
