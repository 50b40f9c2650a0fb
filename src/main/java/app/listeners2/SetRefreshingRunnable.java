/*
 * Runnable that turns on the fragment's swipe-to-refresh spinner, so the call can be posted to a
 * handler or view instead of made directly.
 */
package app.listeners2;

public final class SetRefreshingRunnable implements Runnable {
    public final VideoListFragment fragment;

    public SetRefreshingRunnable(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.swipeRefreshLayout.setRefreshing(true);
    }
}
