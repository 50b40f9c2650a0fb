/*
 * Gives screens static access to the playback service through one shared IMusicService reference.
 * bindToService starts the service, binds it through a ServiceBinder and records a ServiceToken
 * for the calling context. When the connection arrives, the binder stores the remote interface in
 * mService, and unbindFromService later undoes the binding for a token. Each query and command
 * checks mService and catches RemoteException, falling back to a default such as -1, 0, false or
 * an empty array. playAll, playNext, addToQueue and shuffleAll replace or extend the service's
 * queue.
 */
package com.zenlavex.hdplayer.mp4player.Musicplayer;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.widget.Toast;

import com.zenlavex.hdplayer.mp4player.Musicplayer.Classloaders.Loader_Song;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicutilsClass.MusicUtilsCLass;
import com.zenlavex.hdplayer.mp4player.Musicplayer.activities.IMusicService;
import com.zenlavex.hdplayer.mp4player.Musicplayer.models.Song_Model;

import java.util.List;
import java.util.WeakHashMap;

/**
 * Static front over the bound MusicService. Every call is safe while the service is not bound:
 * queries answer "nothing playing" and commands do nothing.
 */
public class MusicPlayerClass {
    /**
     * This is shared by every bound screen. Whichever ServiceBinder connects sets it, a disconnect
     * clears it, and the calls below read it.
     */
    public static IMusicService mService = null;
    /**
     * The owning context is a weak key, so a context that is garbage-collected without unbinding
     * drops out of the map.
     */
    private static final WeakHashMap<Context, ServiceToken> mConnectionMap = new WeakHashMap<>();

    /** Binds the screen to the service; a context already bound gets its existing token back. */
    public static ServiceToken bindToService(Context context, ServiceConnection callback) {
        ServiceToken token = mConnectionMap.get(context);
        if (token != null) {
            return token;
        }
        // For an activity embedded in a parent activity, the parent does the starting and binding.
        Activity parent = context instanceof Activity ? ((Activity) context).getParent() : null;
        ContextWrapper wrapper = new ContextWrapper(parent != null ? parent : context);
        // A started service keeps running after its last client unbinds, so playback can continue
        // when no screen is bound.
        wrapper.startService(new Intent(wrapper, MusicService.class));
        ServiceBinder binder = new ServiceBinder(callback);
        // Flag 0 means bindService does not create the service itself; the startService call above
        // does that. When binding fails, nothing is recorded and null is returned.
        if (wrapper.bindService(new Intent(wrapper, MusicService.class), binder, 0)) {
            token = new ServiceToken(wrapper, context, binder);
            mConnectionMap.put(context, token);
            return token;
        }
        return null;
    }

    public static void unbindFromService(ServiceToken token) {
        // Only a token that is still registered gets unbound, so a second call with the same token
        // returns early.
        if (token == null || mConnectionMap.remove(token.owner) == null) {
            return;
        }
        token.wrappedContext.unbindService(token.binder);
    }

    public static String getTrackName() {
        try {
            return mService != null ? mService.getTrackName() : null;
        } catch (RemoteException e) {
            return null;
        }
    }

    public static String getArtistName() {
        try {
            return mService != null ? mService.getArtistName() : null;
        } catch (RemoteException e) {
            return null;
        }
    }

    /**
     * -1 means no current track, which matches what the service reports when its queue position is
     * negative.
     */
    public static long getCurrentAudioId() {
        try {
            return mService != null ? mService.getAudioId() : -1;
        } catch (RemoteException e) {
            return -1;
        }
    }

    public static long getCurrentAlbumId() {
        try {
            return mService != null ? mService.getAlbumId() : -1;
        } catch (RemoteException e) {
            return -1;
        }
    }

    public static boolean isPlaying() {
        try {
            return mService != null && mService.isPlaying();
        } catch (RemoteException e) {
            return false;
        }
    }

    public static void playOrPause() {
        try {
            if (mService != null) {
                // The current state is read from the service each time, so the toggle follows the
                // service and not any state cached on the screen.
                if (mService.isPlaying()) {
                    mService.pause();
                } else {
                    mService.play();
                }
            }
        } catch (RemoteException ignored) {
        }
    }

    public static void next() {
        try {
            if (mService != null) {
                mService.next();
            }
        } catch (RemoteException ignored) {
        }
    }

    public static void previous() {
        try {
            if (mService != null) {
                mService.prev();
            }
        } catch (RemoteException ignored) {
        }
    }

    public static long position() {
        try {
            return mService != null ? mService.position() : 0;
        } catch (RemoteException e) {
            return 0;
        }
    }

    public static long duration() {
        try {
            return mService != null ? mService.duration() : 0;
        } catch (RemoteException e) {
            return 0;
        }
    }

    public static void seek(long pos) {
        try {
            if (mService != null) {
                mService.seek(pos);
            }
        } catch (RemoteException ignored) {
        }
    }

    public static int getShuffleMode() {
        try {
            return mService != null ? mService.getShuffleMode() : MusicService.SHUFFLE_NONE;
        } catch (RemoteException e) {
            return MusicService.SHUFFLE_NONE;
        }
    }

    public static void cycleShuffle() {
        try {
            if (mService != null) {
                // Toggles between the two shuffle modes. Turning shuffle on makes the service
                // reshuffle the tracks after the current one.
                mService.setShuffleMode(mService.getShuffleMode() == MusicService.SHUFFLE_NONE
                        ? MusicService.SHUFFLE_NORMAL : MusicService.SHUFFLE_NONE);
            }
        } catch (RemoteException ignored) {
        }
    }

