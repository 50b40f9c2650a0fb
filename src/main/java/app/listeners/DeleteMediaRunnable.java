/*
 * Collects content URIs for the selected videos whose files still exist. After a 200 ms delay it
 * dismisses the progress dialog and launches the system delete-confirmation request for those URIs
 * under request code 10000. The activity's pendingFile is overwritten for every selected item, so
 * afterwards it holds the last one. The user's answer comes back through the activity's result
 * handling under that request code.
 */
package app.listeners;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.IntentSender;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;

import com.zenlavex.hdplayer.mp4player.Activity.SelectionActivity;
import com.zenlavex.hdplayer.mp4player.helper.CursorHelper;

import app.util.TextBuilder;

import java.io.File;
import java.util.ArrayList;

public final class DeleteMediaRunnable implements Runnable {
    public final SelectionActivity activity;
    public final ProgressDialog dialog;

    @Override
    public final void run() {
        // Raw list of content URIs later passed to MediaStore.createDeleteRequest. Paths missing
        // on disk are skipped, so it can be shorter than the selection.
        ArrayList arrayList = new ArrayList();
        Log.d("sssssssssss", TextBuilder.create("list--------------").append(arrayList.size()).toString());
        for (int i = 0; i < this.activity.selectedVideos.size(); i++) {
            SelectionActivity selectionActivity = this.activity;
            File file = new File(selectionActivity.selectedVideos.get(i).getSongPath());
            selectionActivity.pendingFile = file;
            Log.d("sssssssssss", TextBuilder.create("vidFile--------------").append(this.activity.pendingFile.getAbsolutePath()).toString());
            if (file.exists()) {
                arrayList.add(CursorHelper.getUriFromPath(this.activity.pendingFile.getAbsolutePath(), this.activity));
            }
        }
        // new Handler() binds to the calling thread's looper, so run must be called on a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                Dialog dialog = DeleteMediaRunnable.this.dialog;
                if (dialog != null && dialog.isShowing()) {
                    DeleteMediaRunnable.this.dialog.dismiss();
                }
                try {
                    SelectionActivity activity = DeleteMediaRunnable.this.activity;
                    // Request code 10000 identifies this delete confirmation when its result
                    // reaches the activity.
                    activity.startIntentSenderForResult(MediaStore.createDeleteRequest(activity.getContentResolver(), arrayList).getIntentSender(), 10000, null, 0, 0, 0, null);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        }, 200);
    }

    public DeleteMediaRunnable(SelectionActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
