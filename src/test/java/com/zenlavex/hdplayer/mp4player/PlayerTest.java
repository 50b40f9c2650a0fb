/*
 * Drives the two video player activities through a headless Android runtime: a tap in a list opens
 * VideoPlayerActivity, and a VIEW intent opens open_with_VideoPlayerActivity. setUp writes two 110
 * KiB files under external storage, registers each one's 60-second duration and has-video metadata
 * with the shadow media classes, and puts both files in the static AppConfig.videoList. Each test
 * then opens a player through play or buildActivity and acts on it through clicks, gesture
 * callbacks or the listeners the activity set on the static videoView. After each action the test
 * runs the paused main looper, then reads state back through ShadowVideoView, view visibility,
 * window brightness or shared preferences.
 */
package com.zenlavex.hdplayer.mp4player;

import android.Manifest;
import android.content.Intent;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.hdplayer.mp4player.Activity.BaseMediaActivity;
import com.zenlavex.hdplayer.mp4player.Activity.VideoPlayerActivity;
import com.zenlavex.hdplayer.mp4player.Activity.open_with_VideoPlayerActivity;
import com.zenlavex.hdplayer.mp4player.Model.VideoModel;
import com.zenlavex.hdplayer.mp4player.standin.MediaStoreFixture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import app.config.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video player: a tap in a list (VideoPlayerActivity) and a VIEW intent (open_with_VideoPlayerActivity). */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Written by the MediaPlayer subclass in prepared whenever the player sets playback params;
     * playbackSpeed reads the last value.
     */
    static float speed;
    /**
     * Playlist files: a is item 0 and b is item 1 unless a test inserts another item ahead of
     * them.
     */
    File a, b;
    /**
     * The list player opened most recently by play, which click and the assertions use.
     */
    VideoPlayerActivity player;

    @Before
    public void setUp() throws IOException {
        // Storage is granted up front so neither activity stops to ask for it;
        // openWithAsksForStorageThenPlays denies it again to test the request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Any other media the player opens (the shutter sound) plays for a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Each call creates the file and also registers its media info, so the players can prepare
        // it and the retriever reports it as video.
        a = video("a.mp4");
        b = video("b.mp4");
        // A new list each time, because the static list would otherwise keep items from an earlier
        // test, such as the c.mp4 added by the delete test.
        AppConfig.videoList = new ArrayList<>();
        AppConfig.videoList.add(model(a));
        AppConfig.videoList.add(model(b));
        // These fields are static, so without this reset a value set by one test, such as repeat
        // turned on, would carry over to the next.
        open_with_VideoPlayerActivity.repeatEnabled = false;
        open_with_VideoPlayerActivity.isBackgroundPlay = false;
        open_with_VideoPlayerActivity.subtitleDialog = null;
    }

    /** A stand-in video file over 100 KiB, with the duration and metadata the device's media stack would give. */
    static File video(String name) throws IOException {
        // The path is under the emulated external storage's Movies folder; mkdirs creates that
        // folder on first use and returns false once it exists.
        File f = new File(Environment.getExternalStorageDirectory(), "Movies/" + name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Zero bytes, 110 × 1024 = 112640 in all; only the size and path matter, because every
            // media answer comes from the shadow registrations below.
            out.write(new byte[110 * 1024]);
        }
        // A MediaPlayer prepared on this path reports 60000 ms, which gives the seek tests room to
        // move to 20000 and 30000.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Has-video is registered under both the raw path and the context-plus-Uri data source, so
        // a retriever opened either way sees the file as a video.
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(f.getPath())),
                MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        return f;
    }

    /**
     * The name is the bare file name, so the title view shows, for example, "b.mp4" for the second
     * item.
     */
    static VideoModel model(File f) {
        VideoModel m = new VideoModel();
        m.setSongPath(f.getPath());
        m.setSongName(f.getName());
        return m;
    }

    /** Opens the list player as BaseMediaActivity.playVideo does for a tap on item position. */
    VideoPlayerActivity play(int position) {
        // The static position is set as well as the intent extra; the intent carries the same
        // position, path and name, and seekPosition 0 starts playback from the beginning.
        VideoPlayerActivity.playlistPosition = position;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("position", position).putExtra("path", AppConfig.videoList.get(position).getSongPath())
                .putExtra("name", AppConfig.videoList.get(position).getSongName()).putExtra("seekPosition", 0);
        // setup runs create, start and resume; the following idle(0) runs work those callbacks
        // posted to the main looper, such as starting the video.
        player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        idle(0);
        return player;
    }

    /**
     * Advances the paused main looper's clock by ms and runs every task due by then; with 0 it
     * runs only the tasks that are already due.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * videoView is static, so this is always the view of the player activity created last.
     */
    static ShadowVideoView video() {
        return shadowOf(open_with_VideoPlayerActivity.videoView);
    }

    /** The VideoView reports its player prepared; the stand-in MediaPlayer knows the file's duration. */
    static MediaPlayer prepared(String path) throws IOException {
        // Subclassing records the requested speed; without it the test would have no way to read
        // back what the speed buttons set.
        MediaPlayer mp = new MediaPlayer() {
            @Override
            public void setPlaybackParams(PlaybackParams params) {
                speed = params.getSpeed();
            }
        };
        // The duration comes from the media info registered in video(), so for a.mp4 prepare
        // leaves getDuration at 60000.
        mp.setDataSource(path);
        mp.prepare();
        // The shadow VideoView does not take its duration from the player, so it is set to match
        // before the activity's own prepared listener is called, as a real VideoView would call
        // it.
        video().setDuration(mp.getDuration());
        video().getOnPreparedListener().onPrepared(mp);
        return mp;
    }

    /**
     * performClick runs the handler at once; idle(0) then runs anything the handler posted.
     */
    void click(int id) {
        player.findViewById(id).performClick();
        idle(0);
    }

    /**
     * Down time and event time are both now and meta state is 0; the gesture handlers under test
     * read only x and y.
     */
    static MotionEvent at(float x, float y) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0);
    }

    @Test
    public void tapInListPlaysThatItemAtOnce() {
        // Position 1 is b.mp4, so the view must hold b's path, be started and show b's name.
        play(1);
        assertEquals(b.getPath(), video().getVideoURIString());
        assertEquals(ShadowVideoView.START, video().getCurrentVideoState());
        assertEquals("b.mp4", open_with_VideoPlayerActivity.songNameText.getText().toString());
    }

    @Test
    public void pauseAndPlay() {
        play(0);
        // Pausing is checked through the play button becoming visible, which is what the second
        // click then taps.
        click(R.id.fsPause);
        assertEquals(ShadowVideoView.PAUSE, video().getCurrentVideoState());
        assertEquals(View.VISIBLE, player.findViewById(R.id.fsplay).getVisibility());
        click(R.id.fsplay);
        assertEquals(ShadowVideoView.START, video().getCurrentVideoState());
    }

    @Test
    public void seekBarDoubleTapAndSwipeSeek() throws IOException {
        play(0);
        prepared(a.getPath());
        SeekBar bar = player.findViewById(R.id.fsSeekbar);
        // fromUser true marks this as a drag by the user, so the activity seeks the view to 20000
        // ms.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 20000, true);
        assertEquals(20000, open_with_VideoPlayerActivity.videoView.getCurrentPosition());
        // Half the display width; a point 250 px to either side falls clearly in the right or left
        // half of the screen.
        float middle = player.getResources().getDisplayMetrics().widthPixels / 2f;
        // A double tap on the right half moves forward 10 s, 20000 → 30000; the one on the left
        // then moves back to 20000.
        player.onDoubleTap(at(middle + 250, 10));
        assertEquals(30000, open_with_VideoPlayerActivity.videoView.getCurrentPosition());
        player.onDoubleTap(at(middle - 250, 10));
        assertEquals(20000, open_with_VideoPlayerActivity.videoView.getCurrentPosition());
        // A horizontal drag from x 10 to x 20, reported as distanceX -5, seeks forward 1300 ms,
        // giving 20000 → 21300.
        player.onScroll(at(10, 10), at(20, 10), -5, 0);
        assertEquals(21300, open_with_VideoPlayerActivity.videoView.getCurrentPosition());
    }

    @Test
    public void nextWrapsAndPreviousStopsAtFirst() {
        // From the last item, Next wraps to item 0 (a); Prev at item 0 does not wrap, so a stays
        // loaded and currentIndex stays 0.
        play(1);
        click(R.id.fsNext);
        assertEquals(a.getPath(), video().getVideoURIString());
        click(R.id.fsPrev);
        assertEquals(a.getPath(), video().getVideoURIString());
        assertEquals(0, VideoPlayerActivity.currentIndex);
    }

    @Test
    public void endOfVideoLoopsOrPlaysNext() {
        play(0);
        // With repeat on, completion reloads the same file and seeks to 0.
        open_with_VideoPlayerActivity.repeatEnabled = true;
        video().getOnCompletionListener().onCompletion(null);
        assertEquals(a.getPath(), video().getVideoURIString());
        assertEquals(0, open_with_VideoPlayerActivity.videoView.getCurrentPosition());
        // With repeat off and the autoplay preference on, completion moves to item 1; getVideoPath
        // is checked here rather than the URI string.
        open_with_VideoPlayerActivity.repeatEnabled = false;
        player.setBooleanPrefs(player, "prefIsPlayerAutoPlay", true);
        video().getOnCompletionListener().onCompletion(null);
        assertEquals(b.getPath(), video().getVideoPath());
        assertEquals("b.mp4", open_with_VideoPlayerActivity.songNameText.getText().toString());
    }

    @Test
    public void volumeSwipeAndMute() {
        play(0);
        AudioManager audio = (AudioManager) player.getSystemService(AudioManager.class);
        // Volume starts at 5 so a one-step rise can be seen.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        float width = player.findViewById(R.id.frameLayout).getWidth();
        // A 50 px upward drag on the far right column with distanceY 20 raises the music stream by
        // one step, 5 → 6.
        player.onScroll(at(width - 1, 500), at(width - 1, 450), 0, 20);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The mute flag's starting value is not fixed here, so the test only checks that each
        // click flips it and that two clicks restore it.
        boolean muted = player.muted;
        click(R.id.mute);
        assertEquals(!muted, player.muted);
        click(R.id.mute);
        assertEquals(muted, player.muted);
    }

    @Test
    public void brightnessSwipeAndSettingsSlider() {
        // Brightness 70 saved earlier: the player opens at it and a swipe up steps on from it.
        RuntimeEnvironment.getApplication().getSharedPreferences(BaseMediaActivity.PREF_NAME, 0).edit()
                .putInt("prefVideoBrightness", 70).commit();
        play(0);
        // 70 maps to 70/85 of full window brightness; the 0.01 tolerance absorbs float rounding.
        assertEquals(70 / 85f, player.getWindow().getAttributes().screenBrightness, 0.01f);
        // The same 50 px upward drag on the left edge controls brightness instead and raises it 3
        // steps, 70 → 73.
        player.onScroll(at(1, 500), at(1, 450), 0, 20);
        assertEquals(73 / 85f, player.getWindow().getAttributes().screenBrightness, 0.01f);
        click(R.id.settings);
        SeekBar slider = ShadowDialog.getLatestDialog().findViewById(R.id.seekBar_setting);
        // The settings slider sets 17 directly; the next swipe then gives 20, not 76, so the swipe
        // works from the slider's value.
        shadowOf(slider).getOnSeekBarChangeListener().onProgressChanged(slider, 17, true);
        assertEquals(17 / 85f, player.getWindow().getAttributes().screenBrightness, 0.01f);
        player.onScroll(at(1, 500), at(1, 450), 0, 20);
        assertEquals(20 / 85f, player.getWindow().getAttributes().screenBrightness, 0.01f);
    }

    @Test
    public void lockHidesControlsUntilUnlocked() {
        play(0);
        // While locked only the unlock button shows, and Back does not finish the activity.
        click(R.id.lockScr);
        assertEquals(View.GONE, player.findViewById(R.id.fsControls).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.unlockScr).getVisibility());
        player.onBackPressed();
        assertFalse(player.isFinishing());
        click(R.id.unlockScr);
        assertEquals(View.VISIBLE, player.findViewById(R.id.fsControls).getVisibility());
    }

    @Test
    public void rotateTogglesOrientation() {
        play(0);
        // The starting orientation is read rather than assumed; 1 and 0 are the platform's
        // portrait and landscape request values, so a landscape start requests portrait.
        boolean landscape = player.landscape;
        click(R.id.rotateScr);
        assertEquals(!landscape, player.landscape);
        assertEquals(landscape ? 1 : 0, player.getRequestedOrientation());
        // The ratio layouts size the video from the screen as it is after the turn.
        RuntimeEnvironment.setQualifiers(landscape ? "+port" : "+land");
        // Changing qualifiers alone does not notify the activity, so the configuration change is
        // delivered by hand.
        player.onConfigurationChanged(player.getResources().getConfiguration());
        assertEquals(!landscape, player.screenWidth > player.screenHeight);
    }

    @Test
    public void rotationRefitsTheSavedRatio() {
        // Saved ratio 18:9 is applied on open and must be applied again after the turn.
        RuntimeEnvironment.getApplication().getSharedPreferences(BaseMediaActivity.PREF_NAME, 0).edit()
                .putString("prefScreenRatio", "18:9").commit();
        play(0);
        int width = player.screenWidth;
        RuntimeEnvironment.setQualifiers(player.landscape ? "+port" : "+land");
        player.onConfigurationChanged(player.getResources().getConfiguration());
        // The width changes with the turn, and the video fills the new width with height min(w, h)
        // × 9 / 18, so with a 1080 px short side the height is 540.
        assertTrue(width != player.screenWidth);
        assertEquals(player.screenWidth, open_with_VideoPlayerActivity.videoView.getLayoutParams().width);
        assertEquals(Math.min(player.screenWidth, player.screenHeight) * 9 / 18,
                open_with_VideoPlayerActivity.videoView.getLayoutParams().height);
    }

    @Test
    public void aspectRatioCycleAndOriginal() {
        play(0);
        // Two taps on the mode button land on FILL, and the choice is persisted under
        // prefScreenRatio.
        click(R.id.img_mode);
        click(R.id.img_mode);
        assertEquals("FILL", player.getStringPrefs(player, "prefScreenRatio"));
        click(R.id.settings);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOriginal).performClick();
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so Original lets the video keep its own size.
        assertEquals(-2, open_with_VideoPlayerActivity.videoView.getLayoutParams().width);
        assertEquals("ORIGINAL", player.getStringPrefs(player, "prefScreenRatio"));
    }

    @Test
    public void playbackSpeed() throws IOException {
        play(0);
        // The prepared listener hands the activity its MediaPlayer; only after that can a speed
        // button reach setPlaybackParams.
        MediaPlayer mp = prepared(a.getPath());
        click(R.id.playSpeed);
        assertEquals(View.VISIBLE, player.findViewById(R.id.llSpeed).getVisibility());
        click(R.id.tv1_5x);
        assertEquals(1.5f, speed, 0f);
    }

    @Test
    public void sleepTimerPausesAfterItsTime() {
        play(0);
        click(R.id.settings);
        // Starts the sleep timer from the settings dialog; after 30 s of playing it has not fired.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSleep1).performClick();
        idle(30000);
        assertTrue(player.playing);
        // During the 60 s paused the timer does not fire, so the sleep panel stays hidden.
        click(R.id.fsPause);
        idle(60000);
        assertEquals(View.GONE, player.findViewById(R.id.llSleep).getVisibility());
        // Within 31 s of resuming the timer pauses the video and shows the sleep panel and the
        // play button; tapping play then resumes.
        click(R.id.fsplay);
        idle(31000);
        assertFalse(player.playing);
        assertEquals(View.VISIBLE, player.findViewById(R.id.llSleep).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.fsplay).getVisibility());
        click(R.id.fsplay);
        assertTrue(player.playing);
        assertEquals(ShadowVideoView.START, video().getCurrentVideoState());
    }

    @Test
    public void playlistPanelPlaysTappedItem() {
        play(0);
        // Opens the playlist panel, which lists both items.
        click(R.id.ivVideoList1);
        View panel = player.findViewById(R.id.llPlayList);
        assertEquals(View.VISIBLE, panel.getVisibility());
        RecyclerView list = player.findViewById(R.id.rvPlayList);
        // Both rows are laid out, each shorter than the panel; the row itself (llMain) takes the tap.
        assertEquals(2, list.getChildCount());
        assertTrue(list.getChildAt(1).getHeight() < panel.getHeight());
        // Tapping row 1 plays b at once and closes the panel.
        list.getChildAt(1).performClick();
        idle(0);
        assertEquals(b.getPath(), video().getVideoURIString());
        assertEquals(ShadowVideoView.START, video().getCurrentVideoState());
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void leavingSavesLatestPlayAndRecent() {
        play(1);
        // The saved position must come from the view, so it is moved to 12345 first.
        open_with_VideoPlayerActivity.videoView.seekTo(12345);
        // Only constructed: no lifecycle callbacks run on this second instance before the first
        // player pauses.
        Robolectric.buildActivity(VideoPlayerActivity.class).get();
        // onPause stores the current item and its 12345 ms position as the latest play and puts b
        // at the head of the recent list.
        player.onPause();
        VideoModel latest = player.getLatestVideo(player, "prefLatestPlay");
        assertEquals(b.getPath(), latest.getSongPath());
        assertEquals(12345, latest.getCurrDuration());
        assertEquals(b.getPath(), player.getRecentVideoList(player, "prefRecentVideoList").get(0).getSongPath());
    }

    @Test
    public void openWithPlaysTheViewedFile() {
        // A file Uri in a VIEW intent plays that file with no playlist set up, and leaving stores
        // it as the latest play.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(a));
        open_with_VideoPlayerActivity ow = Robolectric.buildActivity(open_with_VideoPlayerActivity.class, view).setup().get();
        idle(0);
        assertEquals(a.getPath(), video().getVideoURIString());
        assertEquals(ShadowVideoView.START, video().getCurrentVideoState());
        ow.onPause();
        assertEquals(a.getPath(), ow.getLatestVideo(ow, "prefLatestPlay").getSongPath());
    }

    @Test
    public void errorOnTheOnlyVideoShowsPausedInsteadOfRetrying() {
        open_with_VideoPlayerActivity ow = Robolectric.buildActivity(open_with_VideoPlayerActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(a))).setup().get();
        idle(0);
        // With only one video there is no next item to move to, so an error leaves the player
        // stopped with the play button shown.
        video().getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertFalse(ow.playing);
        assertEquals(View.VISIBLE, ow.playButton.getVisibility());
    }

    @Test
    public void screenshotSaveShareAndClose() {
        play(0);
        // Registers a 4×4 frame at time 0 for a, so the frame grab has an image to return.
        ShadowMediaMetadataRetriever.addFrame(a.getPath(), 0, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        File photos = new File(AppConfig.photoDir);
        // The photo folder may not exist before the first save, so the count starts at 0 in that
        // case.
        int before = photos.exists() ? photos.list().length : 0;
        screenshot().findViewById(R.id.tvSaveSS).performClick();
        // Saving adds exactly one file; sharing then starts an ACTION_SEND whose stream is a
        // content Uri rather than a file path.
        assertEquals(before + 1, photos.list().length);
        screenshot().findViewById(R.id.tvShareSS).performClick();
        Intent share = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        screenshot().findViewById(R.id.ivCloseSS).performClick();
        // Closing the screenshot dialog resumes playback.
        assertEquals(ShadowVideoView.START, video().getCurrentVideoState());
    }

    /** Taps the screenshot button; the frame grab (off the main thread on a device) runs inline here. */
    Dialog screenshot() {
        // Taps within 500 ms of the last one (or of opening) are ignored.
        player.lastScreenShotTime = System.currentTimeMillis() - 1000;
        // AsyncTask's default executor is static, so it is restored in finally even if the click
        // throws; otherwise later tests would run tasks inline too.
        AsyncTask.setDefaultExecutor(Runnable::run);
        try {
            click(R.id.screenShot);
        } finally {
            AsyncTask.setDefaultExecutor(AsyncTask.SERIAL_EXECUTOR);
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void deleteCurrentVideoPlaysTheNext() throws IOException {
        // The fixture backs the media store that deletion goes through; c.mp4 is registered there
        // and put first in the list.
        MediaStoreFixture.install();
        MediaStoreFixture.addVideo("Movies", "c.mp4", 60000);
        File c = video("c.mp4");
        AppConfig.videoList.add(0, model(c));
        play(0);
        click(R.id.settings);
        ShadowDialog.getLatestDialog().findViewById(R.id.llSettingDelete).performClick();
        // Deleting c (item 0) needs the user to confirm the request; after that two items are left
        // and a, the next one, plays.
        MediaStoreFixture.confirmDeleteRequest(player);
        idle(0);
        assertEquals(2, VideoPlayerActivity.videoList.size());
        assertEquals(a.getPath(), video().getVideoURIString());
        assertTrue(ShadowToast.getLatestToast() != null);
    }

    @Test
    public void audioTrackDialogOnceReady() throws IOException {
        // The first tap on Audio comes before the player is prepared; only after prepared does the
        // second tap show the track dialog.
        play(0);
        click(R.id.settings);
        ShadowDialog.getLatestDialog().findViewById(R.id.llSettingAudio).performClick();
        prepared(a.getPath());
        click(R.id.settings);
        ShadowDialog.getLatestDialog().findViewById(R.id.llSettingAudio).performClick();
        assertTrue(player.audioTrackDialog.isShowing());
    }

    @Test
    public void backLeavesThePlayer() {
        play(0);
        // Back finishes the activity once the 5 s of posted work have run, and the video is
        // stopped.
        player.onBackPressed();
        idle(5000);
        assertTrue(player.isFinishing());
        assertEquals(ShadowVideoView.STOP, video().getCurrentVideoState());
    }

    @Test
    public void openWithAsksForStorageThenPlays() {
        // Both permissions are denied, so the activity asks for them with request code 121 instead
        // of playing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        open_with_VideoPlayerActivity ow = Robolectric.buildActivity(open_with_VideoPlayerActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(a))).setup().get();
        assertEquals(121, shadowOf(ow).getLastRequestedPermission().requestCode);
        // The grant is made on the shadow before the result is delivered; 0 is PERMISSION_GRANTED
        // for each entry.
        shadowOf(ow).grantPermissions(perms);
        ow.onRequestPermissionsResult(121, perms, new int[]{0, 0});
        idle(0);
        assertEquals(a.getPath(), video().getVideoURIString());
    }

    @Test
    public void subtitleEntryExtractsTheFilesTracks() {
        play(0);
        click(R.id.settings);
        // The subtitle entry opens the static subtitle dialog and points the static subtitleView
        // at this player's tvsubtitle view.
        ShadowDialog.getLatestDialog().findViewById(R.id.llSettingSubTitle).performClick();
        assertTrue(VideoPlayerActivity.subtitleDialog.isShowing());
        assertEquals(player.findViewById(R.id.tvsubtitle), VideoPlayerActivity.subtitleView);
    }
}
