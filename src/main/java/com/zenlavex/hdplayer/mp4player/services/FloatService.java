/*
 * Plays a list of videos in a draggable floating overlay window with seek, play/pause,
 * previous/next, open-in-player and close controls. onStartCommand reads the list from shared
 * preferences as Gson JSON and the start state from intent extras, inflates the overlay, wires its
 * listeners, calls preparePlayer and then adds the window. preparePlayer, the Next/Prev buttons,
 * playNextVideo and the completion listener all share currentIndex, seekPosition and isPlaying,
 * while updateProgress polls the VideoView on a main-looper handler to move the seek bar.
 * AppConfig.floatService publishes the running instance, and AppConfig.isPremium marks playback
 * that a later focus gain may resume.
 */
package com.zenlavex.hdplayer.mp4player.services;

import android.annotation.SuppressLint;
import android.app.Service;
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
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.gson.Gson;
import com.zenlavex.hdplayer.mp4player.Activity.BaseMediaActivity;
import com.zenlavex.hdplayer.mp4player.Activity.VideoPlayerActivity;
import com.zenlavex.hdplayer.mp4player.Model.MessageEvent;
import com.zenlavex.hdplayer.mp4player.Model.VideoModel;
import com.zenlavex.hdplayer.mp4player.R;
import com.zenlavex.hdplayer.mp4player.helper.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;

import androidx.core.app.NotificationCompat;

import app.config.AppConfig;

import app.floatwindow.SendFloatMessageTask;
import app.floatwindow.FloatServiceResizeListener;
import app.floatwindow.FloatControlsGestureListener;
import app.floatwindow.FloatServicePreparedListener;
import app.floatwindow.FloatServiceDragListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@SuppressLint("WrongConstant")
public class FloatService extends Service implements View.OnClickListener , AudioManager.OnAudioFocusChangeListener {

    /**
     * Playback position in milliseconds. The progress runnable rewrites it on every tick, track
     * changes reset it to 0, and it is handed to VideoPlayerActivity on open and stored as the
     * current duration on close.
     */
    public int seekPosition = 0;
    public VideoView videoView;

    public String directoryId;
    /**
     * These are placeholder sizes. onStartCommand replaces expandedSize with the display size and
     * collapsedSize with 150x100 sdp.
     */
    public Point expandedSize = new Point(2000, 4000);
    public Point collapsedSize = new Point(0, 0);

    public Float dragOffset = 0f;
    public boolean initialized = true;

    public AudioManager audioManager;

    public Handler handler;
    public String videoPath;
    /**
     * The wanted play state. preparePlayer and the repeat path start the video only while it is
     * true, and onAudioFocusChange reads it to decide whether to pause or resume.
     */
    public boolean isPlaying = true;

    // Window Manager Variable
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public View overlayView;
    public GestureDetector gestureDetector;
    public LinearLayout topControls, centerControls, bottomControls;
    public AppCompatImageView resizeButton;
    public AppCompatImageView playPauseButton, playButton;
    /**
     * Filled in onStartCommand from the default display, and then copied into expandedSize.
     */
    public final Point screenSize = new Point(0, 0);
    public AppCompatSeekBar seekBar;
    public Runnable progressRunnable;

    public AppCompatTextView songNameText;
    public int currentIndex = 0;

    /**
     * Null until onStartCommand gets extras or a FloatSongChange event arrives. preparePlayer
     * stops the service when it is null or empty.
     */
    public ArrayList<VideoModel> videoList;

