package update;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.InstallStatus;
import com.zenlavex.hdplayer.mp4player.Activity.MainActivity;

/**
 * Update check on MainActivity's resume: an update already downloaded brings back the snackbar.
 */
public final class AppUpdateResumeListener implements OnSuccessListener<AppUpdateInfo> {
    public final MainActivity activity;

    public AppUpdateResumeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onSuccess(AppUpdateInfo info) {
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            this.activity.showUpdateSnackbar();
        }
    }
}
