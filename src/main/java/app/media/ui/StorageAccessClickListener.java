/*
 * Runs on a click that first dismisses DownloadFragment's storage dialog and then gets access to
 * the status folder. On API 30 and later it looks for a persisted read grant on the document URI
 * built from wpStatusPath, and for a stored "path_wp" string. If either is missing, it sets
 * pendingUri and launches the tree picker through storageLauncher; otherwise it parses the stored
 * string into pendingUri. Below API 30 it requests the storage write permission when it is not
 * held.
 */
package app.media.ui;

import app.util.TextBuilder;

import androidx.core.content.ContextCompat;

import androidx.core.app.ActivityCompat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.util.Log;
import android.view.View;

import java.util.List;
import java.util.Objects;

public final class StorageAccessClickListener implements View.OnClickListener {
    public final DownloadFragment owner;

    public StorageAccessClickListener(DownloadFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        owner.storageDialog.dismiss();
        if (Build.VERSION.SDK_INT >= 30) {
            DownloadFragment downloadFragment = owner;
            // The preferences file is named after the package, unlike the file SettingsFragment
            // reads; a missing "path_wp" gives an empty string.
            SharedPreferences sharedPreferences = downloadFragment.getActivity().getSharedPreferences(downloadFragment.getActivity().getPackageName(), 0);
            String storedPath = sharedPreferences.getString("path_wp", "");
            List<UriPermission> persistedUriPermissions = downloadFragment.getActivity().getContentResolver().getPersistedUriPermissions();
            int i = 0;
            boolean hasGrant = false;
            // Stops at the first persisted grant whose URI equals the status folder's document URI
            // and allows reading; hasGrant records whether one was found.
            while (true) {
                if (i >= persistedUriPermissions.size()) {
                    break;
                } else if (persistedUriPermissions.get(i).getUri().equals(DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", downloadFragment.wpStatusPath)) && persistedUriPermissions.get(i).isReadPermission()) {
                    Log.i("wss", TextBuilder.of("uri 222222: ").append(downloadFragment.wpStatusPath).toString());
                    hasGrant = true;
                    break;
                } else {
                    Log.i("wss", TextBuilder.of("uri 22222: ").append(downloadFragment.wpStatusPath).toString());
                    i++;
                }
            }
            // The picker opens when no matching grant exists or "path_wp" is empty. Otherwise the
            // stored string becomes pendingUri and no picker is shown.
            if (!hasGrant || storedPath.length() == 0) {
                // pendingUri is set to the same document URI that the picker is told to start at
                // through EXTRA_INITIAL_URI.
                downloadFragment.pendingUri = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", downloadFragment.wpStatusPath);
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                downloadFragment.storageLauncher.launch(intent.putExtra("android.provider.extra.INITIAL_URI", DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", downloadFragment.wpStatusPath)));
            } else {
                downloadFragment.pendingUri = Uri.parse(sharedPreferences.getString("path_wp", ""));
                Log.i("wss", TextBuilder.of("uri loaded: ").append(downloadFragment.pendingUri.toString()).toString());
            }
            return;
        }
        // 0 equals PERMISSION_GRANTED; when the permission is held, this branch only null-checks
        // owner.
        if (ContextCompat.checkSelfPermission(owner.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            Objects.requireNonNull(owner);
        } else {
            // Request code 45 is passed back to the permission result callback so it can recognise
            // this request.
            ActivityCompat.requestPermissions(owner.getActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 45);
        }
    }
}
