// Stand-in for ExoPlayer 2 (not served by any registry): timeline of the media.
package com.google.android.exoplayer2;

public final class Timeline {
}
