// Stand-in for ExoPlayer 2 (not served by any registry): track groups of a source.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
