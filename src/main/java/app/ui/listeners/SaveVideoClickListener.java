/*
 * Saves the player's current item, AppConfig.trackList at activity.index, into
 * AppConfig.videoDownloadDir. A file with the same name already there only produces a toast;
 * otherwise API 30 and later hand the item's uri to mediaSaver and request a media scan, while
 * older versions copy the file and refresh the status-video list.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.zenlavex.hdplayer.mp4player.Download.Activity.Video_Player_Activity;

import java.io.File;

import app.config.AppConfig;

import app.media.ui.StatusVideosFragment;

public final class SaveVideoClickListener implements View.OnClickListener {

    public final Video_Player_Activity activity;

    public SaveVideoClickListener(Video_Player_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String str = AppConfig.videoDownloadDir;
        // The directory string is joined straight to the name, so it must end with a separator for
        // this check to find the file; index must be within trackList.
        if (new File(str + AppConfig.trackList.get(this.activity.index).name).exists()) {
            Video_Player_Activity activity = this.activity;
            activity.ShowToast(activity, "Already Video Saved ");
            return;
        }
        if (Build.VERSION.SDK_INT >= 30) {
            Video_Player_Activity activity = this.activity;
            activity.mediaSaver.saveVideo(AppConfig.trackList.get(activity.index).uri, AppConfig.trackList.get(this.activity.index).name, this.activity);
            AppConfig.isSubtitleOn = true;
            Video_Player_Activity activity2 = this.activity;
            activity2.ShowToast(activity2, "Video Saved successfully");
            try {
                // The scan broadcast is given the item's source path, not the saved copy; any
                // failure is only printed.
                this.activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse(AppConfig.trackList.get(this.activity.index).path)));
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        Video_Player_Activity activity3 = this.activity;
        activity3.copyDirectory(AppConfig.trackList.get(activity3.index).path, str);
        // StatusVideosFragment.videoAdapter is static and must already be set, or this line
        // throws.
        StatusVideosFragment.videoAdapter.notifyDataSetChanged();
    }
}
