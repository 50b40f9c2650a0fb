// Placeholder (pending/): MainActivity is still left out of the build; the build drops this file once the real one compiles.
package com.zenlavex.hdplayer.mp4player.Activity;

public class MainActivity extends androidx.appcompat.app.AppCompatActivity {
    /** Set by the video notification receivers, read by the players on resume (as in MainActivity). */
    public static boolean interstitialLoading = false;
    public static boolean exitAdShown = false;
    public static boolean flagOne = false;
}
