/*
 * Runnable that shows either the Recent RecyclerView or its no-data view, depending on whether
 * arrList1 has any items.
 */
package app.listeners2;

public final class RefreshEmptyStateTask implements Runnable {
    public final RecentFragment fragment;

    public RefreshEmptyStateTask(RecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.arrList1.size() > 0) {
            fragment.rvRecent.setVisibility(android.view.View.VISIBLE);
            fragment.llNoData.setVisibility(android.view.View.GONE);
            // The adapter is notified only when the list is shown; the empty branch just hides the
            // RecyclerView.
            fragment.filterableVideoAdapter.notifyDataSetChanged();
        } else {
            fragment.rvRecent.setVisibility(android.view.View.GONE);
            fragment.llNoData.setVisibility(android.view.View.VISIBLE);
        }
    }
}
