/*
 * Runnable that turns on the FolderFragment swipe-refresh spinner by calling setRefreshing(true)
 * on swipeRefresh.
 */
package app.listeners2;

public final class ShowRefreshingTask implements Runnable {
    public final FolderFragment fragment;

    public ShowRefreshingTask(FolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.swipeRefresh.setRefreshing(true);
    }
}
