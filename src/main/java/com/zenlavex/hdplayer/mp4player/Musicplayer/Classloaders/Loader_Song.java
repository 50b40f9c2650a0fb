/*
 * getAllSongs, searchSongs, getSongsForPlaylist and the other loaders in this package pass only a
 * URI, filter, arguments and sort order to the private getSongs. That method reads the eight
 * COLUMNS by position into Song_Model.
 */
package com.zenlavex.hdplayer.mp4player.Musicplayer.Classloaders;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.zenlavex.hdplayer.mp4player.Musicplayer.models.Song_Model;

import java.util.ArrayList;
import java.util.List;

public class Loader_Song {
    static final String[] COLUMNS = {"_id", "title", "artist", "album", "duration", "track", "artist_id", "album_id"};
    /**
     * Shared filter for music rows with a non-empty title; other loaders add their own conditions
     * after it with AND.
     */
    static final String MUSIC = "is_music=1 AND title != ''";

    public static List<Song_Model> getAllSongs(Context context) {
        return getSongs(context, MUSIC, null, "title_key");
    }

    /** Songs whose title contains query, at most limit of them; a null query finds nothing. */
    public static List<Song_Model> searchSongs(Context context, String query, int limit) {
        if (query == null) {
            return new ArrayList<>();
        }
        List<Song_Model> songs = getSongs(context, MUSIC + " AND title LIKE ?", new String[]{"%" + query + "%"}, "title_key");
        // Fetches every match and then trims, so the limit does not shorten the query; subList is
        // a view over the full list.
        return songs.size() > limit ? songs.subList(0, limit) : songs;
    }

    /** The songs of a playlist's members URI, in play order. */
    public static List<Song_Model> getSongsForPlaylist(Context context, Uri members) {
        // The clone keeps the shared COLUMNS unchanged; in a members table, column 0 must be
        // audio_id, the song's id, not the member row's own _id.
        String[] columns = COLUMNS.clone();
        columns[0] = "audio_id";
        return getSongs(context, members, columns, null, null, "play_order");
    }

    static ArrayList<Song_Model> getSongs(Context context, String selection, String[] args, String sortOrder) {
        return getSongs(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, COLUMNS, selection, args, sortOrder);
    }

    private static ArrayList<Song_Model> getSongs(Context context, Uri uri, String[] columns, String selection, String[] args, String sortOrder) {
        ArrayList<Song_Model> songs = new ArrayList<>();
        try (Cursor c = context.getContentResolver().query(uri, columns, selection, args, sortOrder)) {
            while (c != null && c.moveToNext()) {
                // Indices follow COLUMNS: 0 id, 7 album id, 6 artist id, 1 title, 2 artist, 3
                // album, 4 duration, 5 track; reordering the column array breaks this mapping.
                songs.add(new Song_Model(c.getLong(0), c.getLong(7), c.getLong(6), c.getString(1), c.getString(2),
                        c.getString(3), c.getInt(4), c.getInt(5)));
            }
        }
        return songs;
    }
}
