// Stand-in for ExoPlayer 2 (not served by any registry): container extractors; MediaPlayer extracts on its own.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory {
}
