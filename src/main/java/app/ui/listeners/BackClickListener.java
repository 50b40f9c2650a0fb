/*
 * Forwards a click on the bound view to the activity's onBackPressed, so the button acts like the
 * system back key there.
 */
package app.ui.listeners;

import android.view.View;

import com.zenlavex.hdplayer.mp4player.Download.Activity.Video_Player_Activity;

public final class BackClickListener implements View.OnClickListener {

    public final Video_Player_Activity activity;

    public BackClickListener(Video_Player_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
