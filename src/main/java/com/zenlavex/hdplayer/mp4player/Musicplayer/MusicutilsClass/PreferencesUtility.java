/*
 * Reads and writes three music settings in the default shared preferences through one lazily
 * created instance, which keeps the application context so no activity is held.
 */
package com.zenlavex.hdplayer.mp4player.Musicplayer.MusicutilsClass;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PreferencesUtility {
    private static final String ALBUM_SONG_SORT_ORDER = "album_song_sort_order";
    private static final String NOW_PLAYING_THEME_CHANGED = "now_playing_theme_changed";
    private static final String TOGGLE_ARTIST_ALBUM_IMAGES = "toggle_artist_album_images";
    private static PreferencesUtility sInstance;
    private final SharedPreferences mPreferences;

    private PreferencesUtility(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static PreferencesUtility getInstance(Context context) {
        if (sInstance == null) {
            // The first caller's context decides the instance; contexts passed later are ignored.
            sInstance = new PreferencesUtility(context.getApplicationContext());
        }
        return sInstance;
    }

    /** Whether album and artist art may come from the network. */
    public boolean loadArtistAndAlbumImages() {
        return mPreferences.getBoolean(TOGGLE_ARTIST_ALBUM_IMAGES, false);
    }

    public String getAlbumSongSortOrder() {
        // Falls back to "track, title_key" until setAlbumSongSortOrder stores a value.
        return mPreferences.getString(ALBUM_SONG_SORT_ORDER, "track, title_key");
    }

    public void setAlbumSongSortOrder(String value) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // following get already sees the new value.
        mPreferences.edit().putString(ALBUM_SONG_SORT_ORDER, value).apply();
    }

    public boolean didNowplayingThemeChanged() {
        return mPreferences.getBoolean(NOW_PLAYING_THEME_CHANGED, false);
    }

    public void setNowPlayingThemeChanged(boolean value) {
        mPreferences.edit().putBoolean(NOW_PLAYING_THEME_CHANGED, value).apply();
    }
}
