/*
 * Holds the activity and the file chosen when the dialog was built. It acts on them only when the
 * dialog button is pressed, in a fixed order: first the disk, then MediaStore, then the rescan
 * broadcast, then the on-screen list.
 */
package app.listeners;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.zenlavex.hdplayer.mp4player.Activity.Folder_Videos_Activity;

import java.io.File;

import app.config.AppConfig;

/**
 * Confirms deletion by removing the file and its video MediaStore row, requesting a rescan, then
 * updating the activity's list.
 */
public final class DeleteFileClickListener implements DialogInterface.OnClickListener {
    public final Folder_Videos_Activity activity;
    public final File file;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The later steps run whether delete returns true or false.
        this.file.delete();
        ContentResolver resolver = activity.getContentResolver();

        Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String stringBuilder = file.getAbsolutePath();
        // Removes the video rows whose _data column equals the file's absolute path; if no row
        // matches, nothing is deleted.
        resolver.delete(videoUri, "_data=?", new String[]{stringBuilder});
        StringBuilder fileUri = new StringBuilder("file://").append(this.file);
        // Sets the shared AppConfig.isDownloading flag before the rescan broadcast and the list
        // update.
        AppConfig.isDownloading = true;
        this.activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse(fileUri.toString())));
        this.activity.removeVideoAfterDelete();
    }

    public DeleteFileClickListener(Folder_Videos_Activity activity, File file) {
        this.activity = activity;
        this.file = file;
    }
}
