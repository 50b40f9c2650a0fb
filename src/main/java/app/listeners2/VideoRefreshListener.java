/*
 * Pull-to-refresh handler for FolderFragment: it queues ShowRefreshingRunnable to keep the spinner
 * on, then reloads folders at once.
 */
package app.listeners2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class VideoRefreshListener implements
SwipeRefreshLayout.OnRefreshListener {
    public final FolderFragment fragment;

    public VideoRefreshListener(FolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        FolderFragment folder = fragment;
        // The posted runnable runs only after this method returns, so setRefreshing(true) comes
        // after loadFolders has been called.
        folder.swipeRefresh.post(new ShowRefreshingRunnable(folder));
        folder.loadFolders();
    }
}
