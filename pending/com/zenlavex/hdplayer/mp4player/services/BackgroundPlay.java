// Placeholder (pending/): BackgroundPlay is still left out of the build; the build drops this file once the real one compiles.
package com.zenlavex.hdplayer.mp4player.services;

public abstract class BackgroundPlay extends android.app.Service {
    public static android.media.MediaPlayer mediaPlayer;
}
