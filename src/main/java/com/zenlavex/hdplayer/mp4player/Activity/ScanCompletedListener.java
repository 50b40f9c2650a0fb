/*
 * Scan-completion callback for MediaScannerConnection. When a scan ends, it reads
 * VideoPlayerActivity.videoList into a local variable and changes nothing else.
 */
package com.zenlavex.hdplayer.mp4player.Activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.zenlavex.hdplayer.mp4player.Model.VideoModel;

import java.util.ArrayList;

public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String path, Uri uri) {
        ArrayList<VideoModel> videoList = VideoPlayerActivity.videoList;
    }
}
