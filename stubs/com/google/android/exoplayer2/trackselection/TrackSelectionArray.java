// Stand-in for ExoPlayer 2 (not served by any registry): selected tracks.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
