/*
 * Static helpers for the music screens: effects-panel checks, plural labels, time strings, a
 * contrasting text colour, MediaStore song URIs and paths, sharing and deletion. Deletion runs
 * showDeleteDialog, which removes files and MediaStore rows, then showDeleteDialog111, which takes
 * the ids out of the play queue and one row out of the adapter.
 */
package com.zenlavex.hdplayer.mp4player.Musicplayer.MusicutilsClass;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Toast;

import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicPlayerClass;
import com.zenlavex.hdplayer.mp4player.Musicplayer.adapters.BaseMusic_adapter;

import java.io.File;

public class MusicUtilsCLass {

    /** Where a queue came from, as handed to the service. */
    public enum IdType {
        NA(0), Album(2);

        public final int mId;

        IdType(int id) {
            mId = id;
        }
    }

    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean hasEffectsPanel(Activity activity) {
        // True only when an installed activity answers the same intent createEffectsIntent builds,
        // so callers can hide the effects entry when none does.
        return activity.getPackageManager().resolveActivity(createEffectsIntent(), 0) != null;
    }

    public static Intent createEffectsIntent() {
        Intent effects = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
        effects.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, MusicPlayerClass.getAudioSessionId());
        effects.putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MUSIC);
        return effects;
    }

    public static String makeLabel(Context context, int pluralInt, int number) {
        // number is both the quantity that picks the plural form and the format argument, e.g. 1
        // picks the singular form and fills in 1.
        return context.getResources().getQuantityString(pluralInt, number, number);
    }

    /** 65 seconds give "1:05", 3725 give "1:02:05". */
    public static String makeShortTimeString(Context context, long secs) {
        long hours = secs / 3600;
        // Evaluated left to right: the seconds left after whole hours, then the whole minutes in
        // them; for 3725 that is 125 / 60 = 2.
        long mins = secs % 3600 / 60;
        secs = secs % 60;
        return hours > 0 ? String.format("%d:%02d:%02d", hours, mins, secs) : String.format("%d:%02d", mins, secs);
    }

    /** Black on light colours, white on dark ones. */
    public static int getBlackWhiteColor(int color) {
        // Perceived brightness from weighted channels, alpha ignored: pure red gives 1 - 0.299 =
        // 0.701, so white; yellow gives 1 - 0.886 = 0.114, so black.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return darkness >= 0.5 ? Color.WHITE : Color.BLACK;
    }

    public static Uri getSongUri(long id) {
        return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
    }

    public static void shareTrack(Context context, long id) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("audio/*");
        share.putExtra(Intent.EXTRA_STREAM, getSongUri(id));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(share, "Share"));
    }

    /** The song's file path, or "" when it is not in the MediaStore. */
    public static String getSongpathh(Context context, long id) {
        try (Cursor c = context.getContentResolver().query(getSongUri(id), new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            // The cursor is closed by try-with-resources whichever way this returns.
            return c != null && c.moveToFirst() && c.getString(0) != null ? c.getString(0) : "";
        }
    }

    /** Before Android 11, after the user confirmed: deletes the files and their rows, then the adapter row. */
    public static void showDeleteDialog(Context context, String title, long[] ids, BaseMusic_adapter<?> adapter, int position) {
        int deleted = 0;
        for (long id : ids) {
            String path = getSongpathh(context, id);
            if (!path.isEmpty()) {
                new File(path).delete();
            }
            // The row is removed even when the path is empty or the file delete fails, and only
            // removed rows count toward the message.
            deleted += context.getContentResolver().delete(getSongUri(id), null, null);
        }
        showDeleteDialog111(context, ids.length == 1 ? ids[0] : -1, title, ids, adapter, position);
        // One removed row shows the title; any other count shows the number, e.g. 3 gives "3 songs
        // deleted".
        Toast.makeText(context, deleted == 1 ? title + " deleted" : deleted + " songs deleted", Toast.LENGTH_SHORT).show();
    }

    /** From Android 11 the system has deleted the songs: takes them out of the queue and the list. */
    public static void showDeleteDialog111(Context context, long id, String title, long[] ids, BaseMusic_adapter<?> adapter, int position) {
        for (long songId : ids) {
            MusicPlayerClass.removeTrack(songId);
        }
        // Only the row at position leaves the adapter, however many ids there are; the range
        // notice rebinds the rows after it so their positions are current.
        adapter.removeSongAt(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, adapter.getItemCount());
    }
}
