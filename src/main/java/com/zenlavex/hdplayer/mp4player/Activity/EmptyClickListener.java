/*
 * Click listener whose constructor takes an icon and a title view but keeps neither; clicks have
 * no effect.
 */
package com.zenlavex.hdplayer.mp4player.Activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

public final class EmptyClickListener implements View.OnClickListener {
    public EmptyClickListener(AppCompatImageView adIcon, AppCompatTextView adTitle) {
    }

    @Override
    public void onClick(View v) {
    }
}
