package com.zenlavex.hdplayer.mp4player.Download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.google.android.exoplayer2.util.Log
import com.zenlavex.hdplayer.mp4player.Download.Activity.Fb_Activity

/**
 * Receives DownloadManager broadcasts and shows a toast when a download completes.
 */
internal class VideoDownloaderActivityComplete(private val fb_Activity: Fb_Activity) :
    BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        // A missing extra gives -1. A null intent gives a null id, and then fails at intent!!
        // below.
        val referenceId: Long? = intent?.getLongExtra("extra_download_id", -1L);
        if (fb_Activity.pendingRequests.contains(referenceId)) {


        }

        val action = intent!!.action
        Log.d("Rowan---", "action--------" + action)
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == action) {

            Toast.makeText(context, "Download Complete..", Toast.LENGTH_SHORT).show()

        } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED == action) {
        }
    }
}
