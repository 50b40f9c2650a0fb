/*
 * A BroadcastReceiver built with an Fb_Activity reference that shows a "Download Complete.." toast
 * when DownloadManager reports a finished download. Notification clicks are matched but take no
 * action.
 */
package com.zenlavex.hdplayer.mp4player.Download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import android.util.Log
import com.zenlavex.hdplayer.mp4player.Download.Activity.Fb_Activity

internal class VideoDownloaderActivityComplete(private val fb_Activity: Fb_Activity) :
    BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {

        // A null intent makes !! throw here.
        val action = intent!!.action
        Log.d("Rowan---", "action--------" + action)
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == action) {

            Toast.makeText(context, "Download Complete..", Toast.LENGTH_SHORT).show()

        } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED == action) {
        }
    }
}
