/*
 * Closes the rate dialog, marks the app as rated, then opens a share chooser with the share_msg
 * text, a blank line and the store link built from this package name, with the app name as
 * subject.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.zenlavex.hdplayer.mp4player.Download.Activity.Act_Downloaded_Video;
import com.zenlavex.hdplayer.mp4player.R;

import app.config.AppConfig;

/** Shares the app link. */
public final class ShareAppClickListener implements View.OnClickListener {

    public final Act_Downloaded_Video video;

    public ShareAppClickListener(Act_Downloaded_Video video) {
        this.video = video;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        try {
            // The dialog is dismissed and isRated set before the intent is built, so they hold
            // even if sharing fails.
            this.video.rateDialog.dismiss();
            AppConfig.isRated = true;
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            String appName = AppConfig.appName;
            String string = this.video.getString(R.string.share_msg);
            StringBuilder sb = new StringBuilder();
            sb.append(string);
            sb.append("\n\n");
            sb.append("https://play.google.com/store/apps/details?id=" + this.video.getPackageName());
            String sb2 = sb.toString();
            intent.putExtra("android.intent.extra.TEXT", sb2);
            intent.putExtra("android.intent.extra.SUBJECT", appName);
            // Any exception in this block is swallowed, so a failed share leaves no trace.
            this.video.startActivity(Intent.createChooser(intent, "choose one"));
        } catch (Exception e) {
        }
    }
}
