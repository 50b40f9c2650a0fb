/*
 * Takes a video link from either a "url" extra or a shared plain-text intent, hands it to
 * LinkDownloader, and shows a bottom sheet while the link is resolved. Results come back through
 * EventBus: a JSONObject with "sd" and "hd" entries fills two quality rows, and tapping a row
 * enqueues a DownloadManager download and closes the sheet. A "private post" string swaps the
 * sheet to a login prompt. Events are received only between onStart and onStop, and dismissing the
 * sheet finishes the activity.
 */
package com.zenlavex.hdplayer.mp4player.Download

import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import app.config.AppConfig
import app.media.ContextHolder
import app.media.LinkDownloader
import app.util.Utils2
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zenlavex.hdplayer.mp4player.MyApp
import com.zenlavex.hdplayer.mp4player.R
import java.io.File
import java.util.Random
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class DeepLinks : AppCompatActivity() {

    internal var singleLayout: LinearLayout?=null
    internal var hdLayout: LinearLayout?=null
    internal var sdLayout: LinearLayout?=null

    internal var lottieLayer: LottieAnimationView?=null
    private var titleText: TextView?=null
    private var detailsText: TextView?=null
    private var title2Text: TextView?=null
    private var details2Text: TextView?=null

    internal var downloadView: NestedScrollView?=null
    internal var loginRequired: LinearLayout?=null

    private var bottomSheet: BottomSheetDialog?=null
    private var linkDownloader: LinkDownloader?=null
    private var contextHolder: ContextHolder?=null
    private var random: Random?=null

    /**
     * startDownload appends the id returned by each enqueue call here.
     */
    internal var downloadIds = ArrayList<Long>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        val action = intent.action



        // Every view is looked up on the dialog after setContentView; an id missing from that
        // layout gives null, and the later !! uses would throw.
        bottomSheet = BottomSheetDialog(this)
        bottomSheet!!.setContentView(R.layout.facebook_link_gen_allvd)
        detailsText = bottomSheet!!.findViewById<TextView>(R.id.details)
        titleText = bottomSheet!!.findViewById<TextView>(R.id.title)
        details2Text = bottomSheet!!.findViewById<TextView>(R.id.details2)
        title2Text = bottomSheet!!.findViewById<TextView>(R.id.title2)
        lottieLayer = bottomSheet!!.findViewById<LottieAnimationView>(R.id.lottie_layer)
        downloadView = bottomSheet!!.findViewById<NestedScrollView>(R.id.download_view)
        singleLayout = bottomSheet!!.findViewById<LinearLayout>(R.id.single_layout)
        val loginButton = bottomSheet!!.findViewById<Button>(R.id.login)
        loginRequired = bottomSheet!!.findViewById<LinearLayout>(R.id.login_requred)
        hdLayout = bottomSheet!!.findViewById<LinearLayout>(R.id.hd_layout)
        sdLayout = bottomSheet!!.findViewById<LinearLayout>(R.id.sd_layout)
        random = Random()
        linkDownloader = LinkDownloader(this)
        contextHolder = ContextHolder(this)


        // The "url" extra is checked before ACTION_SEND. An exception from show() is swallowed so
        // onCreate still reaches the dismiss listener.
        if (intent.getStringExtra("url") != null) {
            linkDownloader!!.download(intent.getStringExtra("url"))
            try {
                bottomSheet!!.show()
            } catch (ignored: Exception) {

            }

        } else
            if (Intent.ACTION_SEND == action) {
                val type = intent.type
                if (type != null) {
                    // Only text/plain shares start a lookup; for any other intent the sheet is
                    // never shown, so its dismiss listener never finishes the activity.
                    if ("text/plain" == type) {
                        linkDownloader!!.download(intent.getStringExtra(Intent.EXTRA_TEXT))
                        bottomSheet!!.show()
                    }
                }
            }


        // Any dismissal, whether from a quality tap or from the user, ends the activity.
        bottomSheet!!.setOnDismissListener(DialogInterface.OnDismissListener { finish() })

    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it changes view visibility and text.
     */
    @Subscribe(threadMode =  ThreadMode.MAIN)
    fun onCompleteListGeneration(jsonObject: JSONObject) {


        // The counter is stored as a string. The default "null" makes parseInt throw, so on first
        // use the count stays 0 and is saved as "1"; a stored "4" is saved as "5".
        var currentCount = 0
        try {
            val pref = contextHolder!!.context.getSharedPreferences(contextHolder!!.context.packageName, Context.MODE_PRIVATE)
            currentCount = Integer.parseInt(pref.getString("DownloadCount", "null")!!)
        } catch (ignored: Exception) {
        }

        currentCount++
        val pref = contextHolder!!.context.getSharedPreferences(contextHolder!!.context.packageName, Context.MODE_PRIVATE)
        // commit() writes synchronously before the UI updates below.
        pref.edit().putString("DownloadCount", currentCount.toString() + "").commit()


        lottieLayer!!.visibility = View.GONE
        singleLayout!!.visibility = View.VISIBLE
        Log.i("tag__", jsonObject.toString())

        try {
            // If "sd" is absent, getJSONObject throws and the catch hides the SD row. The click
            // handler captures sd and reads "link" only when tapped. The random name is shown in
            // the sheet only and can be negative, e.g. "video-42_sd.mp4"; the saved file name
            // comes from startDownload.
            val sd = jsonObject.getJSONObject("sd")
            val name = "video" + random!!.nextInt() + "_sd" + ".mp4"
            titleText!!.text = name
            detailsText!!.text = "Quality : Medium" + "\n" + "Size : " + sd.getString("size")

            sdLayout!!.setOnClickListener {
                try {

                    startDownload(sd.getString("link"))
                    bottomSheet!!.dismiss()

                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

        } catch (e: Exception) {
            sdLayout!!.visibility = View.GONE
        }

        try {
            val hd = jsonObject.getJSONObject("hd")
            Log.i("tag__", hd.toString())
            val name = "video" + random!!.nextInt() + "_hd" + ".mp4"
            // The listener is attached before "size" is read, so a missing size hides the row even
            // though its listener is already set.
            hdLayout!!.setOnClickListener {
                try {

                    startDownload(hd.getString("link"))
                    bottomSheet!!.dismiss()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            title2Text!!.text = name
            details2Text!!.text = "Quality : High" + "\n" + "Size : " + hd.getString("size")
        } catch (e: Exception) {
            e.printStackTrace()
            hdLayout!!.visibility = View.GONE
        }


    }


    /**
     * Every string event is logged; only the exact text "private post" hides the loader and
     * download rows and shows the login section.
     */
    @Subscribe(threadMode =  ThreadMode.MAIN)
    fun onCompleteListGeneration(p: String) {

        Log.i("Tag__", p)

        if (p == "private post") {
            lottieLayer!!.visibility = View.GONE
            downloadView!!.visibility = View.GONE
            loginRequired!!.visibility = View.VISIBLE
        }
    }


    /**
     * Builds a DownloadManager request that may use Wi-Fi or mobile data but not roaming. The
     * system shows progress and completion notifications.
     */
    private fun startDownload(url: String) {


        val downLoadObject = this.getSystemService(DOWNLOAD_SERVICE) as DownloadManager


        val uri: Uri

        if ("facebook".equals("Chingari", ignoreCase = true)) {
            uri = Uri.parse(url.split("@")[0])

        } else {
            uri = Uri.parse(url)

        }

        val request = DownloadManager.Request(uri)
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
        request.setAllowedOverRoaming(false);
        request.setTitle("Downloading . .");

        request.setDescription("facebook" + " Video Downloading")
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        // The target is external storage under the Download directory, then
        // AppConfig.appName/Video, named by the current millisecond time. For a timestamp T the
        // file is .../Download/<appName>/Video/T.mp4.
        request.setDestinationUri(Uri.fromFile(File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + AppConfig.appName + "/Video/" + System.currentTimeMillis() + ".mp4")));


        // enqueue hands the transfer to the system service and returns at once with the download's
        // id.
        val downloadId = downLoadObject.enqueue(request)

        downloadIds.add(downloadId)

        AppConfig.showToast(this,"Downloading Start");
        Log.d("video_music_player--", "fb_video_download_start")
        Utils2.logAnalyticsEvent(MyApp.analytics,"fb_video_download_start","fb_video_download_start");

    }
}
