/*
 * Dialog-button handler that deletes every video in one folder through the media content resolver,
 * then removes that folder's row from the adapter and shows a custom toast. For each video in the
 * folder at the captured position, it deletes the external Files row whose _data column equals the
 * file's absolute path. The adapter's static activity supplies both the content resolver and the
 * toast's inflater.
 */
package app.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.CodeBoy.MediaFacer.mediaHolders.videoContent;
import com.zenlavex.hdplayer.mp4player.R;

import app.config.AppConfig;

import java.io.File;
import java.util.List;

public final class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
    public final int position;
    public final FolderAdapter adapter;
    public final boolean value;

    public DeleteConfirmListener(FolderAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
        // value is assigned only here, so the removal and toast branch below always runs.
        this.value = true;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

                List<videoContent> videoFiles = adapter.folders.get(position).getVideoFiles1();
                // An empty folder skips the loop and goes straight to removing the row.
                for (int index = 0; index < videoFiles.size(); index++) {
                    String file_path = videoFiles.get(index).getPath();
                    File file = new File(file_path);
                    String[] selectionArgs = {file.getAbsolutePath()};
                    FolderAdapter.activity.getContentResolver().delete(MediaStore.Files.getContentUri("external"), "_data=?", selectionArgs);
                    // A second delete with the same selection runs only when the file is still on
                    // disk after the first one.
                    if (file.exists()) {
                        FolderAdapter.activity.getContentResolver().delete(MediaStore.Files.getContentUri("external"), "_data=?", selectionArgs);
                    }
                }
                if (value) {
                    // The folder is removed from the backing list before the notify calls, so the
                    // sizes they use already exclude it.
                    adapter.folders.remove(position);
                    AppConfig.isDownloading=true;
                    adapter.notifyItemRemoved(position);
                    // Rows from the removed position to the end are rebound, so their stored
                    // positions match the shorter list. For example, removing index 2 from 6
                    // folders rebinds 5 items starting at index 2.
                    adapter.notifyItemRangeChanged(position, adapter.folders.size());
                    adapter.notifyDataSetChanged();
                    Activity toastActivity = FolderAdapter.activity;

                    View view = toastActivity.getLayoutInflater().inflate(R.layout.custom_toast, (ViewGroup) toastActivity.findViewById(R.id.rel_toast));
                    // The text view is found by the Material library's text id inside the inflated
                    // custom toast layout.
                    TextView textView = (TextView) view.findViewById(com.google.android.material.R.id.text);
                    textView.setText("Delete Successfully..");

                    Toast toast = new Toast(toastActivity);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(view);
                    toast.show();
                }


    }

}
