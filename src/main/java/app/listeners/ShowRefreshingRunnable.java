/*
 * Runnable that turns on the folder screen's swipe-refresh spinner; FolderRefreshListener posts it
 * to the swipe layout when a refresh starts.
 */
package app.listeners;

import com.zenlavex.hdplayer.mp4player.Activity.Folder_Videos_Activity;

public final class ShowRefreshingRunnable implements Runnable {
    public final Folder_Videos_Activity activity;
    public ShowRefreshingRunnable(Folder_Videos_Activity o_activity) {
        activity = o_activity;
    }
    @Override
    public final void run() {
        activity.swipeRefresh.setRefreshing(true);
    }
}
