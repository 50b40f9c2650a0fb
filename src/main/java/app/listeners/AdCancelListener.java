/*
 * When the dialog it is attached to is cancelled, resets the static
 * AppOpen_Manager_New.isShowingAd flag to false.
 */
package app.listeners;

import android.content.DialogInterface;

import com.zenlavex.hdplayer.mp4player.ads.AppOpen_Manager_New;

public final class AdCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        AppOpen_Manager_New.isShowingAd = false;
    }
}
