/*
 * Runnable that turns on the FolderFragment swipe-refresh spinner; VideoRefreshListener posts it
 * to the layout's queue.
 */
package app.listeners2;

public final class ShowRefreshingRunnable implements Runnable {
    public final FolderFragment fragment;

    public ShowRefreshingRunnable(FolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.swipeRefresh.setRefreshing(true);
    }
}
