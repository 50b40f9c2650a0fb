/*
 * Plays a queue of MediaStore audio ids: a list, an index into it, and one MediaPlayer holding the
 * track at that index. Screens drive it through the IMusicService binder and the notification
 * drives it through start intents; both paths end in the same private methods. openCurrent loads a
 * track paused, and play starts it, requests audio focus and puts the service in the foreground.
 * Track completion, player errors and focus changes arrive as MediaPlayer and AudioManager
 * callbacks. Each state change is announced by a broadcast limited to this app's package.
 */
package com.zenlavex.hdplayer.mp4player.Musicplayer;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.provider.MediaStore;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicutilsClass.CLickBtnUtils;
import com.zenlavex.hdplayer.mp4player.Musicplayer.activities.IMusicService;
import com.zenlavex.hdplayer.mp4player.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plays a queue of MediaStore audio ids with one MediaPlayer, keeps the playback notification
 * (previous / play-pause / next) and tells the screens about changes through the five broadcasts
 * that BaseMediaActivity listens to.
 */
public class MusicService extends Service implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, AudioManager.OnAudioFocusChangeListener {
    public static final String PACKAGE = "com.zenlavex.hdplayer.mp4player.Musicplayer";
    public static final String PLAYSTATE_CHANGED = PACKAGE + ".playstatechanged";
    public static final String META_CHANGED = PACKAGE + ".metachanged";
    public static final String REFRESH = PACKAGE + ".refresh";
    public static final String PLAYLIST_CHANGED = PACKAGE + ".playlistchanged";
    public static final String TRACK_ERROR = PACKAGE + ".trackerror";
    public static final String TOGGLEPAUSE_ACTION = PACKAGE + ".togglepause";
    public static final String NEXT_ACTION = PACKAGE + ".next";
    public static final String PREVIOUS_ACTION = PACKAGE + ".previous";
    /**
     * These are the enqueue actions: NEXT inserts after the playing track and LAST appends to the
     * end.
     */
    public static final int NEXT = 2;
    public static final int LAST = 3;
    public static final int SHUFFLE_NONE = 0;
    public static final int SHUFFLE_NORMAL = 1;
    public static final int REPEAT_NONE = 0;
    public static final int REPEAT_CURRENT = 1;
    public static final int REPEAT_ALL = 2;
    private static final String CHANNEL_ID = "music_playback";
    /**
     * startForeground, notify and cancel all use this one id, so they update the same
     * notification.
     */
    private static final int NOTIFY_ID = 1001;

    /** The id of the playback notification; 0 while none has been posted. */
    public static int notificationId = 0;
    public static NotificationManagerCompat mNotificationManager;

    private final List<Long> mPlaylist = new ArrayList<>();
    /**
     * This is -1 while the queue is empty or nothing has been opened; otherwise it indexes
     * mPlaylist.
     */
    private int mPlayPos = -1;
    private int mShuffleMode = SHUFFLE_NONE;
    private int mRepeatMode = REPEAT_NONE;
    private MediaPlayer mPlayer;
    /**
     * This is true only after prepare succeeded for the current track. Each call that needs a
     * prepared player checks it first.
     */
    private boolean mPrepared;
    /**
     * This is set only when a transient focus loss paused playback, so regaining focus resumes in
     * that case alone.
     */
    private boolean mPausedByFocusLoss;
    private AudioManager mAudioManager;
    private String mTitle;
    private String mArtist;
    private String mAlbum;
    private long mAlbumId = -1;

