/*
 * Share button handler: closes rotateUss, sets AppConfig.isRated, and opens a chooser to send a
 * text invitation for this app.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.zenlavex.hdplayer.mp4player.Activity.Folder_Videos_Activity;
import com.zenlavex.hdplayer.mp4player.R;

import app.config.AppConfig;

public final class ShareClickListener implements View.OnClickListener {
    public final Folder_Videos_Activity activity;
    public ShareClickListener(Folder_Videos_Activity activity){
        this.activity=activity;
    }
    @Override
    public final void onClick(View it) {
        // Any exception in this block is ignored, so a failure shows nothing to the user.
        try {
            AppConfig.isRated=true;
            this.activity.rotateUss.dismiss();
            Intent sendIntent1 = new Intent(Intent.ACTION_SEND);
            sendIntent1.setType("text/plain");
            String shareSub = AppConfig.appName;
            StringBuilder sb1 = new StringBuilder();
            // The body is share_msg, a blank line, then the store web address with this app's
            // package name appended.
            StringBuilder append = sb1.append(this.activity.getString(R.string.share_msg)).append("\n\n");
            StringBuilder stringBuilder = new StringBuilder("https://play.google.com/store/apps/details?id=");
            String shareBody = append.append(stringBuilder.append(this.activity.getPackageName()).toString()).toString();
            sendIntent1.putExtra(Intent.EXTRA_TEXT, shareBody);
            sendIntent1.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            // The chooser lists any app that accepts text/plain; the subject is AppConfig.appName.
            this.activity.startActivity(Intent.createChooser(sendIntent1, "choose one"));
        } catch (Exception e) {
        }
    }
}
