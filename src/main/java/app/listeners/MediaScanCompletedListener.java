/*
 * Logs a finished media scan through Debug.error; the path argument is not logged, only the Uri.
 */
package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.zenlavex.hdplayer.mp4player.helper.Debug;

public final class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String str, Uri uri) {
        Debug.error("ExternalStorage", "-> Scanned _display_name:");
        // A null Uri is appended as the text "null", so logging still runs.
        StringBuilder stringBuilder2 = new StringBuilder("-> uri=");
        stringBuilder2.append(uri);
        Debug.error("ExternalStorage", stringBuilder2.toString());
    }
}
