/*
 * Keeps MediaStore rows in an in-memory SQLite table and a playlist map, maps each content URI to
 * a table or view with a row filter, and carries deletes and renames over to the files on disk;
 * all rows are lost when the provider instance goes away.
 */
package com.zenlavex.hdplayer.mp4player.standin;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * Stand-in for the device's MediaStore provider (authority "media"), which Robolectric lacks.
 * Rows live in one in-memory SQLite table "files" and describe real files on disk; each URI
 * (external[_primary]/file, audio/media, video/media, images/media, downloads, audio/albums,
 * audio/artists, audio/artists/#/albums, audio/playlists, audio/playlists/#/members) is a
 * filtered view of it. Deleting a row deletes its file, and a new _display_name renames it, as on a device. The delete/write
 * request calls answer a PendingIntent whose Intent (action = the call's method) carries the
 * URIs as ClipData; tests play the system's confirmation on it.
 * Register with Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
 */
public class MediaStoreProvider extends ContentProvider {
    static final String AUDIO_COLS = "media_type=2";
    private SQLiteDatabase db;
    private int requests;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files(_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " title TEXT, title_key TEXT, mime_type TEXT, media_type INTEGER DEFAULT 0, _size INTEGER,"
                + " duration INTEGER, date_added INTEGER, date_modified INTEGER, datetaken INTEGER,"
                + " width INTEGER, height INTEGER, resolution TEXT, orientation INTEGER DEFAULT 0,"
                + " bucket_id INTEGER, bucket_display_name TEXT, relative_path TEXT,"
                + " volume_name TEXT DEFAULT 'external_primary', is_pending INTEGER DEFAULT 0,"
                + " is_download INTEGER DEFAULT 0, album TEXT, album_id INTEGER, album_key TEXT, artist TEXT,"
                + " artist_id INTEGER, artist_key TEXT, album_artist TEXT, composer TEXT, track INTEGER DEFAULT 0,"
                + " year INTEGER, is_music INTEGER DEFAULT 0, bookmark INTEGER, name TEXT)");
        db.execSQL("CREATE TABLE playlist_map(_id INTEGER PRIMARY KEY AUTOINCREMENT, playlist_id INTEGER,"
                + " audio_id INTEGER, play_order INTEGER)");
        db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album_id, album, album_key, artist, artist_id,"
                + " artist_key, COUNT(*) AS numsongs, MIN(year) AS minyear, MAX(year) AS maxyear, NULL AS album_art"
                + " FROM files WHERE " + AUDIO_COLS + " GROUP BY album_id");
        db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist, artist_key,"
                + " COUNT(DISTINCT album_id) AS number_of_albums, COUNT(*) AS number_of_tracks"
                + " FROM files WHERE " + AUDIO_COLS + " GROUP BY artist_id");
        db.execSQL("CREATE VIEW members AS SELECT m._id AS _id, m.playlist_id, m.audio_id, m.play_order,"
                + " f._data, f._display_name, f.title, f.title_key, f.mime_type, f._size, f.duration, f.album,"
                + " f.album_id, f.artist, f.artist_id, f.track, f.year, f.is_music, f.date_added"
                + " FROM playlist_map m JOIN files f ON f._id=m.audio_id");
        return true;
    }

    /** What a URI names: the table or view, its row filter, and the media_type of new rows. */
    private static final class Target {
        String table = "files";
        String where;
        String[] args = new String[0];
        int mediaType;
        long id = -1;
    }

    /**
     * The first path segment, the volume, is never read, so external, external_primary and
     * internal URIs all see the same rows, unlike a device, where each volume has its own.
     */
    private Target target(Uri uri) {
        List<String> s = uri.getPathSegments();
        Target t = new Target();
        String kind = s.size() > 1 ? s.get(1) : "";
        String sub = s.size() > 2 ? s.get(2) : "";
        int idAt;
        if (kind.equals("audio") && (sub.equals("albums") || sub.equals("artists"))) {
            t.table = sub;
            idAt = 3;
            if (sub.equals("artists") && s.size() > 4 && s.get(4).equals("albums")) {
                t.table = "albums";
                t.where = "artist_id=?";
                t.args = new String[]{s.get(3)};
                return t;
            }
        } else if (kind.equals("audio") && sub.equals("playlists")) {
            if (s.size() > 4 && s.get(4).equals("members")) {
                t.table = "members";
                t.where = "playlist_id=?";
                t.args = new String[]{s.get(3)};
                idAt = 5;
            } else {
                t.mediaType = 4;
                t.where = "media_type=4";
                idAt = 3;
            }
        } else if (kind.equals("audio") || kind.equals("video") || kind.equals("images")) {
            t.mediaType = kind.equals("audio") ? 2 : kind.equals("video") ? 3 : 1;
            t.where = "media_type=" + t.mediaType;
            idAt = 3;
        } else if (kind.equals("downloads")) {
            t.where = "is_download=1";
            idAt = 2;
        } else {
            idAt = 2;
        }
        if (s.size() > idAt) {
            t.id = Long.parseLong(s.get(idAt));
            t.where = (t.where == null ? "" : t.where + " AND ") + "_id=?";
            String[] a = new String[t.args.length + 1];
            System.arraycopy(t.args, 0, a, 0, t.args.length);
            a[t.args.length] = String.valueOf(t.id);
            t.args = a;
        }
        return t;
    }

    private static String and(String a, String b) {
        if (a == null || a.isEmpty()) return b;
        if (b == null || b.isEmpty()) return a;
        return "(" + a + ") AND (" + b + ")";
    }

    private static String[] join(String[] a, String[] b) {
        if (b == null) return a;
        String[] r = new String[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    /**
     * Pending rows (is_pending=1) come back like any other, whereas the device's provider leaves
     * them out of a query unless the caller asks for them.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Target t = target(uri);
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(t.table);
        Cursor c = qb.query(db, projection, and(t.where, selection), join(t.args, selectionArgs), null, null,
                sortOrder, uri.getQueryParameter("limit"));
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    /**
     * Collection URIs give null here, where the device's provider answers a directory MIME type
     * such as vnd.android.cursor.dir/video.
     */
    @Override
    public String getType(Uri uri) {
        Target t = target(uri);
        if (t.id < 0) return null;
        try (Cursor c = db.rawQuery("SELECT mime_type FROM files WHERE _id=?", new String[]{String.valueOf(t.id)})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * The file is never read for metadata: duration, width, height, artist and album come only
     * from the given values or the defaults below, whereas a device scans the file to fill them.
     */
    @Override
    public Uri insert(Uri uri, ContentValues in) {
        Target t = target(uri);
        ContentValues v = new ContentValues(in);
        if (t.table.equals("members")) {
            v.put("playlist_id", Long.parseLong(uri.getPathSegments().get(3)));
            long id = db.insert("playlist_map", null, v);
            notifyChange(uri);
            return Uri.withAppendedPath(uri, String.valueOf(id));
        }
        if (t.mediaType != 0) v.put("media_type", t.mediaType);
        if (uri.getPathSegments().contains("downloads")) v.put("is_download", 1);
        String data = v.getAsString("_data");
        if (data == null && v.getAsString("_display_name") != null) {
            String rel = v.getAsString("relative_path");
            File f = new File(new File(Environment.getExternalStorageDirectory(), rel == null ? "" : rel),
                    v.getAsString("_display_name"));
            f.getParentFile().mkdirs();
            data = f.getAbsolutePath();
            v.put("_data", data);
        }
        if (data != null) {
            File f = new File(data);
            if (!v.containsKey("_display_name")) v.put("_display_name", f.getName());
            String name = v.getAsString("_display_name");
            int dot = name.lastIndexOf('.');
            if (!v.containsKey("title")) v.put("title", dot > 0 ? name.substring(0, dot) : name);
            if (!v.containsKey("mime_type") && dot > 0) {
                v.put("mime_type", MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase()));
            }
            if (!v.containsKey("_size")) v.put("_size", f.length());
            File dir = f.getParentFile();
            v.put("bucket_id", dir.getAbsolutePath().toLowerCase().hashCode());
            v.put("bucket_display_name", dir.getName());
        }
        String mime = v.getAsString("mime_type");
        if (v.containsKey("is_download") && mime != null) {
            // As on a device, a download is also in the Audio, Video or Images collection of its MIME type.
            t.mediaType = mime.startsWith("audio/") ? 2 : mime.startsWith("video/") ? 3 : mime.startsWith("image/") ? 1 : 0;
            v.put("media_type", t.mediaType);
        }
        long now = System.currentTimeMillis() / 1000;
        if (!v.containsKey("date_added")) v.put("date_added", now);
        if (!v.containsKey("date_modified")) v.put("date_modified", now);
        if (v.getAsString("title") != null) v.put("title_key", v.getAsString("title").toLowerCase());
        if (t.mediaType == 2) {
            if (!v.containsKey("is_music")) v.put("is_music", 1);
            if (!v.containsKey("artist")) v.put("artist", "<unknown>");
            if (!v.containsKey("album")) v.put("album", dataDirName(data));
            v.put("artist_key", v.getAsString("artist").toLowerCase());
            v.put("album_key", v.getAsString("album").toLowerCase());
            v.put("artist_id", groupId("artist", v.getAsString("artist")));
            v.put("album_id", groupId("album", v.getAsString("album")));
        }
        long id = db.insert("files", null, v);
        notifyChange(uri);
        return id < 0 ? null : Uri.withAppendedPath(uri, String.valueOf(id));
    }

    private static String dataDirName(String data) {
        return data == null ? "<unknown>" : new File(data).getParentFile().getName();
    }

    /** The id shared by every audio row with the same album or artist name, or a new one. */
    private long groupId(String column, String name) {
        try (Cursor c = db.rawQuery("SELECT " + column + "_id FROM files WHERE media_type=2 AND " + column + "=?",
                new String[]{name})) {
            if (c.moveToFirst()) return c.getLong(0);
        }
        try (Cursor c = db.rawQuery("SELECT IFNULL(MAX(" + column + "_id),0)+1 FROM files", null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    /**
     * No ownership check is made, so any caller removes any row and its file, whereas the device's
     * provider, from Android 10 on, needs the user's consent for media another app created.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Target t = target(uri);
        String where = and(t.where, selection);
        String[] args = join(t.args, selectionArgs);
        if (t.table.equals("members")) {
            int n = db.delete("playlist_map", where, args);
            notifyChange(uri);
            return n;
        }
        if (!t.table.equals("files")) return 0;
        try (Cursor c = db.query("files", new String[]{"_data"}, where, args, null, null, null)) {
            while (c.moveToNext()) {
                if (c.getString(0) != null) new File(c.getString(0)).delete();
            }
        }
        int n = db.delete("files", where, args);
        if (n > 0) notifyChange(uri);
        return n;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Target t = target(uri);
        String table = t.table.equals("members") ? "playlist_map" : t.table;
        String where = and(t.where, selection);
        String[] args = join(t.args, selectionArgs);
        String name = values.getAsString("_display_name");
        if (name != null && table.equals("files")) {
            // As on a device, a new display name renames the file within its folder.
            try (Cursor c = db.query("files", new String[]{"_id", "_data"}, where, args, null, null, null)) {
                while (c.moveToNext()) {
                    File from = new File(c.getString(1));
                    File to = new File(from.getParentFile(), name);
                    if (!from.equals(to) && from.renameTo(to)) {
                        ContentValues v = new ContentValues();
                        v.put("_data", to.getAbsolutePath());
                        db.update("files", v, "_id=?", new String[]{c.getString(0)});
                    }
                }
            }
        }
        int n = db.update(table, values, where, args);
        if (n > 0) notifyChange(uri);
        return n;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Target t = target(uri);
        if (t.id < 0 || !t.table.equals("files")) throw new FileNotFoundException(uri.toString());
        try (Cursor c = db.rawQuery("SELECT _data FROM files WHERE _id=?", new String[]{String.valueOf(t.id)})) {
            if (!c.moveToFirst() || c.getString(0) == null) throw new FileNotFoundException(uri.toString());
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    /** create_delete_request, create_write_request, ...: the PendingIntent the system would show. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Intent intent = new Intent(method);
        ClipData clip = extras == null ? null : extras.getParcelable("clip_data");
        intent.setClipData(clip);
        Bundle out = new Bundle();
        // A new request code per call, so each request keeps its own URIs.
        out.putParcelable("result", PendingIntent.getActivity(getContext(), ++requests, intent,
                PendingIntent.FLAG_IMMUTABLE));
        return out;
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }
}
