/*
 * Finds video entries in the MediaStore files table and adds up their byte sizes, either for all
 * videos or for one bucket (folder), and maps a file path to a video content Uri. Both size
 * methods build their query from the same private content Uri, projection and filter. They run it
 * through MediaQuery, walk the cursor, and close it before returning. getUriFromPath queries the
 * content resolver directly.
 */
package com.zenlavex.hdplayer.mp4player.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import query.MediaQuery;

public class CursorHelper {

    private static String[] getProjection(){
        return new String[]{MediaStore.Files.FileColumns._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.Files.FileColumns.MIME_TYPE};
    }

    private static Uri getQuery(){
        return MediaStore.Files.getContentUri("external");
    }

    /**
     * Keeps only rows typed as video whose size and duration are both nonzero and whose DATA value
     * is not 0. A zero-length or zero-duration entry therefore never adds to a total.
     */
    private static String getSelection(){
        return MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + " AND " +
                MediaStore.MediaColumns.SIZE + "!=" + 0 + " AND " +
                MediaStore.MediaColumns.DURATION + "!=" + 0 + " AND " +
                MediaStore.MediaColumns.DATA + "!=" + 0;
    }

    public static long getTotalVideoSize(Context context){
        MediaQuery mediaQuery = new MediaQuery(context, getQuery(), getProjection(), getSelection(), null);
        Cursor cursor = mediaQuery.getCursor();
        long size = 0;
        // When the cursor is null or has no rows, the loop is skipped and the result is 0.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                long videoSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                size += videoSize;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return size;
    }

    public static long getTotalVideoSizeByFolder(Context context,String id){
        // Adds a bucket filter to the shared selection, with id bound as the argument. Without
        // wildcards in id, LIKE matches the whole bucket id text.
        MediaQuery mediaQuery = new MediaQuery(context, getQuery(), getProjection(), getSelection() + " AND " + MediaStore.Video.Media.BUCKET_ID + " like?", new String[]{id});
        Cursor cursor = mediaQuery.getCursor();
        long size = 0;
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                long videoSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                size += videoSize;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return size;
    }

    @SuppressLint("Range")
    public static Uri getUriFromPath(String path, Context context) {
        // Looks for a video row whose DATA equals the given path exactly.
        Cursor cursor = context.getContentResolver()
                .query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Video.Media._ID},
                        MediaStore.Video.Media.DATA + "=? ",
                        new String[]{path}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            // The first matching row's _ID is appended to the external video Uri, so id 42 gives a
            // Uri ending in /42. No match gives null.
            return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
    }
}
