/*
 * Cancels the activity's permission dialog, which also fires any cancel listener set on it, then
 * finishes MainActivity.
 */
package app.listeners;

import android.view.View;

import com.zenlavex.hdplayer.mp4player.Activity.MainActivity;

public final class CancelExitClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public CancelExitClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.permissionDialog.cancel();
        this.activity.finish();
    }
}
