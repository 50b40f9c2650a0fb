/*
 * Robolectric tests of subtitle handling. Two of them build a Matroska file with writeMkv, open it
 * in the open-with player and open the subtitle dialog with openSubtitles, then check the track
 * list, the cue shown after seeking, or the hidden spinner. The third passes an SRT string
 * straight to SubtitleView.parseSubtitles. writeMkv has to run first, because openSubtitles builds
 * its ACTION_VIEW intent from the file on disk. cueAt and the assertions read static fields of
 * VideoPlayerActivity, so they only make sense after openSubtitles has set up the screen.
 */
package com.zenlavex.hdplayer.mp4player;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.hdplayer.mp4player.Activity.VideoPlayerActivity;
import com.zenlavex.hdplayer.mp4player.Activity.open_with_VideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import app.config.SubtitleAdapter;
import com.zenlavex.hdplayer.mp4player.standin.MatroskaFixture;

@RunWith(RobolectricTestRunner.class)
public class SubtitlesTest {

    /**
     * Writes MatroskaFixture's bytes, with or without subtitle tracks, into the app's external
     * files directory under the given name. This gives the player a real file Uri to open, and
     * Files.write with default options overwrites any earlier file of that name.
     */
    static File writeMkv(String name, boolean subtitles) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        Files.write(file.toPath(), MatroskaFixture.mkv(subtitles));
        return file;
    }

    // Opens the file in the open-with player and taps Settings, then the subtitle entry.
    static open_with_VideoPlayerActivity openSubtitles(File mkv) {
        // The permissions are granted before the activity is built, so any permission check made
        // during setup already sees them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Makes AsyncTask work run inline on the calling thread, so background work started by the
        // clicks below has finished when each click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        open_with_VideoPlayerActivity a = Robolectric.buildActivity(open_with_VideoPlayerActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(mkv))).setup().get();
        a.findViewById(R.id.settings).performClick();
        a.settingsDialog.findViewById(R.id.llSettingSubTitle).performClick();
        // Drains the main looper so content posted after the two clicks exists before the caller
        // looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void subtitleEntryListsTheTracksAndShowsTheChosenCue() throws Exception {
        open_with_VideoPlayerActivity a = openSubtitles(writeMkv("clip.mkv", true));
        RecyclerView list = VideoPlayerActivity.subtitleDialog.findViewById(R.id.subtitle_recyclerview);
        SubtitleAdapter adapter = (SubtitleAdapter) list.getAdapter();
        // There are three rows: Disable at index 0, then one row per subtitle track, so track n
        // sits at adapter position n.
        assertEquals(3, adapter.getItemCount());
        assertEquals("Disable", adapter.items.get(0).first);
        assertEquals("Track 1 - [English]", adapter.items.get(1).first);
        assertEquals("Track 2 - [German]", adapter.items.get(2).first);

        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // relies on the dialog having bound position 2, the second track.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // With the second track chosen, 5200 ms shows no text and 6000 ms shows its cue, trailing
        // newline included.
        assertEquals("", cueAt(5200));
        assertEquals("Zweite\n", cueAt(6000));
        assertEquals(2, VideoPlayerActivity.subtitleSelectedPosition);
    }

    /**
     * Seeks the static video view, advances simulated main-looper time by 300 ms so callbacks due
     * in that window run, and returns whatever the static subtitle view then shows.
     */
    static String cueAt(int ms) {
        open_with_VideoPlayerActivity.videoView.seekTo(ms);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return VideoPlayerActivity.subtitleView.getText().toString();
    }

    @Test
    public void extraBlankLineBetweenBlocksKeepsEveryCue() throws Exception {
        // The two blocks are separated by two empty lines instead of one, and parsing must still
        // give two cues rather than merging or dropping the second.
        String srt = "1\n00:00:01,000 --> 00:00:02,000\nA\n\n\n2\n00:00:03,000 --> 00:00:04,000\nB\n";
        assertEquals(2, SubtitleView.parseSubtitles(new ByteArrayInputStream(srt.getBytes("UTF-8"))).size());
    }

    @Test
    public void fileWithoutSubtitlesHidesTheSpinner() throws Exception {
        openSubtitles(writeMkv("plain.mkv", false));
        // With no subtitle track the progress bar must end up GONE, and the list either has no
        // adapter or at most the Disable row.
        assertEquals(View.GONE, VideoPlayerActivity.subtitleDialog.findViewById(R.id.progressbar).getVisibility());
        RecyclerView list = VideoPlayerActivity.subtitleDialog.findViewById(R.id.subtitle_recyclerview);
        assertTrue(list.getAdapter() == null || list.getAdapter().getItemCount() <= 1);
    }
}
