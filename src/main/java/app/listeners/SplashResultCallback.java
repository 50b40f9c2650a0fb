package app.listeners;

import com.zenlavex.hdplayer.mp4player.Activity.SplashActivity;

import app.result.ResultListener;
import app.result.ResultPayload;

public final class SplashResultCallback implements ResultListener {
    public final SplashActivity activity;

    @Override
    public final void onResult(Object obj) {
        // The payload supplies the result code and data. The request code comes from the
        // activity's pending field.
        ResultPayload result = (ResultPayload) obj;
        SplashActivity splashActivity = this.activity;
        splashActivity.onActivityResult(splashActivity.pendingRequestCode, result.resultCode, result.data);
        // Reset to -1 after delivery so a later result is not matched to this request.
        this.activity.pendingRequestCode = -1;
    }

    public SplashResultCallback(SplashActivity activity) {
        this.activity = activity;
    }
}
