// Placeholder (pending/): Permission_Activity is still left out of the build; the build drops this file once the real one compiles.
package com.zenlavex.hdplayer.mp4player.Activity;

public class Permission_Activity extends androidx.appcompat.app.AppCompatActivity {
}
