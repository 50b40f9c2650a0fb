// Placeholder (pending/): MainActivity is still left out of the build; the build drops this file once the real one compiles.
package com.zenlavex.hdplayer.mp4player.Activity;

public class MainActivity extends androidx.appcompat.app.AppCompatActivity {
}
