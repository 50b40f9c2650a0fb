/*
 * Fills each row from a mixed list of search results, choosing the row's content by the element's
 * runtime type. String entries become bold section headers with no subtitle and no tap action.
 * Songs, albums and artists show a title and a subtitle and get a tap handler. A song tap plays
 * just that song, and album and artist taps navigate by id. updateSearchResults swaps the whole
 * list and does not notify the adapter.
 */
package com.zenlavex.hdplayer.mp4player.Musicplayer.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicPlayerClass;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicutilsClass.CLickBtnUtils;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicutilsClass.MusicUtilsCLass;
import com.zenlavex.hdplayer.mp4player.Musicplayer.models.Album_Model;
import com.zenlavex.hdplayer.mp4player.Musicplayer.models.Artist_Model;
import com.zenlavex.hdplayer.mp4player.Musicplayer.models.Song_Model;
import com.zenlavex.hdplayer.mp4player.R;

import java.util.ArrayList;
import java.util.List;

/** Search results: section headers (String), songs, albums and artists; a tap plays or opens the item. */
public class Search_adapter extends RecyclerView.Adapter<Search_adapter.ItemHolder> {
    private final Activity mContext;
    /**
     * Starts empty, so getItemCount is 0 before the first update. Later lists are held by
     * reference.
     */
    private List<Object> searchResults = new ArrayList<>();

    public Search_adapter(Activity context) {
        this.mContext = context;
    }

    public void updateSearchResults(List<Object> results) {
        this.searchResults = results;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.music_item_search, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        Object item = searchResults.get(position);
        // Visibility, typeface and click listener are reset on every bind because holders are
        // recycled. Otherwise a holder last used for a header would keep its bold title and hidden
        // subtitle when reused for a song.
        holder.subtitle.setVisibility(item instanceof String ? View.GONE : View.VISIBLE);
        holder.title.setTypeface(null, item instanceof String ? Typeface.BOLD : Typeface.NORMAL);
        // Cleared first, so header rows keep no handler from a previous binding.
        holder.itemView.setOnClickListener(null);
        if (item instanceof String) {
            holder.title.setText((String) item);
        } else if (item instanceof Song_Model) {
            Song_Model song = (Song_Model) item;
            holder.title.setText(song.title);
            holder.subtitle.setText(song.artistName);
            // Plays a one-element id array holding only this song, starting at index 0.
            holder.itemView.setOnClickListener(v ->
                    MusicPlayerClass.playAll(mContext, new long[]{song.id}, 0, -1, MusicUtilsCLass.IdType.NA, false));
        } else if (item instanceof Album_Model) {
            Album_Model album = (Album_Model) item;
            holder.title.setText(album.title);
            holder.subtitle.setText(album.artistName);
            holder.itemView.setOnClickListener(v -> CLickBtnUtils.navigateToAlbum(mContext, album.id, null));
        } else if (item instanceof Artist_Model) {
            Artist_Model artist = (Artist_Model) item;
            holder.title.setText(artist.name);
            // The artist subtitle is the Nsongs plural label for its song count.
            holder.subtitle.setText(MusicUtilsCLass.makeLabel(mContext, R.plurals.Nsongs, artist.songCount));
            holder.itemView.setOnClickListener(v -> CLickBtnUtils.navigateToArtist(mContext, artist.id, null));
        }
    }

    @Override
    public int getItemCount() {
        return searchResults.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;

        ItemHolder(View view) {
            super(view);
            title = view.findViewById(R.id.search_title);
            subtitle = view.findViewById(R.id.search_subtitle);
        }
    }
}
