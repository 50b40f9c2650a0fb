/*
 * Narrows the VideoListAdapter's rows to videos whose song name contains the query, ignoring case.
 * performFiltering builds a new list from the full allVideos list, and publishResults swaps it
 * into filteredVideos and redraws. Android's Filter runs the first step on a worker thread and the
 * second on the UI thread.
 */
package app.adapter;

import android.widget.Filter;

import com.zenlavex.hdplayer.mp4player.Model.VideoModel;

import java.util.ArrayList;
import java.util.Iterator;

public final class VideoFilter extends Filter {
    public final VideoListAdapter adapter;

    public VideoFilter(VideoListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public Filter.FilterResults performFiltering(CharSequence charSequence) {
        FilterResults oReturn = new FilterResults();
        ArrayList results = new ArrayList();
        // contains("") is true, so an empty query copies every video into a new list: "CAT"
        // matches "My_cat.mp4", and "" matches all.
        if (charSequence != null) {
                if (adapter.allVideos != null && adapter.allVideos.size() > 0) {
                    Iterator it = adapter.allVideos.iterator();
                    while (it.hasNext()) {
                        VideoModel model = (VideoModel) it.next();
                        if (model.getSongName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            results.add(model);
                        }
                    }
                }
                oReturn.values = results;
        } else if (charSequence.toString().isEmpty()) {
            // set the Original result to return
            oReturn.values = adapter.filteredVideos;
        }
        return oReturn;
    }

    @Override
    public void publishResults(CharSequence constraint, Filter.FilterResults results) {
        // Only filteredVideos is replaced; allVideos stays whole, so every later query still
        // searches the complete set.
        adapter.filteredVideos = (ArrayList<VideoModel>) results.values;
        adapter.notifyDataSetChanged();
    }
}
