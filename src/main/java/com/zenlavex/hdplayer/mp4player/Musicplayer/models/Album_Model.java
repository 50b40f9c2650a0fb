/*
 * An immutable album record whose fields are all set through the constructors.
 */
package com.zenlavex.hdplayer.mp4player.Musicplayer.models;

public class Album_Model {
    public final long id;
    public final String title;
    public final String artistName;
    public final long artistId;
    public final int songCount;
    public final int year;

    /**
     * Fills id and artistId with -1, the strings with empty text, and the counts and year with 0,
     * giving an empty placeholder album.
     */
    public Album_Model() {
        this(-1, "", "", -1, 0, 0);
    }

    public Album_Model(long id, String title, String artistName, long artistId, int songCount, int year) {
        this.id = id;
        this.title = title;
        this.artistName = artistName;
        this.artistId = artistId;
        this.songCount = songCount;
        this.year = year;
    }
}