    /**
     * whereFrom and directoryId come from the start intent and are only passed back to
     * VideoPlayerActivity.
     */
    public int whereFrom;

    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is not supported, so the service is only started.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Publishes this instance so onAudioFocusChange and other code can reach it. onDestroy
        // clears it only if it still points here.
        AppConfig.floatService = this;
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // This transient request's result is ignored. Each later start asks for full focus through
        // gainAudioFocus.
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        // Registered once; onDestroy unregisters the same object.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // On API 26+ the service is promoted with notification id 10, and stopForeground(true)
        // then drops the foreground state and removes that notification right away.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationCompat.Builder notification = new NotificationCompat.Builder(this, "com.sample.video.playerNotificationService").setSmallIcon(R.mipmap.ic_launcher);
            startForeground(10, notification.build());
            stopForeground(true);
        }
        // Without extras, the list, path and positions keep the values from an earlier start. A
        // missing "videoDataList" yields an empty string, which Gson parses to null, so
        // preparePlayer then stops the service.
        if (intent != null && intent.getExtras() != null) {
            SharedPreferences mPrefs = getSharedPreferences("allvideo", MODE_PRIVATE);
            // The nested token carries the generic ArrayList<VideoModel> type that Gson needs to
            // build typed list elements.
            Type type = new VideoListTypeToken.VideoModels().getType();
            videoList = new Gson().fromJson(mPrefs.getString("videoDataList", ""), type);

            // videoPath comes from the "path" extra and is not read from videoList at currentIndex
            // here.
            videoPath = intent.getStringExtra("path");
            currentIndex = intent.getExtras().getInt("position", 0);
            seekPosition = intent.getExtras().getInt("seekPositionFloat", 0);
            whereFrom = intent.getExtras().getInt("whereFrom", 0);
            directoryId = intent.getExtras().getString("dirId");
        }

        // A second start replaces the window the first one added.
        if (overlayView != null) {
            // windowManager still holds the manager from the earlier start, so the old window is
            // removed before a new one is inflated.
            windowManager.removeView(overlayView);
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The view is inflated with no parent, so its window size comes from layoutParams below.
        overlayView = inflater.inflate(R.layout.float_service_overlay, null);

        // Find the VideoView by its ID
        videoView = overlayView.findViewById(R.id.vvVideo);
        seekBar = overlayView.findViewById(R.id.fsSeekbar);

        topControls = overlayView.findViewById(R.id.llTopControls);
        centerControls = overlayView.findViewById(R.id.llCenterControls);
        bottomControls = overlayView.findViewById(R.id.llBottomControls);

        AppCompatImageView closeButton = overlayView.findViewById(R.id.ivClose);
        resizeButton = overlayView.findViewById(R.id.ivResize);
        AppCompatImageView openPlayerButton = overlayView.findViewById(R.id.ivOpenPlayer);
        AppCompatImageView prevButton = overlayView.findViewById(R.id.ivPrev);
        playPauseButton = overlayView.findViewById(R.id.ivPlayPause);
        playButton = overlayView.findViewById(R.id.iv_play);
        AppCompatImageView nextButton = overlayView.findViewById(R.id.ivNext);
        songNameText = overlayView.findViewById(R.id.tvSongName);

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        closeButton.setOnClickListener(this);
        openPlayerButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        gestureDetector = new GestureDetector(this, new FloatControlsGestureListener(this));

        // Runs before the window exists. If it calls stopSelf, this method still goes on to add
        // the window, and onDestroy removes it.
        preparePlayer();

        int LAYOUT_FLAG;
        // TYPE_APPLICATION_OVERLAY is required for overlays from API 26 on, and TYPE_PHONE is used
        // below that. Both need the overlay permission, or addView throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
        }

        // The starting window is 180x120 sdp, with each dimension resource converted to pixels and
        // rounded.
        Point videoPlayerWindowSize = new Point(Math.round(getResources().getDimension(R.dimen._180sdp)), Math.round(getResources().getDimension(R.dimen._120sdp)));
        layoutParams = new WindowManager.LayoutParams(
                videoPlayerWindowSize.x,
                videoPlayerWindowSize.y,
                LAYOUT_FLAG,
                // Make the window not focusable
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );

        // Initialize layout params
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        // Because the gravity is START|TOP, these values are pixel offsets from the top-left
        // corner.
        layoutParams.x = 100;                                                                                                   // initial position of float window
        layoutParams.y = 200;

        windowManager.getDefaultDisplay().getSize(screenSize);
        // These sizes are the resize limits: 150x100 sdp when collapsed and the full display size
        // when expanded.
        collapsedSize = new Point(Math.round(getResources().getDimension(R.dimen._150sdp)), Math.round(getResources().getDimension(R.dimen._100sdp)));
        expandedSize = new Point(screenSize.x, screenSize.y);

        // Add the overlay view to the window manager
        windowManager.addView(overlayView, layoutParams);

        // Set drag or resize listener
        resizeButton.setOnTouchListener(new FloatServiceResizeListener(this));
        // A drag on any part of the overlay moves the window, while touches on the resize button
        // go to the resize listener.
        overlayView.setOnTouchListener(new FloatServiceDragListener(this));

        // If the system kills the service, it restarts it and hands back the last intent, so the
        // list and position are read again.
        return START_REDELIVER_INTENT;
    }

    @Subscribe
    public void OnMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.name.equalsIgnoreCase("FloatSongChange")) {
            videoList = new ArrayList<>();
            videoList.addAll(messageEvent.videoDataList);

            currentIndex = messageEvent.mPosition;
            // With an empty list, videoPath keeps its old value and preparePlayer stops the
            // service.
            if (!videoList.isEmpty()) {
                videoPath = videoList.get(currentIndex).getSongPath();
            }
            preparePlayer();
        }

    }

    /**
     * Loads videoPath into the VideoView at seekPosition and shows the name of
     * videoList[currentIndex]. currentIndex must be within the list, and the views must already be
     * bound by onStartCommand.
     */
    public final void preparePlayer() {
        if (videoList != null && videoList.size() > 0) {

            String songName = videoList.get(currentIndex).getSongName();
            // Set the song name to the AppCompatTextView
            songNameText.setText(songName);

            // Create a handler to update the SeekBar progress
            handler = new Handler(Looper.getMainLooper());

            // Set up the onPrepared listener to delay the start of playback
            videoView.setOnPreparedListener(new FloatServicePreparedListener(this));

            videoView.setVideoURI(Uri.parse(videoPath));
            videoView.requestFocus();
            // This seek happens before preparation. onVideoPrepared seeks again once the player is
            // ready.
            videoView.seekTo(seekPosition);

            // Request audio focus when starting playback
            if (gainAudioFocus() && isPlaying) {
                videoView.start();
            }

            // On completion, the current item restarts when VideoPlayerActivity.repeatEnabled is
            // set; otherwise playback advances. Exceptions from either path are logged and
            // swallowed.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    try {
                        // The static repeat flag of VideoPlayerActivity is read again at every
                        // completion.
                        if (VideoPlayerActivity.repeatEnabled) {
                            // If loop playback is enabled, restart the video
                            seekPosition = 0;
                            videoView.seekTo(0);
                            if (gainAudioFocus() && isPlaying) {
                                videoView.start();
                            }
                            updateProgress();
                        } else {
                            // Otherwise continue with the next video
                            playNextVideo();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });

        } else {
            // With no list there is nothing to play, so the service stops itself.
            stopSelf();
        }
    }

    // Handle video preparation
    public final void onVideoPrepared(MediaPlayer mp) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (gainAudioFocus())
                mp.seekTo(seekPosition, MediaPlayer.SEEK_CLOSEST);
        } else {
            if (gainAudioFocus())
                mp.seekTo(seekPosition);
        }
        updateProgress();

    }

    // Method to update the SeekBar progress
    public final void updateProgress() {
        Log.d("vvvvvvvvvv", "iiiii----22--      " + isPlaying);

        // VideoView returns -1 here until the player is prepared.
        seekBar.setMax(videoView.getDuration()); // Set max duration of the SeekBar

        // Set up a Runnable to update the SeekBar progress periodically
        if (isPlaying) {
            progressRunnable = new Runnable() {
                @Override
                public void run() {
                    seekPosition = videoView.getCurrentPosition(); // Get current playback position
                    seekBar.setProgress(seekPosition); // Update SeekBar progress

                    handler.postDelayed(this, 10); // Update SeekBar every 10 milliseconds
                }
            };
            handler.postDelayed(progressRunnable, 1); // Start updating SeekBar progress
        } else {
            handler.removeCallbacks(progressRunnable);
            // Passing null removes every pending runnable and message on this handler, including
            // runnables posted by earlier calls.
            handler.removeCallbacksAndMessages(null);
        }
        // The listener is replaced on every call, so only the newest one is active.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek the video. The runnable's setProgress calls report fromUser
                // as false and do not come back in here.
                if (fromUser) {
                    updateProgress();
                    videoView.seekTo(progress); // Seek the video to the new position when user is adjusting the SeekBar
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // isPlaying is left unchanged, so onStopTrackingTouch can tell whether to resume
                // after the drag.
                videoView.pause();
                playPauseButton.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                updateProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.d("vvvvvvvvvv", "iiiii----2--      ");
                // Resumes only if the player was playing before the drag; a user-paused player
                // stays paused.
                if (isPlaying) {
                    playPauseButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.GONE);
                    if (gainAudioFocus())
                        videoView.start(); // Resume video playback when tracking touch stops
                    updateProgress();
                }
            }
        });
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        Log.d("vvvvvvvvvv", "iiiii------      " + focusChange);
        // A gain resumes playback that a focus change paused (pausePlayback sets isPremium).
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            if (!isPlaying && AppConfig.isPremium) {
                // performClick runs the iv_play branch of onClick.
                playButton.performClick();
            }
            return;
        }
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            audioManager.abandonAudioFocus(this);
            // Resume the float player if the flag was set by its own controls
            if (AppConfig.isPremium) {
                Log.d("vvvvvvvvvv", "iiiii-----2222-      ");
                // This acts on the published instance rather than on this.
                FloatService service = AppConfig.floatService;
                if (service.gainAudioFocus()) {
                    service.videoView.start();
                }
                service.isPlaying = true;
                service.playPauseButton.setVisibility(View.VISIBLE);
                service.playButton.setVisibility(View.GONE);
                service.updateProgress();
                AppConfig.isPremium = false;
                return;
            }
            // When isPremium is false, execution falls through to pausePlayback below, which sets
            // isPremium to true.
            Log.d("vvvvvvvvvv", "iiiii-----11111-      ");
        } else {
            if (!isPlaying) {
                return;
            }
            Log.d("vvvvvvvvvv", "iiiii------ else     " + isPlaying);
            isPlaying = true;
        }
        AppConfig.floatService.pausePlayback();
    }

    /**
     * Sets isPremium so that a later focus gain resumes playback. Setting isPlaying to false makes
     * updateProgress stop the polling.
     */
    public final void pausePlayback() {
        AppConfig.isPremium = true;
        videoView.pause();
        playPauseButton.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        isPlaying = false;
        updateProgress();
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivOpenPlayer) {
            // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a service context.
            // The overlay then stops, and the activity takes over from the same item and position.
            Intent i = new Intent(FloatService.this, VideoPlayerActivity.class);
            i.putExtra("path", videoList.get(currentIndex).getSongPath());
            i.putExtra("name", videoList.get(currentIndex).getSongName());
            i.putExtra("position", currentIndex);
            i.putExtra("seekPosition", seekPosition);
            i.putExtra("whereFrom", whereFrom);
            i.putExtra("dirId", directoryId);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            stopSelf();
        } else if (id == R.id.ivNext) {
            // Next sets isPremium so a focus change can resume the track it started.
            AppConfig.isPremium = true;
            Log.e("Mira--", "size----" + videoList.size());
            Log.e("Mira--", "size----" + currentIndex);

            // Next wraps around. With 3 items, index 2 moves to 0.
            if (currentIndex < videoList.size() - 1) {
                ++currentIndex;
            } else {
                currentIndex = 0;
            }

            String songName = videoList.get(currentIndex).getSongName();
            songNameText.setText(songName);

            if (videoView != null && videoView.isPlaying()) {
                videoView.pause();
            }
            Log.e("Mira--", "size---path-" + videoList.get(currentIndex).getSongPath());
            videoView.setVideoURI(Uri.parse(videoList.get(currentIndex).getSongPath()));
            videoView.requestFocus();
            seekPosition = 0;
            videoView.seekTo(seekPosition);
            // Request audio focus when starting playback
            if (gainAudioFocus()) {
                videoView.start();
            }
            playButton.setVisibility(View.GONE);
            playPauseButton.setVisibility(View.VISIBLE);
            isPlaying = true;
            seekPosition = 0;
        } else if (id == R.id.ivPrev) {
            AppConfig.isPremium = true;
            Log.e("Mira--", "size--111--" + videoList.size());
            // An index past the end, for example after the list shrank, is clamped to the last
            // item, which is then restarted, and SendFloatMessageTask is posted 20 ms later. At
            // index 0 nothing happens, so Prev does not wrap as Next does.
            if (currentIndex >= videoList.size()) {
                currentIndex = videoList.size() - 1;
                String songName = videoList.get(currentIndex).getSongName();
                songNameText.setText(songName);

                videoView.pause();
                videoView.setVideoURI(Uri.parse(videoList.get(currentIndex).getSongPath()));
                videoView.requestFocus();
                seekPosition = 0;
                videoView.seekTo(seekPosition);
                if (gainAudioFocus()) {
                    videoView.start();
                }
                playButton.setVisibility(View.GONE);
                playPauseButton.setVisibility(View.VISIBLE);
                isPlaying = true;
                seekPosition = 0;

                final Handler handler = new Handler(Looper.getMainLooper());
                final SendFloatMessageTask messageTask = new SendFloatMessageTask(this);
                handler.postDelayed(messageTask, 20);
            } else if (currentIndex > 0) {
                --currentIndex;
                String songName = videoList.get(currentIndex).getSongName();
                songNameText.setText(songName);
                if (videoView != null && videoView.isPlaying()) {
                    videoView.pause();
                }
                videoView.setVideoURI(Uri.parse(videoList.get(currentIndex).getSongPath()));
                videoView.requestFocus();
                seekPosition = 0;
                videoView.seekTo(seekPosition);
                if (gainAudioFocus()) {
                    videoView.start();
                }
                playButton.setVisibility(View.GONE);
                playPauseButton.setVisibility(View.VISIBLE);
                isPlaying = true;
                seekPosition = 0;
            }
        } else if (id == R.id.ivPlayPause) {
            // A tap while already paused is ignored.
            if (!isPlaying) return;
            Log.d("vvvvvvvvvv", "iiiii----1--      " + isPlaying);
            videoView.pause();
            playButton.setVisibility(View.VISIBLE);
            playPauseButton.setVisibility(View.GONE);
            // The position is stored so that iv_play resumes from the same point.
            seekPosition = videoView.getCurrentPosition();
            isPlaying = false;
            // A user pause is not resumed by a later focus gain.
            AppConfig.isPremium = false;
            updateProgress();
        } else if (id == R.id.iv_play) {
            // Play seeks to the stored position, and it starts only if focus is granted and the
            // player was paused.
            videoView.seekTo(seekPosition);
            // Request audio focus when starting playback
            if (gainAudioFocus() && !isPlaying) {
                videoView.start();
            }
            playPauseButton.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
            isPlaying = true;
            updateProgress();
        } else if (id == R.id.ivClose) {
            // Saves a snapshot of the current item with seekPosition as its current duration, once
            // with typeVal 0 as the latest played item and once with typeVal 1 for the recent
            // list, before the service stops.
            VideoModel videoModel = new VideoModel();
            videoModel.setBoolean_selected(false);
            videoModel.setSongPath(videoList.get(currentIndex).getSongPath());
            videoModel.setSongName(videoList.get(currentIndex).getSongName());
            videoModel.setSongAlbum(videoList.get(currentIndex).getSongAlbum());
            videoModel.setSongThumb(videoList.get(currentIndex).getSongThumb());
            videoModel.setSongDuration(videoList.get(currentIndex).getSongDuration());
            videoModel.setSongSize(videoList.get(currentIndex).getSongSize());
            videoModel.setDateAdded(videoList.get(currentIndex).getDateAdded());
            videoModel.setDateModified(videoList.get(currentIndex).getDateModified());
            videoModel.setCurrDuration(seekPosition);
            videoModel.setTypeVal(0);
            BaseMediaActivity.setLatestVideo(getApplicationContext(), "prefLatestPlay", videoModel);
            videoModel.setTypeVal(1);
            BaseMediaActivity.checkAndAddToRecentList(getApplicationContext(), videoModel);
            stopSelf();
        }
    }


    /**
     * Starts the next playable item regardless of isPlaying or audio focus. Example: with 4 items
     * at index 3, it tries 0, 1, 2 and then 3; if none passes, the index ends back at 3 and
     * nothing new starts. An empty list skips the loop and avoids % 0.
     */
    public final void playNextVideo() {
        AppConfig.isPremium = true;
        // Advances, wrapping past the end like Next. Playback starts only when
        // Utils.videoFileIsCorrupted returns true (a playable video) for the new item; otherwise
        // the following one is tried, once round the list.
        for (int tried = 0; tried < videoList.size(); tried++) {
            currentIndex = (currentIndex + 1) % videoList.size();
            if (Utils.videoFileIsCorrupted(this, videoList.get(currentIndex).getSongPath())) {
                songNameText.setText(videoList.get(currentIndex).getSongName());
                videoView.setVideoURI(Uri.parse(videoList.get(currentIndex).getSongPath()));
                videoView.requestFocus();
                seekPosition = 0;
                videoView.seekTo(0);
                videoView.start();
                return;
            }
        }
    }

    /**
     * Asks for full AUDIOFOCUS_GAIN on every call, with this as the listener, so later changes
     * reach onAudioFocusChange.
     */
    public final boolean gainAudioFocus() {
        // Request audio focus
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            return true;
        }
        return false;
    }

    @Override
    public final void onDestroy() {
        // Removes the window, unregisters from EventBus and releases audio focus. The static
        // reference is cleared only if no newer instance has replaced it.
        super.onDestroy();
        // Remove the overlay view when the service is destroyed
        if (overlayView != null) {
            windowManager.removeView(overlayView);
        }
        EventBus.getDefault().unregister(this);
        audioManager.abandonAudioFocus(this);
        if (AppConfig.floatService == this) {
            AppConfig.floatService = null;
        }

        // handler is null if preparePlayer never reached its list branch. The resulting exception
        // is caught and logged.
        try {
            handler.removeCallbacks(progressRunnable); // Stop updating SeekBar progress
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
