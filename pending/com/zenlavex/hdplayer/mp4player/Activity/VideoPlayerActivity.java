// Placeholder (pending/): VideoPlayerActivity is still left out of the build; the build drops this file once the real one compiles.
package com.zenlavex.hdplayer.mp4player.Activity;

public class VideoPlayerActivity extends androidx.appcompat.app.AppCompatActivity {
    public static boolean isBackgroundPlay;
    public static int playlistPosition;
}
