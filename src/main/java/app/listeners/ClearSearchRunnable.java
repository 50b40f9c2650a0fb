/*
 * Empties the search box and then reloads the video list through loadVideos, as a Runnable that
 * can be posted for later.
 */
package app.listeners;

import com.zenlavex.hdplayer.mp4player.Activity.SearchActivity;

public final class ClearSearchRunnable implements Runnable {
    public final SearchActivity activity;

    public ClearSearchRunnable(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public final void run() {
        this.activity.searchEditText.setText("");
        this.activity.loadVideos();
    }
}
