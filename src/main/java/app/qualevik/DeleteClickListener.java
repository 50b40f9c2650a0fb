package app.qualevik;

import app.util.Utils2;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.zenlavex.hdplayer.mp4player.MyApp;
import com.zenlavex.hdplayer.mp4player.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Delete button of one row. From API 30 it asks the system to delete through MediaStore; below
 * that it shows the app's own confirmation dialog.
 */
public final class DeleteClickListener implements View.OnClickListener {

    // Reference to the adapter and the clicked item's position
    public final SavedVideoAdapter adapter;
    /**
     * Index into SavedVideoAdapter.videoList fixed at bind time; it stays correct only until the
     * list changes and rows are rebound.
     */
    public final int position;

    // Constructor to initialize the listener with the adapter and position
    public DeleteClickListener(SavedVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    // Called when the delete button is clicked
    @Override
    public void onClick(View view) {
        // Initialize the list to hold file URIs
        adapter.pendingShareUris = new ArrayList<>();

        // Get the video file from the list
        File videoFile = new File(SavedVideoAdapter.videoList.get(this.position).path);

        // Store the position of the selected item
        SavedVideoAdapter.selectedPosition = this.position;

        // Check if the device is running Android 11 (API 30) or higher
        if (Build.VERSION.SDK_INT >= 30) {
            // Get file path
            String filePath = videoFile.getPath();
            Cursor cursor = null;
            int videoId = 0;

            try {
                // Prepare for querying MediaStore
                String[] projection = {"_id"};
                // Matches the MediaStore _data column against the exact file path; if no row
                // matches, nothing is requested and the user sees nothing.
                String selection = "_data= ?";
                String[] selectionArgs = {filePath};
                String sortOrder = null;

                // Query MediaStore to get the ID of the videos
                cursor = adapter.context.getContentResolver().query(adapter.mediaUri, projection, selection, selectionArgs, sortOrder);
                int idColumnIndex = cursor.getColumnIndex("_id");

                // Log the index and cursor
                Log.e("avi----", "index---------" + idColumnIndex);
                Log.e("avi----", "cursor---------" + cursor);

                if (cursor.moveToFirst()) {
                    // Retrieve the ID
                    videoId = cursor.getInt(idColumnIndex);
                    String video_id = String.valueOf(videoId);
                    // Per-item content URI, e.g. id 42 becomes the base URI with "/42" appended.
                    Uri videoUri = Uri.withAppendedPath(adapter.mediaUri, video_id);

                    // Scan the file to refresh MediaStore
                    MediaScannerConnection.scanFile(adapter.context,
                            new String[]{filePath},
                            null,
                            new ScanCompletedListener());

                    // Add the video URI to the list of pending deletion
                    adapter.pendingShareUris.add(videoUri);

                    // Request scope permission for deletion
                    adapter.askScopePermission((Activity) adapter.context, adapter.pendingShareUris);
                    // Runs before the user answers the system dialog, so the row is still in the
                    // list.
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close(); // Close the cursor to avoid memory leaks
                }
            }
        } else {
            // If API < 30, show a confirmation dialog
            adapter.dialog = new Dialog(adapter.context);

            // Set up the dialog properties
            adapter.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
            adapter.dialog.setContentView(R.layout.dialog_delete);
            // Back or an outside tap closes the dialog without deleting, same as Cancel.
            adapter.dialog.setCancelable(true);
            adapter.dialog.show();

            // Find the cancel and delete buttons in the dialog
            LinearLayout cancelButton = (LinearLayout) adapter.dialog.findViewById(R.id.lin_cancle);
            LinearLayout deleteButton = (LinearLayout) adapter.dialog.findViewById(R.id.lin_delete);

            // Set listeners for the cancel and delete buttons
            cancelButton.setOnClickListener(new DismissDialogListener(this));
            deleteButton.setOnClickListener(new DeleteConfirmListener(this));
        }

        // Log and analytics
        Log.d("video_music_player--", "save_video_delete");
        // Logged on both branches, even when nothing gets deleted.
        Utils2.logAnalyticsEvent(MyApp.analytics, "save_video_delete", "save_video_delete");
    }
}
