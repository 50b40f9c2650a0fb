package com.zenlavex.hdplayer.mp4player.standin;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/** Test side of the MediaStore stand-in: registers it and adds real files with their rows. */
public final class MediaStoreFixture {
    private MediaStoreFixture() {}

    public static void install() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** Writes a short silent WAV under Music/, inserts its audio row; MediaPlayer accepts it. */
    public static long addAudio(String title, String artist, String album, int durationMs) {
        // The file is named after the title, so adding the same title twice overwrites the earlier
        // file.
        File f = new File(Environment.getExternalStorageDirectory(), "Music/" + title + ".wav");
        write(f, wav(durationMs));
        ContentValues v = new ContentValues();
        v.put("_data", f.getAbsolutePath());
        v.put("title", title);
        v.put("artist", artist);
        v.put("album", album);
        v.put("duration", durationMs);
        v.put("mime_type", "audio/x-wav");
        return insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v, f, durationMs);
    }

    /** Writes a placeholder file folder/name, inserts its video row; MediaPlayer accepts it. */
    public static long addVideo(String folder, String name, int durationMs) {
        return addVideo(folder, name, durationMs, new byte[64]);
    }

    /** The same with the file's bytes given, e.g. a MatroskaFixture file. */
    public static long addVideo(String folder, String name, int durationMs, byte[] data) {
        // folder may hold several levels; write creates any missing parent directories.
        File f = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        write(f, data);
        ContentValues v = new ContentValues();
        v.put("_data", f.getAbsolutePath());
        v.put("duration", durationMs);
        v.put("width", 640);
        v.put("height", 360);
        v.put("resolution", "640x360");
        // What MediaMetadataRetriever reads from the file's header.
        ShadowMediaMetadataRetriever.addMetadata(f.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(f.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        return insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v, f, durationMs);
    }

    /** Plays the user's "Allow" on the delete request the activity started: deletes the rows, returns RESULT_OK. */
    public static void confirmDeleteRequest(Activity activity) {
        ShadowActivity sa = shadowOf(activity);
        Intent i = shownRequest(sa);
        ClipData clip = i.getClipData();
        // Without ClipData nothing is deleted, but RESULT_OK is still delivered.
        for (int k = 0; clip != null && k < clip.getItemCount(); k++) {
            activity.getContentResolver().delete(clip.getItemAt(k).getUri(), null, null);
        }
        // Deleting before delivering the result means the activity already sees the rows gone when
        // it handles RESULT_OK.
        sa.receiveResult(i, Activity.RESULT_OK, new Intent());
    }

    /** Plays the user's "Allow" on the write request the activity started: returns RESULT_OK. */
    public static void confirmWriteRequest(Activity activity) {
        ShadowActivity sa = shadowOf(activity);
        // Unlike the delete case, no row is changed here; only the result is delivered.
        sa.receiveResult(shownRequest(sa), Activity.RESULT_OK, new Intent());
    }

    /** The request on screen: the last request started (Robolectric may record one twice). */
    private static Intent shownRequest(ShadowActivity sa) {
        Intent last = null;
        // This drains every recorded request, so a later call only sees requests started after
        // this one. Requests without ClipData are skipped, and null comes back if none had any.
        for (ShadowActivity.IntentForResult r; (r = sa.getNextStartedActivityForResult()) != null; ) {
            if (r.intent.getClipData() != null) last = r.intent;
        }
        return last;
    }

    private static long insert(Uri table, ContentValues v, File f, int durationMs) {
        Context ctx = RuntimeEnvironment.getApplication();
        Uri uri = ctx.getContentResolver().insert(table, v);
        // A zero preparation delay, so prepareAsync completes without waiting.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(durationMs, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getAbsolutePath()), info);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ctx, uri), info);
        return Long.parseLong(uri.getLastPathSegment());
    }

    private static byte[] wav(int durationMs) {
        // 8000 Hz mono at one byte per sample, so 1500 ms gives n = 12000 data bytes and a
        // 12044-byte file; rate * durationMs stays within int only up to 268435 ms.
        int rate = 8000, n = rate * durationMs / 1000;
        byte[] b = new byte[44 + n];
        String[] tags = {"RIFF", "WAVE", "fmt ", "data"};
        int[] at = {0, 8, 12, 36};
        for (int t = 0; t < 4; t++) System.arraycopy(tags[t].getBytes(), 0, b, at[t], 4);
        // Little-endian WAV header: the RIFF size is the file length minus 8, the fmt chunk is 16
        // bytes, offset 20 packs PCM format 1 with 1 channel, the byte rate equals the sample rate
        // at one byte per sample, and offset 32 packs block align 1 with 8 bits per sample.
        le(b, 4, 36 + n); le(b, 16, 16); le(b, 20, 1 | (1 << 16)); le(b, 24, rate); le(b, 28, rate);
        le(b, 32, 1 | (8 << 16)); le(b, 40, n);
        // 128 is the zero level of unsigned 8-bit PCM, so every sample is silent.
        for (int k = 44; k < b.length; k++) b[k] = (byte) 128;
        return b;
    }

    private static void le(byte[] b, int at, int v) {
        for (int k = 0; k < 4; k++) b[at + k] = (byte) (v >> (8 * k));
    }

    private static void write(File f, byte[] data) {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
        } catch (IOException e) {
            // Wrapped unchecked so a failed write fails the test at once instead of leaving a
            // missing file.
            throw new RuntimeException(e);
        }
    }
}
