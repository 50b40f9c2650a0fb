/*
 * Click handler that closes the activity's rotateUss dialog and sets AppConfig.isSelectAll and
 * AppConfig.isRated, the same flags DialogCancelListener sets on cancel.
 */
package app.listeners;

import android.view.View;

import com.zenlavex.hdplayer.mp4player.Activity.Folder_Videos_Activity;

import app.config.AppConfig;

public final class DismissClickListener implements View.OnClickListener {
    public final Folder_Videos_Activity activity;

    public DismissClickListener(Folder_Videos_Activity activity) {
        this.activity=activity;
    }

    @Override
    public final void onClick(View it) {
        {
            // rotateUss must already exist on the activity when the click arrives.
            this.activity.rotateUss.dismiss();
            AppConfig.isSelectAll = true;
            AppConfig.isRated = true;
        }
    }
}
