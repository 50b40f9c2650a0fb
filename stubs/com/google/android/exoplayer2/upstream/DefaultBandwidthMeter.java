// Stand-in for ExoPlayer 2 (not served by any registry): bandwidth meter.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter {
}
