package app.listeners2;

public final class RefreshEmptyStateTask implements Runnable {
    public final RecentFragment fragment;

    public RefreshEmptyStateTask(RecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // When any recent videos remain, the list is shown with fresh data; otherwise the
        // empty-state layout replaces it.
        if (fragment.recentVideos.size() > 0) {
            fragment.recyclerView.setVisibility(android.view.View.VISIBLE);
            fragment.noDataLayout.setVisibility(android.view.View.GONE);
            fragment.adapter.notifyDataSetChanged();
        } else {
            fragment.recyclerView.setVisibility(android.view.View.GONE);
            fragment.noDataLayout.setVisibility(android.view.View.VISIBLE);
        }
    }
}
