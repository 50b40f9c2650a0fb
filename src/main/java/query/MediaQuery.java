/*
 * Stores the arguments of one content query and runs it on every getCursor call. Each call
 * therefore returns a new cursor that the caller must close, or null, which ContentResolver.query
 * may return.
 */
package query;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * One ContentResolver query, kept until getCursor() runs it (no sort order).
 */
public class MediaQuery {
    private final Context context;
    private final Uri uri;
    private final String[] projection;
    private final String selection;
    private final String[] selectionArgs;

    public MediaQuery(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs) {
        this.context = context;
        this.uri = uri;
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    public Cursor getCursor() {
        return context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
    }
}
