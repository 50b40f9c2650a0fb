/*
 * Drives the video player screens under Robolectric into their floating-window and background-play
 * services, then checks playback, window controls, notification receivers, the screen-off receiver
 * and audio-focus handling. Every test goes through setUp, which resets the shared static
 * playlists and flags. Most tests then call player() to open the first of two videos, act on a
 * control, and use nextService() to fetch the service intent that the action queued. The framework
 * never starts the services here: each test builds one with Robolectric.buildService from the
 * captured intent and calls startCommand itself, so a second startCommand on the same controller
 * stands for the system delivering another start.
 */
package com.zenlavex.hdplayer.mp4player;

import android.Manifest;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.zenlavex.hdplayer.mp4player.Activity.VideoPlayerActivity;
import com.zenlavex.hdplayer.mp4player.Activity.open_with_VideoPlayerActivity;
import com.zenlavex.hdplayer.mp4player.broadcastreceiver.video.Notification_close;
import com.zenlavex.hdplayer.mp4player.broadcastreceiver.video.next_video_notification;
import com.zenlavex.hdplayer.mp4player.broadcastreceiver.video.pause_play_click_notification;
import com.zenlavex.hdplayer.mp4player.services.BackgroundPlay;
import com.zenlavex.hdplayer.mp4player.services.BackgroundPlay1;
import com.zenlavex.hdplayer.mp4player.services.FloatService;
import com.zenlavex.hdplayer.mp4player.services.FloatService1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.config.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Float window, background play with its notification and receivers, screen off, audio focus. */
@RunWith(RobolectricTestRunner.class)
public class FloatBackgroundTest {
    /**
     * The two video files the tests play; a sits at list position 0 and b at position 1 in
     * AppConfig.videoList.
     */
    File a, b;

    @Before
    public void setUp() throws IOException {
        // Storage reads are granted up front so the player screens don't stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Every media source reports a 60000 ms duration and a 0 ms preparation delay, so shadow
        // players prepare without waiting.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        a = PlayerTest.video("a.mp4");
        b = PlayerTest.video("b.mp4");
        // A fresh list each time, since static fields keep their values from one test to the next
        // in the same run.
        AppConfig.videoList = new ArrayList<>();
        AppConfig.videoList.add(PlayerTest.model(a));
        AppConfig.videoList.add(PlayerTest.model(b));
        // Static flags shared by the player screens and services are cleared so a test that turned
        // on background play or repeat doesn't carry it into the next.
        open_with_VideoPlayerActivity.isBackgroundPlay = false;
        open_with_VideoPlayerActivity.repeatEnabled = false;
        open_with_VideoPlayerActivity.screenReceiver = null; // registered on an earlier test's application
    }

