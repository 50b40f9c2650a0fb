/*
 * Reads albums from the MediaStore album tables into Album_Model objects. The lookups by id, by
 * title text and by artist differ only in the content URI and selection they pass to the private
 * getAlbums. getAlbums runs one query sorted by album key and builds one model per row from the
 * COLUMNS projection.
 */
package com.zenlavex.hdplayer.mp4player.Musicplayer.Classloaders;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.zenlavex.hdplayer.mp4player.Musicplayer.models.Album_Model;

import java.util.ArrayList;
import java.util.List;

public class loader_Album {
    /**
     * The order matters because getAlbums reads each row by index: 0 id, 1 album, 2 artist, 3
     * artist_id, 4 numsongs and 5 minyear, in the order the Album_Model constructor takes them.
     */
    private static final String[] COLUMNS = {"_id", "album", "artist", "artist_id", "numsongs", "minyear"};

    /** The album, or an empty one when the id is unknown. */
    public static Album_Model getAlbum(Context context, long id) {
        List<Album_Model> albums = getAlbums(context, MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, "_id=?", new String[]{String.valueOf(id)});
        return albums.isEmpty() ? new Album_Model() : albums.get(0);
    }

    public static List<Album_Model> getAlbums(Context context, String query, int limit) {
        if (query == null) {
            return new ArrayList<>();
        }
        // The query is wrapped in % wildcards for LIKE, so it matches any album title that
        // contains it anywhere, not only at the start.
        List<Album_Model> albums = getAlbums(context, MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, "album LIKE ?", new String[]{"%" + query + "%"});
        // The limit is applied after the full query has run. With 12 matches and limit 5, the
        // first five in album-key order come back as a subList view of the full list.
        return albums.size() > limit ? albums.subList(0, limit) : albums;
    }

    public static List<Album_Model> getAlbumsForArtist(Context context, long artistId) {
        return getAlbums(context, MediaStore.Audio.Artists.Albums.getContentUri("external", artistId), null, null);
    }

    private static List<Album_Model> getAlbums(Context context, android.net.Uri uri, String selection, String[] args) {
        List<Album_Model> albums = new ArrayList<>();
        // try-with-resources closes the cursor. A null cursor leaves the list empty.
        try (Cursor c = context.getContentResolver().query(uri, COLUMNS, selection, args, "album_key")) {
            while (c != null && c.moveToNext()) {
                albums.add(new Album_Model(c.getLong(0), c.getString(1), c.getString(2), c.getLong(3), c.getInt(4), c.getInt(5)));
            }
        }
        return albums;
    }
}
