/*
 * One-shot result handler for the fragment's folder picker. On success, the "path_wp" preference
 * and the static DownloadFragment.wpFolderUri end up holding the same tree URI.
 */
package app.storage;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.zenlavex.hdplayer.mp4player.Download.Activity.Wp_Activity;

import app.media.ui.DownloadFragment;

/**
 * Result of the status folder picker: keeps the grant across restarts, stores the tree as
 * "path_wp" and opens the status screen.
 */
public final class StorageAccessCallback implements ActivityResultCallback<ActivityResult> {
    public final DownloadFragment fragment;
    public final SharedPreferences prefs;

    public StorageAccessCallback(DownloadFragment fragment, SharedPreferences prefs) {
        this.fragment = fragment;
        this.prefs = prefs;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        // Cancelling, or a result without an intent or URI, leaves the saved folder and the static
        // as they were.
        if (result.getResultCode() != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // Passes on only the read and write flags the picker actually granted; asking to persist a
        // grant that was not given throws a SecurityException.
        fragment.requireActivity().getContentResolver().takePersistableUriPermission(uri,
                data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        prefs.edit().putString("path_wp", uri.toString()).apply();
        // Set before the status screen starts, so the static already holds the new tree when that
        // screen is created.
        DownloadFragment.wpFolderUri = uri;
        fragment.startActivity(new Intent(fragment.getActivity(), Wp_Activity.class));
    }
}
