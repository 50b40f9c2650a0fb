// Placeholder (pending/): open_with_VideoPlayerActivity is still left out of the build; the build drops this file once the real one compiles.
package com.zenlavex.hdplayer.mp4player.Activity;

public class open_with_VideoPlayerActivity extends androidx.appcompat.app.AppCompatActivity {
}
