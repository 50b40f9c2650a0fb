// Stand-in for ExoPlayer 2 (not served by any registry): a playable source.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSource {
    Uri getUri();
}
