/*
 * An immutable artist record. Search_adapter shows its name and song count and opens the artist by
 * its id.
 */
package com.zenlavex.hdplayer.mp4player.Musicplayer.models;

public class Artist_Model {
    public final long id;
    public final String name;
    public final int albumCount;
    public final int songCount;

    public Artist_Model(long id, String name, int albumCount, int songCount) {
        this.id = id;
        this.name = name;
        this.albumCount = albumCount;
        this.songCount = songCount;
    }
}