    public static int getRepeatMode() {
        try {
            return mService != null ? mService.getRepeatMode() : MusicService.REPEAT_NONE;
        } catch (RemoteException e) {
            return MusicService.REPEAT_NONE;
        }
    }

    /** none, then all, then the current track. */
    public static void cycleRepeat() {
        try {
            if (mService != null) {
                int mode = mService.getRepeatMode();
                mService.setRepeatMode(mode == MusicService.REPEAT_NONE ? MusicService.REPEAT_ALL
                        : mode == MusicService.REPEAT_ALL ? MusicService.REPEAT_CURRENT : MusicService.REPEAT_NONE);
            }
        } catch (RemoteException ignored) {
        }
    }

    public static long[] getQueue() {
        try {
            return mService != null ? mService.getQueue() : new long[0];
        } catch (RemoteException e) {
            return new long[0];
        }
    }

    public static int getQueuePosition() {
        // The unbound fallback is 0. The service itself reports -1 when nothing is loaded.
        try {
            return mService != null ? mService.getQueuePosition() : 0;
        } catch (RemoteException e) {
            return 0;
        }
    }

    public static void setQueuePosition(int position) {
        try {
            if (mService != null) {
                mService.setQueuePosition(position);
            }
        } catch (RemoteException ignored) {
        }
    }

    public static void moveQueueItem(int from, int to) {
        try {
            if (mService != null) {
                mService.moveQueueItem(from, to);
            }
        } catch (RemoteException ignored) {
        }
    }

    public static int removeTrack(long id) {
        try {
            return mService != null ? mService.removeTrack(id) : 0;
        } catch (RemoteException e) {
            return 0;
        }
    }

    public static int getAudioSessionId() {
        try {
            return mService != null ? mService.getAudioSessionId() : 0;
        } catch (RemoteException e) {
            return 0;
        }
    }

    /** Makes list the queue and plays it from position (or from a random track when forceShuffle). */
    public static void playAll(Context context, long[] list, int position, long sourceId, MusicUtilsCLass.IdType sourceType, boolean forceShuffle) {
        // When unbound or given an empty list, nothing is sent and the service's queue stays as it
        // was.
        if (list == null || list.length == 0 || mService == null) {
            return;
        }
        try {
            // forceShuffle turns shuffle on and sends position -1, which makes the service pick a
            // random start track, move it to the front and shuffle the rest.
            if (forceShuffle) {
                mService.setShuffleMode(MusicService.SHUFFLE_NORMAL);
                position = -1;
            }
            mService.open(list, position, sourceId, sourceType.mId);
            // open only loads the chosen track paused, so play is needed to start it.
            mService.play();
        } catch (RemoteException ignored) {
        }
    }

    public static void playNext(Context context, long[] list, long sourceId, MusicUtilsCLass.IdType sourceType) {
        // NEXT inserts the ids right after the playing track. addToQueue passes LAST, which
        // appends them to the end of the queue.
        enqueue(context, list, MusicService.NEXT, sourceId, sourceType);
    }

    public static void addToQueue(Context context, long[] list, long sourceId, MusicUtilsCLass.IdType sourceType) {
        enqueue(context, list, MusicService.LAST, sourceId, sourceType);
    }

    private static void enqueue(Context context, long[] list, int action, long sourceId, MusicUtilsCLass.IdType sourceType) {
        if (mService == null) {
            return;
        }
        try {
            mService.enqueue(list, action, sourceId, sourceType.mId);
            // The toast counts every id sent. For example, 3 ids with NEXT show "3 song(s) will
            // play next".
            Toast.makeText(context, list.length + (action == MusicService.NEXT ? " song(s) will play next" : " song(s) added to queue"),
                    Toast.LENGTH_SHORT).show();
        } catch (RemoteException ignored) {
        }
    }

    /** Plays every song on the device in random order. */
    public static void shuffleAll(Context context) {
        // Loads the whole library on the calling thread. An empty library gives an empty id array,
        // which playAll ignores.
        List<Song_Model> songs = Loader_Song.getAllSongs(context);
        long[] ids = new long[songs.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = songs.get(i).id;
        }
        playAll(context, ids, -1, -1, MusicUtilsCLass.IdType.NA, true);
    }

    /**
     * Wraps a screen's own ServiceConnection. It publishes the remote interface to mService before
     * forwarding a connect, and forwards a disconnect before clearing it, so the callback sees
     * mService set in both cases.
     */
    public static final class ServiceBinder implements ServiceConnection {
        private final ServiceConnection mCallback;

        public ServiceBinder(ServiceConnection callback) {
            mCallback = callback;
        }

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            mService = IMusicService.Stub.asInterface(service);
            if (mCallback != null) {
                mCallback.onServiceConnected(className, service);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            if (mCallback != null) {
                mCallback.onServiceDisconnected(className);
            }
            mService = null;
        }
    }

    /**
     * bindToService returns this and unbindFromService needs it. It holds the wrapper that did the
     * binding, the context used as the map key, and the connection to unbind.
     */
    public static final class ServiceToken {
        public final ContextWrapper wrappedContext;
        final Context owner;
        final ServiceBinder binder;

        ServiceToken(ContextWrapper context, Context owner, ServiceBinder binder) {
            this.wrappedContext = context;
            this.owner = owner;
            this.binder = binder;
        }
    }
}
