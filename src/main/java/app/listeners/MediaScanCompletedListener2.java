/*
 * Scan-completion callback for MediaScannerConnection; it receives the scanned file path and the
 * content Uri the scanner assigned to it.
 */
package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.Objects;

public final class MediaScanCompletedListener2 implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String path, Uri uri) {
        Objects.toString(uri);
    }
}
