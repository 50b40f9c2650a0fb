/*
 * Pull-to-refresh handler for Folder_Videos_Activity: it posts a task that turns the refresh
 * spinner on, then reloads the folder's videos through PlayVideos.
 */
package app.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenlavex.hdplayer.mp4player.Activity.Folder_Videos_Activity;

public final class FolderRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final Folder_Videos_Activity activity;


    public FolderRefreshListener(Folder_Videos_Activity o_activity) {
        activity = o_activity;
    }

    @Override
    public final void onRefresh() {
        // Posting delays setRefreshing(true) until the swipe layout's queue runs it, after
        // onRefresh returns.
        this.activity.swipeRefresh.post(new ShowRefreshingRunnable(this.activity));
        this.activity.PlayVideos();
    }
}
