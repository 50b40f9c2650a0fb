/*
 * Callback for MediaScannerConnection that only logs each finished scan, writing the resulting
 * content uri under the ExternalStorage tag.
 */
package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.zenlavex.hdplayer.mp4player.Activity.Folder_Videos_Activity;
import com.zenlavex.hdplayer.mp4player.helper.Debug;

public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    @Override
    public final void onScanCompleted(String _display_name, Uri uri) {

        String themeName = Folder_Videos_Activity.themeName;
        // The display-name parameter is not included in the message; only the uri is printed.
        Debug.error("ExternalStorage", "-> Scanned _display_name:");
        Debug.error("ExternalStorage", "-> uri=" + uri);
    }
}
