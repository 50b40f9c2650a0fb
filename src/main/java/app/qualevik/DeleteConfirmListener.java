package app.qualevik;

import android.annotation.SuppressLint;
import android.view.View;

import java.io.File;
import java.util.Objects;

import app.config.AppConfig;

import app.media.ui.SavedVideosFragment;

/**
 * Delete button of the pre-API-30 dialog: deletes the file directly, drops its row only on
 * success, and closes the dialog in every case.
 */
public final class DeleteConfirmListener implements View.OnClickListener {

    // Reference to the delete listener that opened the dialog
    public final DeleteClickListener deleteListener;

    // Constructor to initialize the listener with the delete listener
    public DeleteConfirmListener(DeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    // Method invoked when the "Delete" button is clicked
    @SuppressLint("WrongConstant")
    @Override
    public final void onClick(View view) {
        // Get the current adapter from the delete listener
        SavedVideoAdapter adapter = this.deleteListener.adapter;

        // Get the path of the video to be deleted from the video list
        String videoPath = SavedVideoAdapter.videoList.get(this.deleteListener.position).path;

        // Store the position of the video to be deleted
        int position = this.deleteListener.position;

        // Check if the adapter is valid
        Objects.requireNonNull(adapter);

        // Create a file object based on the video path
        File videoFile = new File(videoPath);

        // Check if the file exists
        if (videoFile.exists()) {
            // Attempt to delete the file
            if (videoFile.delete()) {
                // If deletion is successful, remove the item from the list
                SavedVideoAdapter.videoList.remove(position);
                // Show a success message using a custom Toast
                adapter.ShowToast(adapter.context, "Delete Successfully");
                System.out.println("file Deleted :" + videoPath);
            } else {
                // If deletion fails, show a failure message
                adapter.ShowToast(adapter.context, "Delete Failed");
                System.out.println("file not Deleted :" + videoPath);
            }
        }

        // If the video list is empty, update the UI to show a placeholder text
        if (SavedVideoAdapter.videoList.size() == 0) {
            // Also reached when the file was already missing; then no toast shows and the row
            // stays. Requires SavedVideosFragment to have set savedEmptyText.
            SavedVideosFragment.savedEmptyText.setVisibility(View.VISIBLE);
            SavedVideosFragment.savedEmptyText.setText("Video List Empty.....");
        }

        // Set the looping flag and notify the adapter of data changes
        AppConfig.isLooping = true;
        // Full refresh: rows after the removed one shift down, and rebinding gives their listeners
        // the new positions.
        adapter.notifyDataSetChanged();

        // Dismiss the confirmation dialog
        adapter.dialog.dismiss();
    }
}
