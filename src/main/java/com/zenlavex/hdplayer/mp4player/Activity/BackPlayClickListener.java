package com.zenlavex.hdplayer.mp4player.Activity;

import android.graphics.PorterDuff;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.zenlavex.hdplayer.mp4player.R;

/**
 * The settings sheet's "Background play" entry: toggles isBackgroundPlay (the player's onPause then
 * hands playback to the background service) and tints the entry white while it is on.
 */
public final class BackPlayClickListener implements View.OnClickListener {
    public final AppCompatImageView adIcon;
    public final AppCompatTextView adTitle;

    public BackPlayClickListener(AppCompatImageView adIcon, AppCompatTextView adTitle) {
        this.adIcon = adIcon;
        this.adTitle = adTitle;
    }

    @Override
    public void onClick(View v) {
        open_with_VideoPlayerActivity.isBackgroundPlay = !open_with_VideoPlayerActivity.isBackgroundPlay;
        int color = ContextCompat.getColor(v.getContext(), open_with_VideoPlayerActivity.isBackgroundPlay ? R.color.colorWhite : R.color.tab_text_gry);
        adIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        adTitle.setTextColor(color);
    }
}
