/*
 * Shows the queue list in a RecyclerView, one row per entry, and marks as selected each row whose
 * song id equals the player's current audio id. A tap sets the player's queue position and rebinds
 * both the previously tracked row and the tapped row, so the marking moves. removeSongAt and
 * addSongTo edit the same list the adapter reads, and neither notifies the adapter.
 */
package com.zenlavex.hdplayer.mp4player.Musicplayer.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicPlayerClass;
import com.zenlavex.hdplayer.mp4player.Musicplayer.models.Song_Model;
import com.zenlavex.hdplayer.mp4player.R;

import java.util.List;

/** The playing queue; the playing row is marked, a tap plays that row, the handle drags it. */
public class PlayingQueue_adapter extends BaseMusic_adapter<PlayingQueue_adapter.ItemHolder> {
    private final Activity mContext;
    private final List<Song_Model> arraylist;
    /**
     * Queue index last marked as playing. It starts at the player's queue position and is updated
     * on each tap, so the old row can be rebound.
     */
    public int currentlyPlayingPosition;

    public PlayingQueue_adapter(Activity context, List<Song_Model> arraylist) {
        this.mContext = context;
        this.arraylist = arraylist;
        this.currentlyPlayingPosition = MusicPlayerClass.getQueuePosition();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.music_item_queue, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        Song_Model song = arraylist.get(position);
        holder.title.setText(song.title);
        holder.artist.setText(song.artistName);
        // Rows are matched by id, not by position, so every copy of the playing song in the queue
        // is marked.
        holder.itemView.setSelected(MusicPlayerClass.getCurrentAudioId() == song.id);
        holder.itemView.setOnClickListener(v -> {
            // The holder's position is read at tap time rather than when the row was bound, so a
            // row moved by dragging still sets its current index.
            int pos = holder.getAdapterPosition();
            MusicPlayerClass.setQueuePosition(pos);
            // The old row is rebound before the new one, so it loses its selected state.
            notifyItemChanged(currentlyPlayingPosition);
            currentlyPlayingPosition = pos;
            notifyItemChanged(pos);
        });
    }

    @Override
    public int getItemCount() {
        return arraylist.size();
    }

    public Song_Model getSongAt(int i) {
        return arraylist.get(i);
    }

    @Override
    public void removeSongAt(int i) {
        arraylist.remove(i);
    }

    public void addSongTo(int i, Song_Model song) {
        arraylist.add(i, song);
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView artist;

        ItemHolder(View view) {
            super(view);
            title = view.findViewById(R.id.song_title);
            artist = view.findViewById(R.id.song_artist);
        }
    }
}
