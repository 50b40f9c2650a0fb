package com.zenlavex.hdplayer.mp4player.Musicplayer.adapters;

/** Holds the position of the last album row played (written by AlbumSongs_adapter). */
public class ArtistSong_adapter {
    public static int pos;
}
