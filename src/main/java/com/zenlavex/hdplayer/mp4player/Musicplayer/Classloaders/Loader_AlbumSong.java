/*
 * Loads one album's songs through Loader_Song's shared query, limited to music rows with that
 * album id and ordered by the user's saved album sort order.
 */
package com.zenlavex.hdplayer.mp4player.Musicplayer.Classloaders;

import android.content.Context;

import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicutilsClass.PreferencesUtility;
import com.zenlavex.hdplayer.mp4player.Musicplayer.models.Song_Model;

import java.util.ArrayList;

public class Loader_AlbumSong {
    public static ArrayList<Song_Model> getSongsForAlbum(Context context, long albumID) {
        return Loader_Song.getSongs(context, Loader_Song.MUSIC + " AND album_id=?", new String[]{String.valueOf(albumID)},
                PreferencesUtility.getInstance(context).getAlbumSongSortOrder());
    }
}
