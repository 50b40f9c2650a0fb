/*
 * Plays a list of videos in a small window drawn over other apps, added through WindowManager each
 * time the service is started. onStartCommand reads the item list as Gson JSON from shared
 * preferences and the URIs, index and offset from intent extras; startPlayback then loads uriList
 * at currentIndex into the VideoView. mediaItems supplies the name and path at the same index, so
 * both lists must stay aligned. Clicks, seek bar moves, completion and audio-focus callbacks all
 * update the shared seekPosition, isPlaying and currentIndex, and the service talks to the rest of
 * the app through AppConfig.floatService1 and EventBus MessageEvents.
 */
package com.zenlavex.hdplayer.mp4player.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.zenlavex.hdplayer.mp4player.Activity.open_with_VideoPlayerActivity;
import com.zenlavex.hdplayer.mp4player.Model.MessageEvent;
import com.zenlavex.hdplayer.mp4player.Model.VideoModel;
import com.zenlavex.hdplayer.mp4player.R;
import com.zenlavex.hdplayer.mp4player.helper.Utils;

import java.util.ArrayList;

import app.config.AppConfig;

import app.model.MediaItem2;

import app.floatwindow.FloatPlayerPreparedListener;
import app.floatwindow.FloatGestureListener;
import app.floatwindow.FloatService1DragListener;
import app.floatwindow.FloatService1ResizeListener;
import app.floatwindow.FloatHideTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@SuppressLint("WrongConstant")
public class FloatService1 extends Service implements View.OnClickListener, AudioManager.OnAudioFocusChangeListener {
    /**
     * Names and file paths, read at the same index as uriList; replaced wholesale from JSON or
     * from a FloatSongChange event.
     */
    public ArrayList<MediaItem2> mediaItems;
    public ArrayList<Uri> uriList;
    public AppCompatSeekBar seekBar;
    /**
     * Initial bounds only; onStartCommand sets minSize from dimens and maxSize to the display
     * size.
     */
    public Point maxSize = new Point(2000, 4000);
    public AppCompatImageView pauseView;
    public LinearLayout centerControls;
    public WindowManager.LayoutParams layoutParams;
    public Point minSize = new Point(0, 0);
    public AppCompatImageView playView;
    public LinearLayout bottomControls;
    public Float floatValue = Float.valueOf(0.0f);
    public AppCompatTextView songName;
    public GestureDetector gestureDetector;
    public Handler progressHandler;
    public Handler mainHandler;
    public LinearLayout topControls;
    public AppCompatImageView resizeButton;
    /**
     * Cleared by hideControls.
     */
    public boolean controlsVisible = true;
    public View overlayView;
    public VideoView videoView;
    public String dirId;
    /**
     * Filled in place by Display.getSize in onStartCommand, which is why it can be final.
     */
    public final Point screenSize = new Point(0, 0);
    public int whereFrom;
    public WindowManager windowManager;
    /**
     * Playback offset in milliseconds: saved on pause, reset to 0 on track change, refreshed every
     * 10 ms while the progress runnable runs, and handed to the full player on reopen.
     */
    public int seekPosition = 0;
    public Runnable progressRunnable;
    public AudioManager audioManager;
    /**
     * The state the user asked for, not the VideoView's; starting true makes a fresh start play at
     * once if focus is granted.
     */
    public boolean isPlaying = true;
    public int currentIndex = 0;
    /**
     * Counts consecutive items rejected by the Utils.videoFileIsCorrupted check; once it reaches
     * uriList.size() the recursion stops. With 3 rejected items the count goes 1, 2, 3, and at 3
     * it resets to 0 and nothing plays.
     */
    private int skippedItems = 0;

