// Stand-in for ExoPlayer 2 (not served by any registry): playback speed and pitch.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
