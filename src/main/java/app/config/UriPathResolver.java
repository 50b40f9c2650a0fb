/*
 * Turns a document, content or file Uri into a filesystem path string, or null. getPathFromUri
 * chooses a strategy by the Uri kind and authority. External-storage documents map onto the
 * storage root or a secondary volume. Downloads documents try the display name, then "raw:" ids,
 * then the downloads providers. Media documents query MediaStore by row id. Other content Uris go
 * through getDataColumn, which reads the _data column and, when that is empty, copies the content
 * into the app cache with copyFileToCache and returns the copy's path.
 */
package app.config;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class UriPathResolver {


    /**
     * Document Uris are checked first, because a document Uri also has the content scheme and
     * would otherwise take the plain content branch.
     */
    @SuppressLint({"NewApi", "Recycle"})
    @Nullable
    public static String getPathFromUri(Context context, Uri uri) {
        // Used only to split downloads handling at API 23 (M): newer versions first try a
        // display-name query, while older ones go straight to the id.
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                // ExternalStorageProvider
                String docId = DocumentsContract.getDocumentId(uri);
                // A document id such as "primary:Movies/a.mp4" gives type "primary" and the path
                // <external storage root>/Movies/a.mp4.
                String[] split = docId.split(":");
                String type = split[0];
                if ("primary".equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                } else {
                    // Find the volume root by matching the volume id against the app's external cache dirs
                    int separatorIndex = docId.indexOf(':', 1);
                    String volumeId = docId.substring(0, separatorIndex);
                    String relativePath = docId.substring(separatorIndex + 1);
                    String volumeRoot = null;
                    File[] externalCacheDirs = context.getExternalCacheDirs();
                    if (externalCacheDirs != null) {
                        for (File cacheDir : externalCacheDirs) {
                            if (cacheDir != null) {
                                String absolutePath = cacheDir.getAbsolutePath();
                                int volumeIndex = absolutePath.indexOf(volumeId);
                                if (volumeIndex != -1) {
                                    volumeRoot = absolutePath.substring(0, volumeIndex) + volumeId;
                                    break;
                                }
                            }
                        }
                    }
                    // The path is returned only when the file exists and can be read; a volume not
                    // found among the cache dirs also yields null.
                    if (volumeRoot != null) {
                        String fullPath = volumeRoot + "/" + relativePath;
                        File file = new File(fullPath);
                        if (file.exists() && file.canRead()) {
                            return fullPath;
                        }
                    }
                    return null;
                }
            } else if (isDownloadsDocument(uri)) {
                if (currentapiVersion >= Build.VERSION_CODES.M) {
                    Uri contentUri = null;
                    try {
                        // Takes the first row's display name and puts it directly under the
                        // top-level Download folder, so a file in a subfolder gets a path without
                        // that subfolder.
                        final Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null);
                        try {
                            if (cursor != null && cursor.moveToFirst()) {
                                final String fileName = cursor.getString(0);
                                final String path = Environment.getExternalStorageDirectory().toString() + "/Download/" + fileName;
                                if (!TextUtils.isEmpty(path)) {
                                    cursor.close();
                                    return path;
                                }
                            }
                        } finally {
                            if (cursor != null)
                                cursor.close();
                        }
                        // Reached when the query returns no row. A "raw:" id carries the path
                        // itself, so "raw:/storage/emulated/0/Download/a.pdf" becomes
                        // "/storage/emulated/0/Download/a.pdf".
                        String id = DocumentsContract.getDocumentId(uri);
                        if (!TextUtils.isEmpty(id)) {
                            if (id.startsWith("raw:")) {
                                return id.replaceFirst("raw:", "");
                            }
                            String[] contentUriPrefixesToTry = new String[]{
                                    "content://downloads/public_downloads",
                                    "content://downloads/my_downloads"
                            };
                            // The return inside the try ends the loop at the first prefix whenever
                            // the id parses as a number. A non-numeric id throws before any query
                            // and returns the Uri path with its raw prefixes stripped.
                            for (String contentUriPrefix : contentUriPrefixesToTry) {
                                try {
                                    contentUri = ContentUris.withAppendedId(Uri.parse(contentUriPrefix), Long.valueOf(id));
                                    return getDataColumn(context, contentUri, null, null);
                                } catch (NumberFormatException e) {
                                    if (uri.getPath() != null) {
                                        return uri.getPath().replaceFirst("^/document/raw:", "").replaceFirst("^raw:", "");
                                    }
                                }
                            }
                        }
                    } catch (Throwable throwable) {
                        // Unresolvable download document: fall through to null
                    }
                } else {
                    // Pre-M path: there is no display-name query. A raw id is unwrapped, a numeric
                    // id is looked up under public_downloads, and a non-numeric one falls through
                    // to the final null.
                    String id = DocumentsContract.getDocumentId(uri);
                    if (id.startsWith("raw:")) {
                        return id.replaceFirst("raw:", "");
                    }
                    Uri contentUri = null;
                    try {
                        contentUri = ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                        if (contentUri != null) {
                            return getDataColumn(context, contentUri, null, null);
                        }
                    } catch (NumberFormatException e) {
                        // Non-numeric id: fall through to null
                    }
                }

            } else if (isMediaDocument(uri)) {
                // An id such as "video:42" selects the video collection and queries it with _id =
                // 42.
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                String type = split[0];
                Uri contentUri = null;
                switch (type) {
                    case "image":
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        break;
                    case "video":
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        break;
                    case "audio":
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        break;
                }
                final String selection = "_id=?";
                final String[] selectionArgs = new String[]{
                        split[1]
                };
                return getDataColumn(context, contentUri, selection, selectionArgs);
            } else if (isGoogleDrive(uri)) {
                // These authorities are queried directly; since they usually give no _data value,
                // getDataColumn ends up copying the content into the cache.
                return getDataColumn(context, uri, null, null);
            }

        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // For this authority, the last path segment of the Uri is returned as the path.
            if (isGooglePhotosUri(uri)) {
                return uri.getLastPathSegment();
            }
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // A file Uri already carries the path, so its path component is returned as it is.
            return uri.getPath();
        }

        return null;
    }

    /**
     * Reads only the first row, asking for _data and the display name. When _data is absent or
     * null, the display name is used to copy the content into the cache. A missing display-name
     * column throws inside the try and is swallowed.
     */
    public static String getDataColumn(Context context, @NonNull Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        final String column = "_data";
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column, MediaStore.MediaColumns.DISPLAY_NAME}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndex(column);
                String picturePath = column_index > -1 ? cursor.getString(column_index) : null;
                if (picturePath == null) {
                    //If we can't resolve the picture path just create a new file in cache and pass it to the picker.
                    final String fileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));

                    if (fileName != null) {
                        final File file = copyFileToCache(context, fileName, uri);
                        picturePath = file.getAbsolutePath();
                    }
                }
                cursor.close();
                return picturePath;
            }
        } catch (Throwable throwable) {
            // Query failed: fall through to the default value
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return column;
    }

    /**
     * Writes into a fixed subfolder of the app cache, keeping only the part of fileName after its
     * last '/', so "a/b/c.mp4" becomes c.mp4. An existing file with that name is overwritten. The
     * File is returned even when the copy fails, so it may be empty or partial.
     */
    public static File copyFileToCache(Context context, String fileName, @NonNull Uri uri) {
        String IMAGErootPath = context.getCacheDir() + "/react-native-image-crop-picker";
        File file;
        File IMAGErootDir = new File(IMAGErootPath);
        IMAGErootDir.mkdir();
        file = new File(IMAGErootDir, fileName.substring(fileName.lastIndexOf('/') + 1));

        FileOutputStream fos = null;
        InputStream is = null;
        try {
            fos = new FileOutputStream(file);
            // Copies in 8 KB chunks until read returns -1 (or 0), flushing after each chunk.
            final byte[] buf = new byte[8192];
            int len;
            is = context.getContentResolver().openInputStream(uri);
            while ((len = is.read(buf, 0, buf.length)) > 0) {
                fos.write(buf, 0, len);
                fos.flush();
            }
            fos.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes both streams again so they are released even when an exception skipped the
            // close calls above.
            closeQuietly(is);
            closeQuietly(fos);
        }

        return file;
    }

    /**
     * Any IOException from close is swallowed, so cleanup never replaces the real outcome of the
     * caller.
     */
    private static void closeQuietly(@Nullable Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Each provider check compares the Uri authority with one fixed provider name; a Uri without
     * an authority gives null and matches none of them.
     */
    private static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    private static boolean isGoogleDrive(Uri uri) {
        return "com.google.android.apps.docs.storage".equals(uri.getAuthority()) || "com.google.android.apps.docs.storage.legacy".equals(uri.getAuthority());
    }
}
