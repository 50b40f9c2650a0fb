// Placeholder (pending/): Frag_BottomControls is still left out of the build; the build drops this file once the real one compiles.
package com.zenlavex.hdplayer.mp4player.Musicplayer.Musicfragments;

public class Frag_BottomControls {
    public static android.view.View root_view;
}
