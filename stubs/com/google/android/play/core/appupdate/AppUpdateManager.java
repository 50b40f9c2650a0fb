// Stand-in for Play Core in-app updates (not served by any registry): update manager.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public interface AppUpdateManager {
    Task<AppUpdateInfo> getAppUpdateInfo();

    void registerListener(InstallStateUpdatedListener listener);

    void unregisterListener(InstallStateUpdatedListener listener);

    Task<Void> completeUpdate();

    boolean startUpdateFlowForResult(AppUpdateInfo info, int updateType, Activity activity,
            int requestCode) throws IntentSender.SendIntentException;
}
