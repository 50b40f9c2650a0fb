/*
 * Contract that launches the caller-supplied Intent unchanged and wraps the returned result code
 * and data Intent in an ActivityResult.
 */
package activity.result;

import androidx.activity.result.ActivityResult;

import android.content.Intent;

/**
 * An {@link ActivityResultContract} to start an activity for result.
 */
public final class StartActivityForResult
        extends ActivityResultContract {

    @Override
    public Intent createIntent(Object input) {
        // Only a cast, so input that is not an Intent throws ClassCastException.
        return (Intent) input;
    }

    @Override
    public Object parseResult(
            int resultCode, android.content.Intent intent) {
        return new ActivityResult(resultCode, intent);
    }

}
