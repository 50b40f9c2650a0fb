/*
 * Connects the Activity Result API to the splash activity's onActivityResult, passing the request
 * code the activity stored before launching. It then resets that code to -1 so a stale value is
 * not reused.
 */
package app.listeners;

import com.zenlavex.hdplayer.mp4player.Activity.SplashActivity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class SplashResultCallback implements ActivityResultCallback<ActivityResult> {
    public final SplashActivity activity;

    @Override
    public final void onActivityResult(ActivityResult result) {
        SplashActivity splashActivity = this.activity;
        splashActivity.onActivityResult(splashActivity.pendingRequestCode, result.getResultCode(), result.getData());
        this.activity.pendingRequestCode = -1;
    }

    public SplashResultCallback(SplashActivity activity) {
        this.activity = activity;
    }
}