    /**
     * Opens the main player on video a with position 0 and seek 0, runs it through create, start
     * and resume with setup(), then idles so posted work has run. The controller is returned so
     * callers can pause, resume or destroy the activity later.
     */
    ActivityController<VideoPlayerActivity> player() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("position", 0).putExtra("path", a.getPath()).putExtra("name", a.getName()).putExtra("seekPosition", 0);
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        PlayerTest.idle(0);
        return controller;
    }

    /** The next service the app started, past the music service every screen starts. */
    static Intent nextService() {
        Intent intent;
        // Skips every started-service intent whose class name contains Musicplayer, taking each
        // from the application's started-service queue, so the intents it passes over are
        // consumed. Callers must first do something that starts another service, because the loop
        // reads getComponent() from whatever the queue returns.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (intent.getComponent().getClassName().contains("Musicplayer"));
        return intent;
    }

    @Test
    public void floatWindowAsksForOverlayPermissionFirst() {
        // With overlay drawing refused, the float button shows a dialog whose positive button
        // launches the settings screen for a result with request code 111.
        ShadowSettings.setCanDrawOverlays(false);
        VideoPlayerActivity player = player().get();
        player.findViewById(R.id.overlay).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        PlayerTest.idle(0);
        assertEquals(111, shadowOf(player).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void floatWindowPlaysOnAndReturnsToThePlayer() {
        ShadowSettings.setCanDrawOverlays(true);
        VideoPlayerActivity player = player().get();
        player.findViewById(R.id.overlay).performClick();
        // The five-second idle lets the delayed hand-off to the float window run, after which the
        // player finishes itself.
        PlayerTest.idle(5000);
        assertTrue(player.isFinishing());
        Intent start = nextService();
        assertEquals(FloatService.class.getName(), start.getComponent().getClassName());
        // Flags 0 and startId 1 model the first start of the service with the captured intent.
        FloatService window = Robolectric.buildService(FloatService.class, start).create().startCommand(0, 1).get();
        ShadowVideoView video = shadowOf(window.videoView);
        assertEquals(a.getPath(), video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // Next moves the window from a to b, so opening the player afterwards passes position 1
        // back to VideoPlayerActivity.
        window.overlayView.findViewById(R.id.ivNext).performClick();
        assertEquals(b.getPath(), video.getVideoURIString());
        window.videoView.seekTo(4000);
        window.overlayView.findViewById(R.id.ivOpenPlayer).performClick();
        Intent open = shadowOf(window).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("position", -1));
        // Handing back to the full player makes the float service stop itself.
        assertTrue(shadowOf(window).isStoppedBySelf());
    }

    /**
     * Sends one touch of the given action at (x, y) through the view's normal dispatch path, so
     * its touch listeners see it, with down time 0 and no meta state.
     */
    static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void floatWindowDragResizeTapAndRestart() {
        ShadowSettings.setCanDrawOverlays(true);
        player().get().findViewById(R.id.overlay).performClick();
        PlayerTest.idle(5000);
        ServiceController<FloatService> controller = Robolectric.buildService(FloatService.class, nextService()).create().startCommand(0, 1);
        FloatService window = controller.get();
        WindowManager.LayoutParams params = window.layoutParams;
        // Dragging from (20, 60) to (70, 20) moves the finger 50 right and 40 up; the window
        // params must then hold the position the service derives from that move, 150 and 160.
        touch(window.overlayView, MotionEvent.ACTION_DOWN, 20, 60);
        touch(window.overlayView, MotionEvent.ACTION_MOVE, 70, 20);
        touch(window.overlayView, MotionEvent.ACTION_UP, 70, 20);
        assertEquals(150, params.x);
        assertEquals(160, params.y);
        int width = params.width, height = params.height;
        // Dragging the resize button 40 pixels right grows the width by 40 and the height by 20,
        // half as much.
        touch(window.resizeButton, MotionEvent.ACTION_DOWN, 0, 0);
        touch(window.resizeButton, MotionEvent.ACTION_MOVE, 40, 0);
        assertEquals(width + 40, params.width);
        assertEquals(height + 20, params.height);

        // A tap without movement toggles all three control bars: the first tap hides them and the
        // second shows them again, each checked after a one-second idle.
        for (int visibility : new int[]{View.GONE, View.VISIBLE}) {
            touch(window.overlayView, MotionEvent.ACTION_DOWN, 20, 60);
            touch(window.overlayView, MotionEvent.ACTION_UP, 20, 60);
            PlayerTest.idle(1000);
            assertEquals(visibility, window.topControls.getVisibility());
            assertEquals(visibility, window.centerControls.getVisibility());
            assertEquals(visibility, window.bottomControls.getVisibility());
        }

        // A second startCommand on the same controller must take the first overlay view out of the
        // window manager rather than add a new one beside it.
        View first = window.overlayView;
        controller.startCommand(0, 2);
        assertFalse(((ShadowWindowManagerImpl) Shadow.extract(window.windowManager)).getViews().contains(first));
    }

    @Test
    public void floatWindowCloseSavesLatestPlay() {
        ShadowSettings.setCanDrawOverlays(true);
        VideoPlayerActivity player = player().get();
        player.findViewById(R.id.overlay).performClick();
        PlayerTest.idle(5000);
        FloatService window = Robolectric.buildService(FloatService.class, nextService()).create().startCommand(0, 1).get();
        // Seeking to 7000 and pausing before closing makes the saved latest-play record hold
        // exactly that position.
        window.videoView.seekTo(7000);
        window.overlayView.findViewById(R.id.ivPlayPause).performClick();
        window.overlayView.findViewById(R.id.ivClose).performClick();
        // Closing writes the position into the prefLatestPlay record, read back here through the
        // player's getLatestVideo.
        assertEquals(7000, player.getLatestVideo(player, "prefLatestPlay").getCurrDuration());
        assertTrue(shadowOf(window).isStoppedBySelf());
    }

    @Test
    public void openWithFloatWindowGetsItsFile() {
        ShadowSettings.setCanDrawOverlays(true);
        // A file opened through a VIEW intent uses the open-with player, whose float button starts
        // FloatService1 instead of FloatService.
        open_with_VideoPlayerActivity ow = Robolectric.buildActivity(open_with_VideoPlayerActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(a))).setup().get();
        ow.findViewById(R.id.overlay).performClick();
        PlayerTest.idle(5000);
        Intent start = nextService();
        assertEquals(FloatService1.class.getName(), start.getComponent().getClassName());
        ServiceController<FloatService1> controller = Robolectric.buildService(FloatService1.class, start).create().startCommand(0, 1);
        FloatService1 window = controller.get();
        assertEquals(ShadowVideoView.START, shadowOf(window.videoView).getCurrentVideoState());
        // The window title shows the name of the file from the intent's data.
        assertEquals(a.getName(), window.songName.getText().toString());
        View first = window.overlayView;
        controller.startCommand(0, 2);
        assertFalse(((ShadowWindowManagerImpl) Shadow.extract(window.windowManager)).getViews().contains(first));
        // A window closed right after moving on leaves no progress updates running.
        window.overlayView.findViewById(R.id.iv_play).performClick();
        window.overlayView.findViewById(R.id.ivNext).performClick();
        // Destroying straight after play and next, then seeking to 1234 and idling 50 ms, must
        // leave seekPosition at 0: no progress callback may still be posted after destroy.
        controller.destroy();
        window.videoView.seekTo(1234);
        PlayerTest.idle(50);
        assertEquals(0, window.seekPosition);
    }

    @Test
    public void openWithFloatWindowNextStopsWhenNoItemPlays() {
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildActivity(open_with_VideoPlayerActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(a)))
                .setup().get().findViewById(R.id.overlay).performClick();
        PlayerTest.idle(5000);
        FloatService1 window = Robolectric.buildService(FloatService1.class, nextService()).create().startCommand(0, 1).get();
        // With no item reporting a video track, next finds nothing to play and the index stays at
        // 0.
        ShadowMediaMetadataRetriever.reset(); // no item has a video track now
        window.overlayView.findViewById(R.id.ivNext).performClick();
        assertEquals(0, window.currentIndex);
    }

    @Test
    public void backgroundPlayRestartedWithoutAList() {
        // A start with no intent and a null list, as when the system restarts the service, still
        // posts the foreground notification with id 10.
        VideoPlayerActivity.videoList = null;
        BackgroundPlay service = Robolectric.buildService(BackgroundPlay.class).create().startCommand(0, 1).get();
        assertEquals(10, shadowOf(service).getLastForegroundNotificationId());
        BackgroundPlay.mediaPlayer = null; // it never played, so the close button leaves it for the next test
    }

    @Test
    public void openWithBackgroundPlayRestartedWithoutAPlaylistStops() {
        // With no playlist to resume, the open-with background service stops itself instead of
        // playing.
        open_with_VideoPlayerActivity.playlist = null;
        BackgroundPlay1 service = Robolectric.buildService(BackgroundPlay1.class).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void backgroundPlayStartedAgainReleasesTheEarlierPlayer() {
        ActivityController<open_with_VideoPlayerActivity> ow = Robolectric.buildActivity(open_with_VideoPlayerActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(a))).setup();
        // Pausing the screen with background play on starts BackgroundPlay1 for the open-with
        // player.
        open_with_VideoPlayerActivity.isBackgroundPlay = true;
        ow.pause();
        ServiceController<BackgroundPlay1> service = Robolectric.buildService(BackgroundPlay1.class, nextService()).create().startCommand(0, 1);
        android.media.MediaPlayer first = BackgroundPlay1.mediaPlayer;
        // A second start must release the first MediaPlayer, leaving it in the END state; the
        // static is then cleared so the next part and later tests start without one.
        service.startCommand(0, 2);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        BackgroundPlay1.mediaPlayer = null;

        ActivityController<VideoPlayerActivity> controller = player(); // the main player's own service
        open_with_VideoPlayerActivity.isBackgroundPlay = true;
        controller.pause();
        ServiceController<BackgroundPlay> main = Robolectric.buildService(BackgroundPlay.class, nextService()).create().startCommand(0, 1);
        first = BackgroundPlay.mediaPlayer;
        main.startCommand(0, 2);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        BackgroundPlay.mediaPlayer = null;
    }

    @Test
    public void backgroundPlayWithNotificationControls() {
        ActivityController<VideoPlayerActivity> controller = player();
        VideoPlayerActivity player = controller.get();
        // The settings dialog's background-play row sets the shared isBackgroundPlay flag, so
        // pausing the activity starts BackgroundPlay.
        player.findViewById(R.id.settings).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llSettingBackPlay).performClick();
        assertTrue(open_with_VideoPlayerActivity.isBackgroundPlay);
        player.videoView.seekTo(9000);
        controller.pause();
        Intent start = nextService();
        assertEquals(BackgroundPlay.class.getName(), start.getComponent().getClassName());
        BackgroundPlay service = Robolectric.buildService(BackgroundPlay.class, start).create().startCommand(0, 1).get();
        assertEquals(10, shadowOf(service).getLastForegroundNotificationId());
        assertTrue(BackgroundPlay.mediaPlayer.isPlaying());
        // The service picks up the audio at the 9000 ms the video had reached.
        assertEquals(9000, BackgroundPlay.mediaPlayer.getCurrentPosition());

        // Each call to the play/pause receiver toggles the shared MediaPlayer, so two calls end
        // where they began.
        new pause_play_click_notification().onReceive(service, new Intent());
        assertFalse(BackgroundPlay.mediaPlayer.isPlaying());
        new pause_play_click_notification().onReceive(service, new Intent());
        assertTrue(BackgroundPlay.mediaPlayer.isPlaying());

        // The next receiver moves the shared playlist position from 0 to 1 and starts the service
        // again, and that second start plays b from 0.
        new next_video_notification().onReceive(service, new Intent());
        assertEquals(1, VideoPlayerActivity.playlistPosition);
        service = Robolectric.buildService(BackgroundPlay.class, nextService()).create().startCommand(0, 2).get();
        assertEquals(0, BackgroundPlay.mediaPlayer.getCurrentPosition());

        // Resuming the player ends background play, clears the static MediaPlayer and shows b, the
        // video the notification moved to.
        controller.resume();
        PlayerTest.idle(0);
        assertNull(BackgroundPlay.mediaPlayer);
        assertEquals(b.getPath(), shadowOf(VideoPlayerActivity.videoView).getVideoPath());
    }

    @Test
    public void closeFromTheNotificationStopsBackgroundPlay() {
        ActivityController<VideoPlayerActivity> controller = player();
        open_with_VideoPlayerActivity.isBackgroundPlay = true;
        controller.pause();
        BackgroundPlay service = Robolectric.buildService(BackgroundPlay.class, nextService()).create().startCommand(0, 1).get();
        // The close receiver tears down the static player, so later tests don't find one left
        // playing.
        new Notification_close().onReceive(service, new Intent());
        assertNull(BackgroundPlay.mediaPlayer);
    }

    @Test
    public void screenOffPausesBackgroundPlay() {
        ActivityController<VideoPlayerActivity> controller = player();
        open_with_VideoPlayerActivity.isBackgroundPlay = true;
        controller.pause();
        Robolectric.buildService(BackgroundPlay.class, nextService()).create().startCommand(0, 1);
        // The screen-off receiver is called directly here: it pauses the background audio and also
        // clears isBackgroundPlay.
        new MyBroadCastReciever().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_SCREEN_OFF));
        assertFalse(BackgroundPlay.mediaPlayer.isPlaying());
        assertFalse(open_with_VideoPlayerActivity.isBackgroundPlay);
    }

    /**
     * Broadcasts screen-off through the application so only registered receivers react, then idles
     * so they run before the caller checks state.
     */
    static void screenOff() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        PlayerTest.idle(0);
    }

    @Test
    public void screenOffPausesMusicButtonPlayAndFloatWindowAfterThePlayerFinishes() {
        ActivityController<VideoPlayerActivity> controller = player();
        // The music button hands playback to BackgroundPlay; the player is then destroyed, so when
        // the screen goes off only the service is playing.
        controller.get().findViewById(R.id.img_back_music).performClick();
        PlayerTest.idle(5000);
        controller.pause().stop().destroy();
        Robolectric.buildService(BackgroundPlay.class, nextService()).create().startCommand(0, 1);
        assertTrue(BackgroundPlay.mediaPlayer.isPlaying());
        screenOff();
        assertFalse(BackgroundPlay.mediaPlayer.isPlaying());

        ShadowSettings.setCanDrawOverlays(true);
        controller = player();
        controller.get().findViewById(R.id.overlay).performClick();
        PlayerTest.idle(5000);
        // The float window is checked the same way after its player is gone, so the screen-off
        // receiver must reach services that a destroyed player left running.
        controller.pause().stop().destroy();
        FloatService window = Robolectric.buildService(FloatService.class, nextService()).create().startCommand(0, 1).get();
        assertEquals(ShadowVideoView.START, shadowOf(window.videoView).getCurrentVideoState());
        screenOff();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(window.videoView).getCurrentVideoState());
        // One receiver, however many players were started.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver instanceof MyBroadCastReciever).count());
    }

    @Test
    public void audioFocusPausesOnTransientLossAndResumesOnGain() {
        VideoPlayerActivity player = player().get();
        // A transient loss pauses the activity's video and the gain that follows starts it again.
        player.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertEquals(ShadowVideoView.PAUSE, shadowOf(VideoPlayerActivity.videoView).getCurrentVideoState());
        player.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(ShadowVideoView.START, shadowOf(VideoPlayerActivity.videoView).getCurrentVideoState());
        // A ducking loss leaves the video playing, and the gain that ends it keeps it so.
        player.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        player.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(ShadowVideoView.START, shadowOf(VideoPlayerActivity.videoView).getCurrentVideoState());

        ShadowSettings.setCanDrawOverlays(true);
        player.findViewById(R.id.overlay).performClick();
        PlayerTest.idle(5000);
        FloatService window = Robolectric.buildService(FloatService.class, nextService()).create().startCommand(0, 1).get();
        // In the float window a transient loss brings back the play button, and the gain restarts
        // the video.
        window.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertEquals(View.VISIBLE, window.playButton.getVisibility());
        window.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(ShadowVideoView.START, shadowOf(window.videoView).getCurrentVideoState());
        // A user pause stays paused through a focus loss and gain.
        window.overlayView.findViewById(R.id.ivPlayPause).performClick();
        window.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        window.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(ShadowVideoView.PAUSE, shadowOf(window.videoView).getCurrentVideoState());
    }
}
