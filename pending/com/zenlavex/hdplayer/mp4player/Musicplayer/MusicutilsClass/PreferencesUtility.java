// Placeholder (pending/): PreferencesUtility is still missing from the build; the build drops this file once the real one is in.
package com.zenlavex.hdplayer.mp4player.Musicplayer.MusicutilsClass;

import android.content.Context;

public class PreferencesUtility {
    public static PreferencesUtility getInstance(Context context) {
        return new PreferencesUtility();
    }

    public boolean loadArtistAndAlbumImages() {
        return false;
    }
}
