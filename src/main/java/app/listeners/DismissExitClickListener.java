/*
 * Closes the exit dialog on MainActivity without leaving the app, first resetting the static
 * isShowingAd flag.
 */
package app.listeners;

import android.view.View;

import com.zenlavex.hdplayer.mp4player.Activity.MainActivity;
import com.zenlavex.hdplayer.mp4player.ads.AppOpen_Manager_New;

public final class DismissExitClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public DismissExitClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        AppOpen_Manager_New.isShowingAd = false;
        // The dismiss is wrapped so any exception is only printed and the click still returns
        // normally.
        try {
            this.activity.exitDialogView.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
