/*
 * Dialog button handler that deletes one file from disk and its row from the MediaStore external
 * video table. It then broadcasts a media-scan request for the file's path and reconnects the
 * search activity's media scanner.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.zenlavex.hdplayer.mp4player.Activity.SearchActivity;

import app.config.AppConfig;
import app.util.TextBuilder;

import java.io.File;

public final class DeleteFileClickListener2 implements DialogInterface.OnClickListener {
    public final SearchActivity activity;
    public final File file;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.file.delete();
        // The row is matched on the _data column against the absolute path; the result of
        // File.delete is ignored, so this runs whether or not the disk delete succeeded.
        this.activity.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{this.file.getAbsolutePath()});
        StringBuilder builder = TextBuilder.create("file://");
        builder.append(this.file);
        AppConfig.isRecording = true;
        this.activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse(builder.toString())));
        SearchActivity searchActivity = this.activity;
        // Clears the activity's renaming flag before reconnecting its scanner.
        searchActivity.isRenaming = false;
        searchActivity.mediaScanner.connect();
    }

    public DeleteFileClickListener2(SearchActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }
}
