/*
 * Retry button handler that dismisses the splash internet dialog and clears
 * internetDialogDismissed, the flag that would otherwise make the dismiss listener skip its
 * connectivity check.
 */
package app.listeners;

import android.view.View;

import com.zenlavex.hdplayer.mp4player.Activity.SplashActivity;

public final class SplashRetryClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public SplashRetryClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.dismissInternetDialog();
        this.activity.internetDialogDismissed = false;
    }
}
