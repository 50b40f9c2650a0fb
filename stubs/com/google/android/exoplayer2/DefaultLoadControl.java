// Stand-in for ExoPlayer 2 (not served by any registry): buffering policy; MediaPlayer buffers on its own.
package com.google.android.exoplayer2;

public final class DefaultLoadControl {
}
