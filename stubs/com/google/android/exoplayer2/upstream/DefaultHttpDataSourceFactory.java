// Stand-in for ExoPlayer 2 (not served by any registry): HTTP data sources; MediaPlayer opens http URIs itself.
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory {
    public final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent, DefaultBandwidthMeter bandwidthMeter) {
        this.userAgent = userAgent;
    }
}
