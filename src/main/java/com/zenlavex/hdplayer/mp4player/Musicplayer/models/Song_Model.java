/*
 * An immutable song record: its own, album and artist ids, display names, duration and track
 * number. Search_adapter plays a song by its id, and the queue compares that id with the playing
 * audio id to mark a row.
 */
package com.zenlavex.hdplayer.mp4player.Musicplayer.models;

public class Song_Model {
    public final long id;
    public final long albumId;
    public final long artistId;
    public final String title;
    public final String artistName;
    public final String albumName;
    public final int duration;
    public final int trackNumber;

    public Song_Model(long id, long albumId, long artistId, String title, String artistName, String albumName, int duration, int trackNumber) {
        this.id = id;
        this.albumId = albumId;
        this.artistId = artistId;
        this.title = title;
        this.artistName = artistName;
        this.albumName = albumName;
        this.duration = duration;
        this.trackNumber = trackNumber;
    }
}
