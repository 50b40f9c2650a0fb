/*
 * Media-scanner callback that writes two error-level log lines through Debug when a scan finishes.
 * The first is a fixed marker and the second is the content URI the scanner reported, which is
 * null if the scan failed.
 */
package app.listeners2;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.zenlavex.hdplayer.mp4player.helper.Debug;

public final class ScanCompletedLogger implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String path, Uri uri) {
        int id = RecentFragment.defaultFlag;
        Debug.error("ExternalStorage", "-> Scanned _display_name:");
        Debug.error("ExternalStorage", "-> uri=" + uri);
    }
}