    private final IMusicService.Stub mBinder = new IMusicService.Stub() {
        public void open(long[] list, int position, long sourceId, int sourceType) { MusicService.this.open(list, position); }
        public void enqueue(long[] list, int action, long sourceId, int sourceType) { MusicService.this.enqueue(list, action); }
        public void moveQueueItem(int from, int to) { MusicService.this.moveQueueItem(from, to); }
        public long[] getQueue() { return MusicService.this.getQueue(); }
        public int getQueuePosition() { return mPlayPos; }
        public void setQueuePosition(int index) { playAt(index); }
        public int removeTrack(long id) { return MusicService.this.removeTrack(id); }
        public boolean isPlaying() { return MusicService.this.isPlaying(); }
        public void play() { MusicService.this.play(); }
        public void pause() { MusicService.this.pause(); }
        public void next() { gotoNext(true); }
        public void prev() { MusicService.this.prev(); }
        public long position() { return mPrepared ? mPlayer.getCurrentPosition() : 0; }
        public long duration() { return mPrepared ? mPlayer.getDuration() : 0; }
        // The position is cast to int milliseconds for seekTo. The requested value is returned
        // whether or not a seek happened.
        public long seek(long pos) { if (mPrepared) mPlayer.seekTo((int) pos); return pos; }
        // Returns -1 while no track is loaded.
        public long getAudioId() { return mPlayPos >= 0 ? mPlaylist.get(mPlayPos) : -1; }
        public long getAlbumId() { return mAlbumId; }
        public String getTrackName() { return mTitle; }
        public String getArtistName() { return mArtist; }
        public String getAlbumName() { return mAlbum; }
        public int getShuffleMode() { return mShuffleMode; }
        public void setShuffleMode(int mode) { MusicService.this.setShuffleMode(mode); }
        public int getRepeatMode() { return mRepeatMode; }
        // The mode is stored as given, with no range check. MusicPlayerClass only sends the three
        // REPEAT_ values.
        public void setRepeatMode(int mode) { mRepeatMode = mode; notifyChange(PLAYSTATE_CHANGED); }
        public int getAudioSessionId() { return mPlayer.getAudioSessionId(); }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mNotificationManager = NotificationManagerCompat.from(this);
        // Notification channels exist only from API 26 on. IMPORTANCE_LOW keeps the playback
        // notification silent.
        if (Build.VERSION.SDK_INT >= 26) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Music playback", NotificationManager.IMPORTANCE_LOW));
        }
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // These listeners route the end of a track to onCompletion and player failures to onError.
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnErrorListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        if (TOGGLEPAUSE_ACTION.equals(action)) {
            if (isPlaying()) {
                pause();
            } else {
                play();
            }
        } else if (NEXT_ACTION.equals(action)) {
            gotoNext(true);
        } else if (PREVIOUS_ACTION.equals(action)) {
            prev();
        }
        // With START_NOT_STICKY, a service killed by the system is not recreated just to redeliver
        // a null intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        mAudioManager.abandonAudioFocus(this);
        mPlayer.release();
        if (mNotificationManager != null && notificationId != 0) {
            mNotificationManager.cancel(notificationId);
        }
        super.onDestroy();
    }

    private long[] getQueue() {
        long[] out = new long[mPlaylist.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = mPlaylist.get(i);
        }
        return out;
    }

    /** Replaces the queue; position -1 starts at a random track. */
    private void open(long[] list, int position) {
        mPlaylist.clear();
        for (long id : list) {
            mPlaylist.add(id);
        }
        if (position < 0) {
            // Position -1 picks a random index in [0, length). For example, 0.6 × 5 tracks gives
            // index 3.
            position = (int) (Math.random() * list.length);
        }
        if (mShuffleMode == SHUFFLE_NORMAL && !mPlaylist.isEmpty()) {
            // The chosen track is swapped to the front and only the rest is shuffled. For example,
            // [a, b, c, d] at position 2 becomes [c, b, a, d], then b, a and d are shuffled behind
            // c, and play starts at 0.
            Collections.swap(mPlaylist, 0, position);
            Collections.shuffle(mPlaylist.subList(1, mPlaylist.size()));
            position = 0;
        }
        notifyChange(PLAYLIST_CHANGED);
        openCurrent(position);
    }

    private void enqueue(long[] list, int action) {
        // With NEXT and a loaded track, the ids go right after the playing index; otherwise they
        // go to the end. For example, a queue of 5 playing index 1 gets the new ids from index 2,
        // and the old tracks from index 2 on shift right.
        int at = action == NEXT && mPlayPos >= 0 ? mPlayPos + 1 : mPlaylist.size();
        for (int i = 0; i < list.length; i++) {
            mPlaylist.add(at + i, list[i]);
        }
        notifyChange(PLAYLIST_CHANGED);
        // When nothing had been loaded yet, the first queue entry is opened and played.
        if (mPlayPos < 0) {
            openCurrent(0);
            play();
        }
    }

    private void moveQueueItem(int from, int to) {
        if (from == to || from < 0 || to < 0 || from >= mPlaylist.size() || to >= mPlaylist.size()) {
            return;
        }
        // Removing and then re-adding at to shifts the items in between, so the playing index is
        // corrected. For example, [a, b, c, d, e] playing d (3) with from 1 and to 4 gives [a, c,
        // d, e, b], where d is at 2, so mPlayPos is decremented.
        mPlaylist.add(to, mPlaylist.remove(from));
        if (mPlayPos == from) {
            mPlayPos = to;
        } else if (from < mPlayPos && to >= mPlayPos) {
            mPlayPos--;
        } else if (from > mPlayPos && to <= mPlayPos) {
            mPlayPos++;
        }
        notifyChange(PLAYLIST_CHANGED);
    }

    /** Takes every copy of the song out of the queue; the playing one moves on to the next. */
    private int removeTrack(long id) {
        int removed = 0;
        boolean current = false;
        // The loop walks backwards so that removing index i does not shift the indexes still to be
        // checked. Each removal at or before mPlayPos pulls the playing index down by one.
        for (int i = mPlaylist.size() - 1; i >= 0; i--) {
            if (mPlaylist.get(i) == id) {
                current |= i == mPlayPos;
                if (i <= mPlayPos) {
                    mPlayPos--;
                }
                mPlaylist.remove(i);
                removed++;
            }
        }
        if (current) {
            boolean wasPlaying = isPlaying();
            // mPlayPos + 1 is the track that followed the removed current one, clamped to the
            // queue. For example, [a, b, a, c] playing index 2 and removing a leaves [b, c] with
            // mPlayPos 0, so index 1 (c) opens. If the queue becomes empty, index 0 reaches
            // openCurrent's empty-queue branch.
            openCurrent(Math.max(0, Math.min(mPlayPos + 1, mPlaylist.size() - 1)));
            if (wasPlaying) {
                play();
            }
        }
        if (removed > 0) {
            notifyChange(PLAYLIST_CHANGED);
        }
        return removed;
    }

    private void setShuffleMode(int mode) {
        mShuffleMode = mode;
        if (mode == SHUFFLE_NORMAL && mPlayPos >= 0) {
            // Only the tracks after the playing one are shuffled, so the current track and the
            // ones before it keep their places.
            Collections.shuffle(mPlaylist.subList(mPlayPos + 1, mPlaylist.size()));
            notifyChange(PLAYLIST_CHANGED);
        }
        notifyChange(PLAYSTATE_CHANGED);
    }

    private void playAt(int index) {
        if (index >= 0 && index < mPlaylist.size()) {
            openCurrent(index);
            play();
        }
    }

    /** Loads the track at position into the player, paused. */
    private void openCurrent(int position) {
        // reset drops the previous track, and mPrepared stays false until prepare succeeds. Until
        // then play, position, duration and seek do nothing.
        mPlayer.reset();
        mPrepared = false;
        if (mPlaylist.isEmpty()) {
            mPlayPos = -1;
            mTitle = mArtist = mAlbum = null;
            mAlbumId = -1;
            // With an empty queue, all track info is cleared, the service leaves the foreground
            // and its notification is removed.
            stopForeground(true);
            if (notificationId != 0) {
                mNotificationManager.cancel(notificationId);
                notificationId = 0;
            }
            notifyChange(META_CHANGED);
            return;
        }
        mPlayPos = position;
        long id = mPlaylist.get(position);
        readMeta(id);
        try {
            mPlayer.setDataSource(this, ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id));
            // prepare is synchronous: it returns once the track is ready, or it throws.
            mPlayer.prepare();
            mPrepared = true;
        } catch (Exception e) {
            // A track that fails to load stays selected but unprepared. Screens learn of it
            // through TRACK_ERROR carrying the title, and META_CHANGED still follows.
            Intent error = new Intent(TRACK_ERROR).setPackage(getPackageName());
            error.putExtra("trackname", mTitle);
            sendBroadcast(error);
        }
        notifyChange(META_CHANGED);
    }

    private void readMeta(long id) {
        mTitle = mArtist = mAlbum = null;
        mAlbumId = -1;
        try (Cursor c = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"title", "artist", "album", "album_id"}, "_id=?", new String[]{String.valueOf(id)}, null)) {
            if (c != null && c.moveToFirst()) {
                mTitle = c.getString(0);
                mArtist = c.getString(1);
                mAlbum = c.getString(2);
                mAlbumId = c.getLong(3);
            }
        }
    }

    private boolean isPlaying() {
        return mPrepared && mPlayer.isPlaying();
    }

    private void play() {
        if (!mPrepared) {
            return;
        }
        mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        mPlayer.start();
        mPausedByFocusLoss = false;
        // Each play rebuilds the notification with the Pause action, marked ongoing, and keeps the
        // service in the foreground while sound plays.
        startForeground(NOTIFY_ID, buildNotification());
        notificationId = NOTIFY_ID;
        notifyChange(PLAYSTATE_CHANGED);
    }

    /** Pauses and leaves the foreground, so that the notification can be dismissed or cancelled. */
    private void pause() {
        if (isPlaying()) {
            mPlayer.pause();
        }
        // stopForeground(false) keeps the notification showing. It is reposted so the button
        // switches to Play.
        stopForeground(false);
        if (notificationId != 0) {
            mNotificationManager.notify(notificationId, buildNotification());
        }
        notifyChange(PLAYSTATE_CHANGED);
    }

    private void prev() {
        // && binds tighter than ||, so the current track restarts when more than 2000 ms have
        // played or when it is first in the queue. For example, at 3.5 s previous rewinds, while
        // at 1.2 s on index 4 it opens index 3.
        if (mPrepared && mPlayer.getCurrentPosition() > 2000 || mPlayPos <= 0) {
            if (mPrepared) {
                mPlayer.seekTo(0);
            }
            return;
        }
        openCurrent(mPlayPos - 1);
        play();
    }

    /** Moves to the next track; at the end of the queue it wraps only when repeating all (or asked by the user). */
    private void gotoNext(boolean byUser) {
        if (mPlaylist.isEmpty()) {
            return;
        }
        int next = mPlayPos + 1;
        if (next >= mPlaylist.size()) {
            // When a track ends by itself on the last index, playback stops there unless the
            // repeat mode is REPEAT_ALL. A next pressed by the user always wraps to index 0.
            if (!byUser && mRepeatMode != REPEAT_ALL) {
                pause();
                return;
            }
            next = 0;
        }
        openCurrent(next);
        play();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mRepeatMode == REPEAT_CURRENT) {
            // Repeat-current replays the already prepared track directly, without reopening it.
            mPlayer.seekTo(0);
            mPlayer.start();
        } else {
            gotoNext(false);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Intent error = new Intent(TRACK_ERROR).setPackage(getPackageName());
        error.putExtra("trackname", mTitle);
        sendBroadcast(error);
        openCurrent(mPlayPos);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion. The same track is reopened paused, not skipped.
        return true;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // A permanent loss pauses without setting mPausedByFocusLoss, so a later gain does not
        // resume. A transient loss, including one that allows ducking, pauses and remembers why.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            pause();
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            if (isPlaying()) {
                mPausedByFocusLoss = true;
                pause();
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN && mPausedByFocusLoss) {
            play();
        }
    }

    private void notifyChange(String what) {
        sendBroadcast(new Intent(what).setPackage(getPackageName()));
    }

    private PendingIntent serviceIntent(String action) {
        // The action's hash is the request code, so each notification button gets its own
        // PendingIntent. Tapping a button starts this service again, and onStartCommand handles
        // the action.
        return PendingIntent.getService(this, action.hashCode(), new Intent(this, MusicService.class).setAction(action),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private android.app.Notification buildNotification() {
        // This one value sets both the Pause/Play button and whether the notification is ongoing.
        boolean playing = isPlaying();
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.vm_ic_music_selected)
                .setContentTitle(mTitle)
                .setContentText(mArtist)
                .setOngoing(playing)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentIntent(PendingIntent.getActivity(this, 0, CLickBtnUtils.getNowPlayingIntent(this),
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
                .addAction(R.drawable.ic_music_previous, "Previous", serviceIntent(PREVIOUS_ACTION))
                .addAction(playing ? R.drawable.vm_ic_pause_white : R.drawable.vm_ic_play_white, playing ? "Pause" : "Play",
                        serviceIntent(TOGGLEPAUSE_ACTION))
                .addAction(R.drawable.ic_music_next, "Next", serviceIntent(NEXT_ACTION))
                .build();
    }
}
