// Stand-in for ExoPlayer 2 (not served by any registry): controller view; PlayerView inflates the controller itself.
package com.google.android.exoplayer2.ui;

public final class PlayerControlView {
    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }
}
