/*
 * Handles a tap in the search list by taking the tapped model from this adapter, casting the
 * adapter's host to SearchActivity and matching the model's path against that activity's own
 * adapter list. The matched index is stored in activity.selectedPosition and then read back to
 * start playback. After playback starts, a ClearSearchRunnable is posted for 500 ms later and the
 * soft keyboard is hidden.
 */
package app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zenlavex.hdplayer.mp4player.Activity.SearchActivity;
import com.zenlavex.hdplayer.mp4player.Activity.VideoPlayerActivity;
import com.zenlavex.hdplayer.mp4player.Model.VideoModel;

import java.util.ArrayList;

import app.listeners.ClearSearchRunnable;

/**
 * Handles a tap on a search result. It finds the same video in the SearchActivity's adapter
 * list by path, then starts playback from that list.
 */
public final class SearchItemClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        // Reads from this adapter's filtered list at the position captured when the listener was
        // built, so the list must not have shrunk since the row was bound.
        VideoModel model = this.adapter.filteredVideos.get(this.position);
        // The host must be a SearchActivity or this cast throws ClassCastException.
        SearchActivity activity = (SearchActivity) this.adapter.host;
        // find the clicked video in the activity's list by its path
        for (int i = 0; i < activity.adapter.filteredVideos.size(); i++) {
            if (activity.adapter.filteredVideos.get(i).getSongPath().equalsIgnoreCase(model.getSongPath())) {
                activity.selectedPosition = i;
                break;
            }
        }
        // The static marker is set to 2 before playVideo runs.
        VideoPlayerActivity.whereFrom = 2;
        int selected = activity.selectedPosition;
        ArrayList<VideoModel> list = activity.adapter.filteredVideos;
        activity.playVideo(activity, selected, list, list.get(selected), "insideVideos", "");
        // new Handler() binds to the calling thread's looper, so the runnable runs on this UI
        // thread about half a second after the tap.
        new Handler().postDelayed(new ClearSearchRunnable(activity), 500L);
        // Failure to hide the keyboard is only printed, so playback is not affected.
        try {
            if (activity.searchEditText != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(activity.searchEditText.getWindowToken(), 0);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public SearchItemClickListener(VideoListAdapter videoListAdapter, int position) {
        this.adapter = videoListAdapter;
        this.position = position;
    }
}
