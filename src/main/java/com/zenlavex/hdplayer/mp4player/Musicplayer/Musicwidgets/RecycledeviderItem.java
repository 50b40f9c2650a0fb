/*
 * Android's DividerItemDecoration under another name, passing context and orientation straight
 * through and adding nothing.
 */
package com.zenlavex.hdplayer.mp4player.Musicplayer.Musicwidgets;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

public class RecycledeviderItem extends DividerItemDecoration {
    public RecycledeviderItem(Context context, int orientation) {
        super(context, orientation);
    }
}
