/*
 * Confirm handler for deleting a file listed in VideoListFragment. It deletes the file from disk,
 * removes the matching MediaStore row by absolute path and broadcasts a media-scanner request for
 * the file URI. After 100 ms it runs RemoveRecentVideoTask, which updates the saved recent list
 * and the fragment's list.
 */
package app.listeners2;

import app.util.TextBuilder;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;

public final class DeleteImageFileListener implements DialogInterface.OnClickListener {
    public final VideoListFragment fragment;
    public final File file;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        file.delete();
        // Rows are matched on the _data column, so only a row whose stored path equals file's
        // absolute path is removed.
        fragment.requireActivity().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{file.getAbsolutePath()});
        StringBuilder builder = TextBuilder.create("file://").append(file);
        fragment.requireActivity().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                Uri.parse(builder.toString())));
        int flag = VideoListFragment.defaultFlag;
        // RemoveRecentVideoTask reads fragment.selectedIndex when it runs 100 ms later, so that
        // index must still point at this file's row then.
        new Handler(Looper.getMainLooper()).postDelayed(new RemoveRecentVideoTask(fragment), 100);
    }

    public DeleteImageFileListener(VideoListFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }
}
