/*
 * Confirm handler for deleting the selected Recent video. It deletes the file and removes the
 * MediaStore video row whose _data matches the selected item's path. It then broadcasts a scan
 * request for the file and, after 100 ms, runs RemoveVideoTask with that path.
 */
package app.listeners2;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;

public final class DeleteVideoFileListener implements DialogInterface.OnClickListener {
    public final RecentFragment fragment;
    public final File file;

    public DeleteVideoFileListener(RecentFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        file.delete();
        ContentResolver resolver = fragment.requireActivity().getContentResolver();
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // The row is matched on the path stored in arrList1 at selectedPosition, not on file, so
        // both must name the same video.
        resolver.delete(uri, "_data=?", new String[]{fragment.arrList1.get(fragment.selectedPosition).getSongPath()});
        fragment.requireActivity().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
        // The path is read now, before the delay, and handed to RemoveVideoTask. That task still
        // removes the row by selectedPosition.
        String songPath = fragment.arrList1.get(fragment.selectedPosition).getSongPath();
        new Handler(Looper.getMainLooper()).postDelayed(new RemoveVideoTask(fragment, songPath), 100);
    }
}
