package app.listeners;

import com.zenlavex.hdplayer.mp4player.Activity.Folder_Videos_Activity;

/**
 * Runnable wrapper so PlayVideos can be posted or scheduled on a handler.
 */
public final class FolderReloadRunnable implements Runnable {
    public final Folder_Videos_Activity activity;
    public FolderReloadRunnable(Folder_Videos_Activity activity) {
        this.activity = activity;
    }
    @Override
    public final void run() {
        this.activity.PlayVideos();
    }
}
