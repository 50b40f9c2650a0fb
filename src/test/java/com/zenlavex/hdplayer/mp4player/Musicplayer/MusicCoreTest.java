/*
 * Drives MainActivity's Music page and the screens it reaches under Robolectric. It checks that
 * listing, tapping, row sheets, deletion, mini controls, the now-playing screen, shuffle,
 * notification actions, track completion and error broadcasts change MusicPlayerClass and
 * MusicService state as expected. setUp seeds three songs and registers one freshly created
 * MusicService for bindService. Most tests then open the page with musicPage and act on rows
 * through row and sheet. Player state is read back through MusicPlayerClass's static getters,
 * usually after idle has drained the main looper.
 */
package com.zenlavex.hdplayer.mp4player.Musicplayer;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.hdplayer.mp4player.Activity.BaseMediaActivity;
import com.zenlavex.hdplayer.mp4player.Activity.MainActivity;
import com.zenlavex.hdplayer.mp4player.Musicplayer.Musicfragments.Frag_BottomControls;
import com.zenlavex.hdplayer.mp4player.Musicplayer.Musicfragments.PlayingQueueActivity;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicutilsClass.MusicUtilsCLass;
import com.zenlavex.hdplayer.mp4player.Musicplayer.activities.Music_AlbumDetailActivity;
import com.zenlavex.hdplayer.mp4player.Musicplayer.activities.Music_SongPlayingAct;
import com.zenlavex.hdplayer.mp4player.Musicplayer.activities.Music_SongSearchAct;
import com.zenlavex.hdplayer.mp4player.Musicplayer.slidePanel.SlidlePanelLayout;
import com.zenlavex.hdplayer.mp4player.R;
import com.zenlavex.hdplayer.mp4player.broadcastreceiver.video.pause_play_click_notification;
import com.zenlavex.hdplayer.mp4player.standin.MediaStoreFixture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The music jobs from MainActivity's Music page, on stand-in audio, with the service bound as on a device. */
@RunWith(RobolectricTestRunner.class)
public class MusicCoreTest {
    private Application app;
    /**
     * The same instance is handed to bindService, so tests can call its callbacks, such as
     * onStartCommand, directly.
     */
    private MusicService service;
    /**
     * MediaStore ids of the seeded songs. Alpha and Gamma share artist Ann and album First, and
     * each song gets a length of 3000, which shows as "00:03" and is passed by a 3100 ms idle.
     */
    private long alpha, beta, gamma;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Runs every AsyncTask inline on the calling thread, so loaders finish before the next
        // line.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MediaStoreFixture.install();
        alpha = MediaStoreFixture.addAudio("Alpha", "Ann", "First", 3000);
        beta = MediaStoreFixture.addAudio("Beta", "Bob", "Second", 3000);
        gamma = MediaStoreFixture.addAudio("Gamma", "Ann", "First", 3000);
        // The static binding outlives a test; clearing it makes the page bind afresh to this
        // test's service.
        MusicPlayerClass.mService = null;
        service = Robolectric.buildService(MusicService.class).create().get();
        // Any bindService for MusicService now gets this instance's binder, so the activity and
        // the test share one service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.onBind(null));
    }

    /**
     * Builds MainActivity to resumed and taps the Music tab. Each idle lets posted work run, and
     * the second one fills the list before rows are read.
     */
    private BaseMediaActivity musicPage() {
        BaseMediaActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        activity.findViewById(R.id.lin_music).performClick();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * RecyclerView creates view holders only during layout, so the list is measured and laid out
     * at 1080 by 1920 first. A position with no holder in that area makes this throw.
     */
    private static View row(BaseMediaActivity activity, int i) {
        RecyclerView list = activity.findViewById(R.id.music_recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the action in the dialog shown most recently, which the popup button has just opened.
     */
    private static View sheet(BaseMediaActivity activity, int i, int action) {
        row(activity, i).findViewById(R.id.popup_menu).performClick();
        View item = ShadowDialog.getLatestDialog().findViewById(action);
        item.performClick();
        idle();
        return item;
    }

    @Test
    public void musicPageListsTheSongsAndOpensSearch() {
        BaseMediaActivity activity = musicPage();
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.music_recycler)).getAdapter().getItemCount());
        assertEquals("Beta", text(row(activity, 1), R.id.song_title));
        assertEquals("Bob", text(row(activity, 1), R.id.song_artist));
        // Title and artist read on the page's default theme background (at least 3:1).
        int page = ((android.graphics.drawable.ColorDrawable) activity.findViewById(R.id.rel_main_bg).getBackground()).getColor();
        // The cast above needs a ColorDrawable background, and calculateContrast throws if that
        // color is not fully opaque.
        for (int id : new int[]{R.id.song_title, R.id.song_artist}) {
            int color = ((TextView) row(activity, 1).findViewById(id)).getCurrentTextColor();
            assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(color, page) >= 3);
        }
        activity.findViewById(R.id.music_search).performClick();
        assertEquals(Music_SongSearchAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingASongPlaysTheListFromIt() {
        BaseMediaActivity activity = musicPage();
        // Row 1 is Beta; the whole list becomes the queue, with the position at the tapped row.
        row(activity, 1).performClick();
        idle();
        assertTrue(MusicPlayerClass.isPlaying());
        assertEquals("Beta", MusicPlayerClass.getTrackName());
        assertArrayEquals(new long[]{alpha, beta, gamma}, MusicPlayerClass.getQueue());
        assertEquals(1, MusicPlayerClass.getQueuePosition());
    }

    @Test
    public void aSongThatCannotBePlayedShowsTheError() {
        // The path under filesDir is never written, so the player cannot open it. The test expects
        // this row, titled Broken, at position 2.
        android.content.ContentValues row = new android.content.ContentValues();
        row.put("_data", new File(app.getFilesDir(), "Broken.mp3").getPath());
        row.put("title", "Broken");
        app.getContentResolver().insert(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        BaseMediaActivity activity = musicPage();
        row(activity, 2).performClick();
        idle();
        assertFalse(MusicPlayerClass.isPlaying());
        assertEquals("Error playing track: Broken", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowSheetPlaysNextQueuesOpensAlbumAndShares() {
        BaseMediaActivity activity = musicPage();
        // Playing from row 0 gives [alpha, beta, gamma] at position 0, the base for the next two
        // edits.
        row(activity, 0).performClick();
        idle();
        // Play next inserts Gamma after the current track, giving [alpha, gamma, beta, gamma]; add
        // to queue then appends Beta.
        sheet(activity, 2, R.id.rel_play_next);
        sheet(activity, 1, R.id.rel_play_queue);
        assertArrayEquals(new long[]{alpha, gamma, beta, gamma, beta}, MusicPlayerClass.getQueue());
        sheet(activity, 1, R.id.rel_album);
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(Music_AlbumDetailActivity.class.getName(), album.getComponent().getClassName());
        // Row 1 of the page and index 1 of getAllSongs must both be Beta for this check to hold.
        assertEquals(com.zenlavex.hdplayer.mp4player.Musicplayer.Classloaders.Loader_Song.getAllSongs(app).get(1).albumId, album.getLongExtra("album_id", 0));
        sheet(activity, 1, R.id.rel_share);
        // The started intent wraps the send intent under EXTRA_INTENT, and its stream is Beta's
        // content Uri.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MusicUtilsCLass.getSongUri(beta), share.getParcelableExtra(Intent.EXTRA_STREAM));
        sheet(activity, 0, R.id.rel_play);
        assertEquals("Alpha", MusicPlayerClass.getTrackName());
    }

    @Test
    public void rowSheetDeleteGoesThroughTheSystemRequest() {
        BaseMediaActivity activity = musicPage();
        row(activity, 1).performClick();
        idle();
        // Read while Beta's row still exists, so the file check below has a path.
        File file = new File(MusicUtilsCLass.getSongpathh(activity, beta));
        sheet(activity, 1, R.id.rel_delete);
        // The file goes only once the system delete request is confirmed; idle then lets the list
        // and queue update.
        MediaStoreFixture.confirmDeleteRequest(activity);
        idle();
        assertFalse(file.exists());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.music_recycler)).getAdapter().getItemCount());
        assertEquals("Gamma", text(row(activity, 1), R.id.song_title));
        // Removing the current track leaves [alpha, gamma] and moves playback on to Gamma, which
        // followed it.
        assertArrayEquals(new long[]{alpha, gamma}, MusicPlayerClass.getQueue());
        assertEquals("Gamma", MusicPlayerClass.getTrackName());
    }

    @Test
    public void miniControlsShowTheSongAndPauseAndSkip() {
        BaseMediaActivity activity = musicPage();
        row(activity, 0).performClick();
        idle();
        View bar = Frag_BottomControls.topContainer;
        assertEquals("Alpha", text(bar, R.id.mini_title));
        // Pausing takes effect without idle; next needs idle before the bar shows Beta and Bob.
        bar.findViewById(R.id.mini_play_pause).performClick();
        assertFalse(MusicPlayerClass.isPlaying());
        bar.findViewById(R.id.mini_next).performClick();
        idle();
        assertEquals("Beta", text(bar, R.id.mini_title));
        assertEquals("Bob", text(bar, R.id.mini_artist));
        SlidlePanelLayout panel = activity.findViewById(R.id.sliding_layout);
        // The panel is shown first so that a tap on the mini bar can expand it.
        panel.showPanel();
        bar.performClick();
        idle();
        assertTrue(panel.isPanelExpanded());
    }

    @Test
    public void nowPlayingScreenShowsAndDrivesTheTrack() {
        musicPage();
        // Fills the queue from index 0 directly, then opens the now-playing screen on that state.
        MusicPlayerClass.playAll(app, new long[]{alpha, beta, gamma}, 0, -1, MusicUtilsCLass.IdType.NA, false);
        Music_SongPlayingAct screen = Robolectric.buildActivity(Music_SongPlayingAct.class).setup().get();
        idle();
        assertEquals("Alpha", text(screen.findViewById(R.id.container), R.id.player_title));
        assertEquals("00:03", text(screen.findViewById(R.id.container), R.id.player_total));
        screen.findViewById(R.id.player_next).performClick();
        idle();
        assertEquals("Beta", text(screen.findViewById(R.id.container), R.id.player_title));
        screen.findViewById(R.id.player_previous).performClick();
        idle();
        assertEquals("Alpha", MusicPlayerClass.getTrackName());
        // One press of repeat from the starting mode gives REPEAT_ALL, and one press of shuffle
        // gives SHUFFLE_NORMAL.
        screen.findViewById(R.id.player_repeat).performClick();
        assertEquals(MusicService.REPEAT_ALL, MusicPlayerClass.getRepeatMode());
        screen.findViewById(R.id.player_shuffle).performClick();
        assertEquals(MusicService.SHUFFLE_NORMAL, MusicPlayerClass.getShuffleMode());
        screen.findViewById(R.id.player_play_pause).performClick();
        assertFalse(MusicPlayerClass.isPlaying());
        screen.findViewById(R.id.player_queue).performClick();
        assertEquals(PlayingQueueActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shuffleAllPlaysEverySongInRandomOrder() {
        BaseMediaActivity activity = musicPage();
        activity.findViewById(R.id.music_shuffle).performClick();
        idle();
        assertTrue(MusicPlayerClass.isPlaying());
        assertEquals(MusicService.SHUFFLE_NORMAL, MusicPlayerClass.getShuffleMode());
        // Cloned so the sort leaves the queue array untouched. The sorted ids equal {alpha, beta,
        // gamma} only if the fixture hands out ids in ascending order.
        long[] queue = MusicPlayerClass.getQueue().clone();
        java.util.Arrays.sort(queue);
        assertArrayEquals(new long[]{alpha, beta, gamma}, queue);
    }

    @Test
    public void notificationControlsDriveTheServiceAndOpenNowPlaying() throws Exception {
        musicPage();
        MusicPlayerClass.playAll(app, new long[]{alpha, beta}, 0, -1, MusicUtilsCLass.IdType.NA, false);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(MusicService.notificationId);
        assertEquals("Alpha", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Music_SongPlayingAct.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // Each action's saved intent is handed to onStartCommand as the system would deliver it:
        // index 2 is next, index 1 is play/pause and index 0 is previous. startIds 1 to 3 mark
        // successive deliveries.
        service.onStartCommand(shadowOf(n.actions[2].actionIntent).getSavedIntent(), 0, 1);
        assertEquals("Beta", MusicPlayerClass.getTrackName());
        service.onStartCommand(shadowOf(n.actions[1].actionIntent).getSavedIntent(), 0, 2);
        assertFalse(MusicPlayerClass.isPlaying());
        // Paused, the service has left the foreground, so the notification can be cancelled.
        assertTrue(shadowOf(service).isForegroundStopped());
        service.onStartCommand(shadowOf(n.actions[0].actionIntent).getSavedIntent(), 0, 3);
        assertEquals("Alpha", MusicPlayerClass.getTrackName());
    }

    @Test
    public void aVideoPlayedInTheBackgroundPausesTheMusicAndCancelsItsNotification() {
        musicPage();
        MusicPlayerClass.playAll(app, new long[]{alpha}, 0, -1, MusicUtilsCLass.IdType.NA, false);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(MusicService.notificationId));
        // An Intent with no action or extras must be enough for the receiver to both pause the
        // music and remove the notification.
        new pause_play_click_notification().onReceive(app, new Intent());
        assertFalse(MusicPlayerClass.isPlaying());
        assertNull(shadowOf(nm).getNotification(MusicService.notificationId));
    }

    @Test
    public void playbackMovesOnAtTheEndAndStopsAfterTheLastSong() {
        musicPage();
        MusicPlayerClass.playAll(app, new long[]{alpha, beta}, 0, -1, MusicUtilsCLass.IdType.NA, false);
        // With tracks of length 3000, 3100 ms of looper time passes the end of Alpha, so playback
        // moves on to Beta and keeps playing.
        shadowOf(Looper.getMainLooper()).idleFor(3100, TimeUnit.MILLISECONDS);
        assertEquals("Beta", MusicPlayerClass.getTrackName());
        assertTrue(MusicPlayerClass.isPlaying());
        // Another 3100 ms ends Beta, the last item; with no repeat mode set, playback stops rather
        // than wrapping.
        shadowOf(Looper.getMainLooper()).idleFor(3100, TimeUnit.MILLISECONDS);
        assertFalse(MusicPlayerClass.isPlaying());
        // Beta, current at index 1, moves to index 0, so the queue becomes [beta, alpha] and the
        // position follows it.
        MusicPlayerClass.moveQueueItem(1, 0);
        assertEquals(0, MusicPlayerClass.getQueuePosition());
        assertArrayEquals(new long[]{beta, alpha}, MusicPlayerClass.getQueue());
    }

    @Test
    public void aTrackErrorAfterLeavingAndReturningShowsOneToast() {
        org.robolectric.android.controller.ActivityController<MainActivity> page = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // A receiver registered on each start without being removed would toast twice for one
        // broadcast. The count must therefore rise by exactly one after this cycle.
        page.pause().stop().restart().resume();
        int shown = org.robolectric.shadows.ShadowToast.shownToastCount();
        // setPackage limits delivery to this app, and trackname carries the title the toast names.
        app.sendBroadcast(new Intent(MusicService.TRACK_ERROR).setPackage(app.getPackageName()).putExtra("trackname", "Beta"));
        idle();
        assertEquals(shown + 1, org.robolectric.shadows.ShadowToast.shownToastCount());
    }

    @Test
    public void aQueueEmptiedByRemovalLeavesNoNotificationWhenFocusIsLost() {
        musicPage();
        MusicPlayerClass.playAll(app, new long[]{alpha}, 0, -1, MusicUtilsCLass.IdType.NA, false);
        // The focus loss comes after the only track was removed, so no notification may be posted
        // for the empty queue.
        MusicPlayerClass.removeTrack(alpha);
        service.onAudioFocusChange(android.media.AudioManager.AUDIOFOCUS_LOSS);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).size());
    }
}
