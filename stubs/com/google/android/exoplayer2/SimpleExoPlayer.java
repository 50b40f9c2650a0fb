// Stand-in for ExoPlayer 2 (not served by any registry): the player, doing its work over
// android.media.MediaPlayer (IDLE -> BUFFERING while preparing -> READY -> ENDED at completion).
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.ArrayList;

public class SimpleExoPlayer implements Player {
    private final Context context;
    private final ArrayList<Player.EventListener> listeners = new ArrayList<>();
    private final ArrayList<VideoListener> videoListeners = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long pendingPosition;
    private float volume = 1f;
    private int scalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT;

    SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        releaseMediaPlayer();
        if (resetPosition) {
            pendingPosition = 0;
        }
        MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setOnPreparedListener(p -> {
            if (p != mediaPlayer) return;
            mp.setVolume(volume, volume);
            mp.setVideoScalingMode(scalingMode);
            if (pendingPosition > 0) mp.seekTo((int) pendingPosition);
            setState(STATE_READY);
            if (playWhenReady) mp.start();
        });
        mp.setOnCompletionListener(p -> {
            if (p == mediaPlayer) setState(STATE_ENDED);
        });
        mp.setOnErrorListener((p, what, extra) -> {
            if (p != mediaPlayer) return true;
            setState(STATE_IDLE);
            for (Player.EventListener l : new ArrayList<>(listeners)) l.onPlayerError(new ExoPlaybackException("MediaPlayer error " + what + "/" + extra));
            return true;
        });
        mp.setOnVideoSizeChangedListener((p, w, h) -> {
            // Rotation is always 0 and pixel ratio 1 here, where ExoPlayer reports them from the
            // video format.
            for (VideoListener l : new ArrayList<>(videoListeners)) l.onVideoSizeChanged(w, h, 0, 1f);
        });
        mp.setOnInfoListener((p, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                for (VideoListener l : new ArrayList<>(videoListeners)) l.onRenderedFirstFrame();
            }
            return false;
        });
        try {
            if (surfaceHolder != null) mp.setDisplay(surfaceHolder);
            mp.setDataSource(context, mediaSource.getUri());
            setState(STATE_BUFFERING);
            mp.prepareAsync();
        } catch (Exception e) {
            setState(STATE_IDLE);
            for (Player.EventListener l : new ArrayList<>(listeners)) l.onPlayerError(new ExoPlaybackException(String.valueOf(e)));
        }
    }

    public void release() {
        releaseMediaPlayer();
        state = STATE_IDLE;
        listeners.clear();
        videoListeners.clear();
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void setState(int newState) {
        state = newState;
        for (Player.EventListener l : new ArrayList<>(listeners)) l.onPlayerStateChanged(playWhenReady, state);
    }

    public void stop() {
        releaseMediaPlayer();
        setState(STATE_IDLE);
    }

    public void pause() {
        setPlayWhenReady(false);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (state == STATE_READY) {
            if (playWhenReady && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            } else if (!playWhenReady && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        for (Player.EventListener l : new ArrayList<>(listeners)) l.onPlayerStateChanged(playWhenReady, state);
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public boolean isPlaying() {
        return state == STATE_READY && mediaPlayer.isPlaying();
    }

    public int getPlaybackState() {
        return state;
    }

    public long getDuration() {
        // Gives 0 before preparation, where ExoPlayer gives C.TIME_UNSET for an unknown duration.
        return state == STATE_READY || state == STATE_ENDED ? mediaPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return state == STATE_READY || state == STATE_ENDED ? mediaPlayer.getCurrentPosition() : pendingPosition;
    }

    public void seekTo(long positionMs) {
        pendingPosition = positionMs;
        if (state == STATE_READY || state == STATE_ENDED) {
            mediaPlayer.seekTo((int) positionMs);
            if (state == STATE_ENDED) setState(STATE_READY);
        }
        // Fires at once, before MediaPlayer has finished seeking; ExoPlayer calls it only after
        // the seek has been processed.
        for (Player.EventListener l : new ArrayList<>(listeners)) l.onSeekProcessed();
    }

    /**
     * The window index is ignored, unlike ExoPlayer, which seeks to that window of the timeline.
     */
    public void seekTo(int windowIndex, long positionMs) {
        seekTo(positionMs);
    }

    public void seekToDefaultPosition() {
        seekTo(0);
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (state == STATE_READY) mediaPlayer.setVolume(volume, volume);
    }

    public float getVolume() {
        return volume;
    }

    public void setVideoScalingMode(int videoScalingMode) {
        scalingMode = videoScalingMode;
        if (state == STATE_READY) mediaPlayer.setVideoScalingMode(videoScalingMode);
    }

    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
    }
}
