/*
 * Base for the music list adapters: playAll starts playback through MusicPlayerClass and can then
 * open the now-playing screen, and two hooks let shared code change a subclass's list.
 */
package com.zenlavex.hdplayer.mp4player.Musicplayer.adapters;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicPlayerClass;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicutilsClass.CLickBtnUtils;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicutilsClass.MusicUtilsCLass;
import com.zenlavex.hdplayer.mp4player.Musicplayer.models.Song_Model;

import java.util.List;

public abstract class BaseMusic_adapter<V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {

    /** Plays list from position; navigateNowPlaying then opens the now-playing screen. */
    public void playAll(Activity context, long[] list, int position, long sourceId, MusicUtilsCLass.IdType sourceType,
                        boolean forceShuffle, Song_Model currentSong, boolean navigateNowPlaying) {
        MusicPlayerClass.playAll(context, list, position, sourceId, sourceType, forceShuffle);
        if (navigateNowPlaying) {
            CLickBtnUtils.navigateToNowplaying(context, false);
        }
    }

    /**
     * Does nothing in this class, so showDeleteDialog111 removes a row only for subclasses that
     * override it.
     */
    public void removeSongAt(int i) {
    }

    /**
     * Empty here as well; restartLoader in Frag_MainMusic calls it before notifying the adapter.
     */
    public void updateDataSet(List<Song_Model> list) {
    }
}
