/*
 * Searches MediaStore artists whose name contains the query, in artist_key order, and wraps each
 * row in an Artist_Model.
 */
package com.zenlavex.hdplayer.mp4player.Musicplayer.Classloaders;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.zenlavex.hdplayer.mp4player.Musicplayer.models.Artist_Model;

import java.util.ArrayList;
import java.util.List;

public class Loader_Artist {
    public static List<Artist_Model> getArtists(Context context, String query, int limit) {
        List<Artist_Model> artists = new ArrayList<>();
        // A null query returns an empty list without querying.
        if (query == null) {
            return artists;
        }
        try (Cursor c = context.getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "artist", "number_of_albums", "number_of_tracks"}, "artist LIKE ?",
                new String[]{"%" + query + "%"}, "artist_key")) {
            // The limit is checked before each row, so at most limit artists are read; a limit of
            // zero or less returns none.
            while (c != null && c.moveToNext() && artists.size() < limit) {
                artists.add(new Artist_Model(c.getLong(0), c.getString(1), c.getInt(2), c.getInt(3)));
            }
        }
        return artists;
    }
}
