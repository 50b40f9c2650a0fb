package app.qualevik;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Empty callback passed to scanFile; the scan result is not used.
 */
public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
   @Override
   public final void onScanCompleted(String path, Uri uri) {
      // This method is called when the media scan is completed.
   }
}
