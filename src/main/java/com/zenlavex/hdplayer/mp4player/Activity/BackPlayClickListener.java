package com.zenlavex.hdplayer.mp4player.Activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

public final class BackPlayClickListener implements View.OnClickListener {

    /**
     * Neither argument is kept, and clicks have no effect.
     */
    public BackPlayClickListener(AppCompatImageView adIcon, AppCompatTextView adTitle) {
    }

    @Override
    public void onClick(View v) {
    }
}