    /**
     * Binding is not supported; the service is only started.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Runs before the first onStartCommand, so mainHandler exists when that method posts the hide
     * task.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        AppConfig.floatService1 = FloatService1.this;
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // This service listens to its own focus request.
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        mainHandler = new Handler(Looper.getMainLooper());
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // overlayView stays null if the service was never started with a window.
        if (overlayView != null) {
            windowManager.removeView(overlayView);
        }
        EventBus.getDefault().unregister(this);
        audioManager.abandonAudioFocus(this);
        // Only clears the global if it still points here, so a newer instance stays published.
        if (AppConfig.floatService1 == this) {
            AppConfig.floatService1 = null;
        }
        // progressHandler is still null if startPlayback never saw a non-empty list; the resulting
        // exception is caught here.
        try {
            progressHandler.removeCallbacks(progressRunnable);
            progressHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ivPlayPause is the button shown while playing and pauses; iv_play is shown while paused and
     * resumes at the end of this method.
     */
    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivPlayPause) {
            // A second tap while already paused does nothing.
            if (!isPlaying) return;
            videoView.pause();
            playView.setVisibility(View.VISIBLE);
            pauseView.setVisibility(View.GONE);
            // Kept so resuming, and the full player opened through ivOpenPlayer, continue from
            // this point.
            seekPosition = videoView.getCurrentPosition();
            isPlaying = false;
            updateProgress();
            return;
        } else if (id == R.id.ivOpenPlayer) {
            Intent intent = new Intent(this, open_with_VideoPlayerActivity.class);
            intent.putExtra("path", mediaItems.get(currentIndex).path);
            intent.putExtra("name", mediaItems.get(currentIndex).name);
            intent.putExtra("position", currentIndex);
            intent.putExtra("seekPosition", seekPosition);
            intent.putExtra("whereFrom", whereFrom);
            intent.putExtra("dirId", dirId);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // NEW_TASK is required because the activity is started from a service context, not
            // from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            stopSelf();
            return;
        } else if (id == R.id.ivPrev) {
            playPrevious();
            return;
        } else if (id != R.id.iv_play) {
            if (id == R.id.ivNext) {
                playNext();
                return;
            } else if (id != R.id.ivClose) return;
            String path = mediaItems.get(currentIndex).path;
            String name = mediaItems.get(currentIndex).name;
            stopSelf();
            return;
        }
        // Resume path for iv_play: seeks to the saved offset, but starts the video only when focus
        // is granted and it was paused; the buttons and flag switch to playing either way.
        videoView.seekTo(seekPosition);
        if (hasAudioFocus()) {
            if (!isPlaying) {
                videoView.start();
            }
        }
        pauseView.setVisibility(View.VISIBLE);
        playView.setVisibility(View.GONE);
        isPlaying = true;
        updateProgress();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Enters the foreground with a bare notification and leaves it again at once, removing
        // that notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(10, new NotificationCompat.Builder(this, "com.sample.video.playerNotificationService").setSmallIcon(R.mipmap.ic_launcher).build());
            stopForeground(true);
        }
        // With no extras the lists and index from an earlier start are kept.
        if (intent != null && intent.getExtras() != null) {
            SharedPreferences sharedPreferences = getSharedPreferences("allvideo", MODE_PRIVATE);
            // A missing key yields an empty string, which Gson parses to null, leaving mediaItems
            // null.
            mediaItems = new Gson().fromJson(sharedPreferences.getString("videoDataList", ""), new VideoListTypeToken().getType());
            this.uriList = intent.getExtras().getParcelableArrayList("videoUriList");
            this.currentIndex = intent.getExtras().getInt("position", 0);
            this.seekPosition = intent.getExtras().getInt("seekPositionFloat", 0);
            whereFrom = intent.getExtras().getInt("whereFrom", 0);
            dirId = intent.getExtras().getString("dirId");
        }

        int windowType;
        // A second start replaces the window the first one added.
        if (overlayView != null) {
            windowManager.removeView(overlayView);
        }
        // Inflated with no parent because the window manager, not a view tree, hosts the overlay.
        overlayView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.float_service_overlay_open_with, null);
        videoView = overlayView.findViewById(R.id.vvVideo);
        seekBar = overlayView.findViewById(R.id.fsSeekbar);
        topControls = overlayView.findViewById(R.id.llTopControls);
        centerControls = overlayView.findViewById(R.id.llCenterControls);
        bottomControls = overlayView.findViewById(R.id.llBottomControls);
        AppCompatImageView closeButton = overlayView.findViewById(R.id.ivClose);
        resizeButton = overlayView.findViewById(R.id.ivResize);
        AppCompatImageView openPlayerButton = overlayView.findViewById(R.id.ivOpenPlayer);
        AppCompatImageView prevButton = overlayView.findViewById(R.id.ivPrev);
        playView = overlayView.findViewById(R.id.iv_play);
        pauseView = overlayView.findViewById(R.id.ivPlayPause);
        AppCompatImageView nextButton = overlayView.findViewById(R.id.ivNext);
        songName = overlayView.findViewById(R.id.tvSongName);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        closeButton.setOnClickListener(this);
        openPlayerButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        pauseView.setOnClickListener(this);
        playView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        gestureDetector = new GestureDetector(this, new FloatGestureListener(this));
        // Posted 6 s after each start; it runs on the main looper with the service passed in.
        mainHandler.postDelayed(new FloatHideTask(this), 6000L);
        // Runs before addView; the views already exist after inflation, so the video can load
        // before the window shows.
        startPlayback();
        // TYPE_APPLICATION_OVERLAY is needed for overlays from API 26; older releases use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            windowType = WindowManager.LayoutParams.TYPE_PHONE;
        }
        Point windowSize = new Point(Math.round(getResources().getDimension(R.dimen._180sdp)), Math.round(getResources().getDimension(R.dimen._120sdp)));
        // FLAG_NOT_FOCUSABLE lets keys still reach the app underneath.
        layoutParams = new WindowManager.LayoutParams(windowSize.x, windowSize.y, windowType, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.x = 100;
        layoutParams.y = 200;
        windowManager.getDefaultDisplay().getSize(screenSize);
        minSize = new Point(Math.round(getResources().getDimension(R.dimen._150sdp)), Math.round(getResources().getDimension(R.dimen._100sdp)));
        // The window may grow to the full display size and shrink to the 150x100 sdp dimens.
        maxSize = new Point(screenSize.x, screenSize.y);
        windowManager.addView(overlayView, layoutParams);
        resizeButton.setOnTouchListener(new FloatService1ResizeListener(this));
        overlayView.setOnTouchListener(new FloatService1DragListener(this));
        // If the process is killed, the system restarts the service with the last intent again, so
        // the list and position are reloaded from its extras.
        return START_REDELIVER_INTENT;
    }

    /**
     * Steps forward with wrap-around: with 3 items, index 2 goes to 0.
     */
    public final void playNext() {
        if (currentIndex < uriList.size() - 1) {
            currentIndex++;
        } else {
            currentIndex = 0;
        }
        songName.setText(mediaItems.get(currentIndex).name);
        if (videoView != null) {
            // Stops the old item before the next one is checked and loaded.
            if (videoView.isPlaying()) videoView.pause();
        }
        playView.setVisibility(View.GONE);
        pauseView.setVisibility(View.VISIBLE);

        isPlaying = true;
        seekPosition = 0;
        // Playback starts only when Utils.videoFileIsCorrupted returns true; otherwise this method
        // calls itself to try the following item until skippedItems reaches the list size.
        if (Utils.videoFileIsCorrupted(this, mediaItems.get(currentIndex).path)) {
            skippedItems = 0;
            startPlayback();
        } else if (++skippedItems < uriList.size()) {
            playNext();
        } else {
            skippedItems = 0;
        }

        // Each call, recursive ones included, posts its own loadFromFloat event 20 ms later,
        // sending whatever item is current when it runs.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyLoadFromFloat();
            }
        }, 20);
    }

    /**
     * Mirrors playNext in the other direction: index 0 wraps to uriList.size() - 1.
     */
    public final void playPrevious() {
        if (currentIndex > 0) {
            currentIndex--;
        } else {
            currentIndex = uriList.size() - 1;
        }
        songName.setText(mediaItems.get(currentIndex).name);
        if (videoView != null) {
            if (videoView.isPlaying()) videoView.pause();
        }
        playView.setVisibility(View.GONE);
        pauseView.setVisibility(View.VISIBLE);
        isPlaying = true;
        seekPosition = 0;
        if (Utils.videoFileIsCorrupted(this, mediaItems.get(currentIndex).path)) {
            skippedItems = 0;
            startPlayback();
        } else if (++skippedItems < uriList.size()) {
            playPrevious();
        } else {
            skippedItems = 0;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyLoadFromFloat();
            }
        }, 20);
    }

    /**
     * A null or empty URI list stops the service instead of playing.
     */
    public final void startPlayback() {
        if (uriList != null && uriList.size() > 0) {
            songName.setText(mediaItems.get(currentIndex).name);
            // One handler for every item, so onDestroy clears all progress updates.
            if (progressHandler == null) progressHandler = new Handler(Looper.getMainLooper());
            // Set before setVideoURI so the listener is in place when the new item becomes
            // prepared.
            videoView.setOnPreparedListener(new FloatPlayerPreparedListener(this));
            videoView.setVideoURI(uriList.get(currentIndex));
            videoView.requestFocus();
            // Seeking before preparation only records the target; onPlayerPrepared seeks again
            // once the player is ready.
            videoView.seekTo(seekPosition);
            if (hasAudioFocus()) {
                if (isPlaying) {
                    videoView.start();
                }
            }
            // repeatEnabled is a static flag on the activity: when set, the same item restarts
            // from 0, otherwise playNextValid advances.
            videoView.setOnCompletionListener(mp -> {
                try {
                    if (open_with_VideoPlayerActivity.repeatEnabled) {
                        seekPosition = 0;
                        videoView.seekTo(0);
                        if (hasAudioFocus()) {
                            if (isPlaying) {
                                videoView.start();
                            }
                        }
                        updateProgress();
                    } else {
                        playNextValid();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } else {
            stopSelf();
        }
    }

    /**
     * Advances with modulo wrap (4 items: index 3 becomes 0) and loads the URI before checking the
     * file.
     */
    public final void playNextValid() {
        currentIndex = (currentIndex + 1) % uriList.size();
        videoView.setVideoURI(uriList.get(currentIndex));
        seekPosition = 0;
        videoView.seekTo(0);
        if (Utils.videoFileIsCorrupted(this, mediaItems.get(currentIndex).path)) {
            skippedItems = 0;
            videoView.start();
        } else {
            // Shows a long custom toast for every rejected item, so several in a row each show
            // one.
            String message = getString(R.string.corrupted_video_message);
            View toastView = LayoutInflater.from(this).inflate(R.layout.custom_toast, null);
            ((TextView) toastView.findViewById(R.id.text)).setText(message);
            Toast toast = new Toast(this);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(toastView);
            toast.show();
            // Recursion ends after uriList.size() attempts, resetting the counter when none
            // passed.
            if (++skippedItems < uriList.size()) {
                playNextValid();
            } else {
                skippedItems = 0;
            }
        }
    }

    /**
     * Called from the focus callback through AppConfig.floatService1; it clears the progress
     * callbacks via updateProgress.
     */
    public final void pausePlayback() {
        videoView.pause();
        pauseView.setVisibility(View.GONE);
        playView.setVisibility(View.VISIBLE);
        isPlaying = false;
        updateProgress();
    }

    public final void updateProgress() {
        // VideoView reports -1 before the item is prepared, so the real maximum is set when
        // onPlayerPrepared calls this again.
        seekBar.setMax(videoView.getDuration());
        if (isPlaying) {
            // Re-posts itself every 10 ms, keeping seekPosition and the bar in step while playing.
            progressRunnable = new Runnable() {
                @Override
                public void run() {
                    seekPosition = videoView.getCurrentPosition();
                    seekBar.setProgress(seekPosition);

                    progressHandler.postDelayed(this, 10);
                }
            };
            progressHandler.postDelayed(progressRunnable, 1);
        } else {
            // Clears every pending callback on progressHandler, including runnables from earlier
            // calls.
            progressHandler.removeCallbacks(progressRunnable);
            progressHandler.removeCallbacksAndMessages(null);
        }

        // The listener is replaced on every call; only the latest one is attached.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // A drag by the user re-runs this method before seeking to the dragged offset;
                    // programmatic setProgress calls are ignored.
                    updateProgress();
                    videoView.seekTo(progress);
                }
            }

            // Pauses the video but leaves isPlaying unchanged, so releasing the thumb resumes only
            // if playback was on before the drag.
            public void onStartTrackingTouch(SeekBar seekBar) {
                videoView.pause();
                pauseView.setVisibility(View.GONE);
                playView.setVisibility(View.VISIBLE);
                updateProgress();
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isPlaying) {
                    pauseView.setVisibility(View.VISIBLE);
                    playView.setVisibility(View.GONE);
                    if (hasAudioFocus()) {
                        videoView.start();
                    }
                    updateProgress();
                }
            }
        });
    }

    /**
     * On API 26+ SEEK_CLOSEST lands on the exact frame rather than the nearest sync frame; either
     * seek runs only when focus is granted, and updateProgress then sets the bar maximum from the
     * now known duration.
     */
    public final void onPlayerPrepared(MediaPlayer mediaPlayer) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (hasAudioFocus()) {

                mediaPlayer.seekTo(seekPosition, MediaPlayer.SEEK_CLOSEST);
            }
        } else {
            if (hasAudioFocus()) {
                mediaPlayer.seekTo(seekPosition);
            }
        }
        updateProgress();
    }

    /**
     * Hides all three control rows; controlsVisible records that for other code to read.
     */
    public final void hideControls() {
        bottomControls.setVisibility(View.GONE);
        topControls.setVisibility(View.GONE);
        centerControls.setVisibility(View.GONE);
        controlsVisible = false;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        // Any change other than AUDIOFOCUS_LOSS pauses playback if it is running.
        if (focusChange != AudioManager.AUDIOFOCUS_LOSS) {
            if (isPlaying) {
                Log.d("vvvvvvvvvv", "iiiii------ else     " + isPlaying);
                isPlaying = true;
                // Acts on the published instance in AppConfig rather than on this one.
                AppConfig.floatService1.pausePlayback();
            }
        } else {
            // On a full loss focus is dropped; if AppConfig.isFloating is set playback resumes
            // once and the flag clears, otherwise playback pauses.
            audioManager.abandonAudioFocus(this);
            if (AppConfig.isFloating) {
                if (AppConfig.floatService1.hasAudioFocus()) {
                    AppConfig.floatService1.videoView.start();
                }
                AppConfig.floatService1.isPlaying = true;
                AppConfig.floatService1.pauseView.setVisibility(View.VISIBLE);
                AppConfig.floatService1.playView.setVisibility(View.GONE);
                AppConfig.floatService1.updateProgress();
                AppConfig.isFloating = false;
                return;
            }
            AppConfig.floatService1.pausePlayback();
        }
    }

    /**
     * Each call sends a new focus request, so checking focus also takes it.
     */
    public final boolean hasAudioFocus() {
        // Requests AUDIOFOCUS_GAIN, unlike the transient request in onCreate, with this service as
        // the listener.
        return this.audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * With EventBus's default thread mode this runs on the thread that posted the event.
     */
    @Subscribe
    public void OnMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.name.equalsIgnoreCase("FloatSongChange")) {
            // The service keeps its own lists, separate from the ones carried by the event.
            mediaItems = new ArrayList<>();
            this.uriList = new ArrayList<>();
            mediaItems.addAll(messageEvent.videoDataList1);
            this.uriList.addAll(messageEvent.videoUriList);
            currentIndex = messageEvent.mPosition;
            // seekPosition and isPlaying keep their current values for the new item.
            startPlayback();
        }
    }

    /**
     * Sends the current item's path and name as VideoModel JSON under the name loadFromFloat.
     */
    public final void notifyLoadFromFloat() {
        VideoModel videoModel = new VideoModel();
        videoModel.setSongPath(mediaItems.get(currentIndex).path);
        videoModel.setSongName(mediaItems.get(currentIndex).name);
        EventBus.getDefault().post(new MessageEvent("loadFromFloat", new Gson().toJson(videoModel)));
    }

}
