/*
 * Declares the playback calls the screens make on the music service: queue handling, transport,
 * position and seeking, track details, shuffle and repeat modes, and the audio session. Stub
 * supports only a local binder and has no proxy for another process.
 */
package com.zenlavex.hdplayer.mp4player.Musicplayer.activities;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The music service's interface as the screens see it. The service runs in the app's own process,
 * so Stub.asInterface hands back the service's binder object itself.
 */
public interface IMusicService extends IInterface {
    void open(long[] list, int position, long sourceId, int sourceType) throws RemoteException;

    void enqueue(long[] list, int action, long sourceId, int sourceType) throws RemoteException;

    void moveQueueItem(int from, int to) throws RemoteException;

    long[] getQueue() throws RemoteException;

    int getQueuePosition() throws RemoteException;

    void setQueuePosition(int index) throws RemoteException;

    int removeTrack(long id) throws RemoteException;

    boolean isPlaying() throws RemoteException;

    void play() throws RemoteException;

    void pause() throws RemoteException;

    void next() throws RemoteException;

    void prev() throws RemoteException;

    long position() throws RemoteException;

    long duration() throws RemoteException;

    long seek(long pos) throws RemoteException;

    long getAudioId() throws RemoteException;

    long getAlbumId() throws RemoteException;

    String getTrackName() throws RemoteException;

    String getArtistName() throws RemoteException;

    String getAlbumName() throws RemoteException;

    int getShuffleMode() throws RemoteException;

    void setShuffleMode(int mode) throws RemoteException;

    int getRepeatMode() throws RemoteException;

    void setRepeatMode(int mode) throws RemoteException;

    int getAudioSessionId() throws RemoteException;

    abstract class Stub extends Binder implements IMusicService {
        /**
         * Used both to attach and to look up the interface, so the two calls always agree.
         */
        private static final String DESCRIPTOR = "com.zenlavex.hdplayer.mp4player.Musicplayer.activities.IMusicService";

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface on this binder finds
            // it again.
            attachInterface(this, DESCRIPTOR);
        }

        public static IMusicService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // Null for a null binder or for one with no local IMusicService under DESCRIPTOR, as a
            // binder from another process would be, so callers must handle null.
            return local instanceof IMusicService ? (IMusicService) local : null;
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own binder, the same object asInterface receives.
            return this;
        }
    }
}
