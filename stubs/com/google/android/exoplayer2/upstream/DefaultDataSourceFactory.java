// Stand-in for ExoPlayer 2 (not served by any registry): data sources for file, content and http URIs.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory {
    public final Context context;

    public DefaultDataSourceFactory(Context context, DefaultBandwidthMeter bandwidthMeter, DefaultHttpDataSourceFactory baseFactory) {
        this.context = context;
    }
}
