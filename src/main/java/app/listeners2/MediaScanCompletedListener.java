/*
 * Callback for a finished media scan that only logs, at error level under the "ExternalStorage"
 * tag, a fixed message and the returned uri, which is null when the scan failed.
 */
package app.listeners2;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.zenlavex.hdplayer.mp4player.helper.Debug;

public final class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String str, Uri uri) {
        int i = VideoListFragment.VIEW_AS_LIST;
        Debug.error("ExternalStorage", "-> Scanned _display_name:");
        Debug.error("ExternalStorage", "-> uri=" + uri);
    }
}
