package activity.result;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;
import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * An {@link ActivityResultContract} to request permissions.
 * <p>
 * This returns a {@code Map<String,Boolean>} result to reflect the permissions
 * you requested and whether they were granted. The keys of this map represent
 * the permissions while the values associated with them define whether or not
 * they have been granted.
 */
public final class RequestMultiplePermissions extends ActivityResultContract {
    @Override
    public android.content.Intent createIntent(Object input) {
        String[] permissions = (String[]) input;
        return new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
    }

    @Override
    public ActivityResultContract.SynchronousResult getSynchronousResult(
            Context context, Object input) {
        String[] permissions = (String[]) input;
        // A null or empty permission list is answered at once with an empty map, and nothing is
        // launched.
        if (permissions == null || permissions.length == 0) {
            // Nothing to request: deliver an empty result right away
            return new SynchronousResult<>(Collections.<String, Boolean>emptyMap());
        }
        SimpleArrayMap<String, Boolean> permissionsMap =
                new ArrayMap<>();
        boolean allGranted = true;
        // Every permission is checked and recorded. A duplicate permission overwrites its own
        // entry, so the map can have fewer entries than the input array.
        for (String permission : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_GRANTED;
            permissionsMap.put(permission, granted);
            if (!granted) {
                allGranted = false;
            }
        }
        // A synchronous result is returned only when every permission is already granted. A single
        // missing grant returns null, so the request activity is launched for the whole list.
        return allGranted ? new ActivityResultContract.SynchronousResult(permissionsMap) : null;
    }

    @Override
    public Object parseResult
            (int resultCode, android.content.Intent intent) {
        // Any result code other than RESULT_OK, including a cancelled request, yields an empty map
        // rather than null.
        if (resultCode != Activity.RESULT_OK) {
            return Collections.emptyMap();
        }
        if (intent == null) {
            return Collections.emptyMap();
        }

        String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        if (grantResults == null || permissions == null) {
            return Collections.emptyMap();
        }
        Map<String, Boolean> result = new HashMap<>();
        // Names and grant codes are paired by index. grantResults must be at least as long as
        // permissions, or indexing it throws ArrayIndexOutOfBoundsException.
        for (int i = 0, size = permissions.length; i < size; i++) {
            result.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
        return result;
    }
}
