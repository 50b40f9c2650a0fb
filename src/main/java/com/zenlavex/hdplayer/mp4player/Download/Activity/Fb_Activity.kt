/*
 * Screen that takes a pasted link, checks that it looks like a facebook video link, and hands it
 * to LinkDownloader. The class also shows banner and interstitial ads and applies a saved theme.
 * downloadVideo queues a file with the system DownloadManager, stores the returned id in default
 * preferences and posts message 1 to messageHandler, which toasts and clears the link field. The
 * DOWNLOAD_COMPLETE receiver calls checkDownloadStatus, which looks up that stored id and toasts
 * the result. Call order matters: onCreate sets linkEditText and replaces messageHandler, and
 * downloadVideo must run before checkDownloadStatus because only downloadVideo assigns prefs and
 * downloadManager.
 */
package com.zenlavex.hdplayer.mp4player.Download.Activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.ClipDescription.MIMETYPE_TEXT_PLAIN
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.preference.PreferenceManager
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.zenlavex.hdplayer.mp4player.Activity.InterstitialAdHelper
import com.zenlavex.hdplayer.mp4player.Download.VideoDownloaderActivityComplete
import com.zenlavex.hdplayer.mp4player.MyApp
import com.zenlavex.hdplayer.mp4player.R
import com.yandex.metrica.YandexMetrica

import java.io.File

import progress.ProgressHelper
import app.util.UiHelpers
import app.util.Utils2
import app.media.ClipboardListener
import app.media.LinkDownloader
import app.config.AppConfig
import ui.util.ViewUtils

/**
 * The suppression covers the raw integers passed to DownloadManager.Request further down, which
 * lint's WrongConstant check would otherwise flag.
 */
@SuppressLint("WrongConstant")
class Fb_Activity : AppCompatActivity() {

    /**
     * downloadVideo appends each request it enqueues here, in call order.
     */
    var pendingRequests: ArrayList<DownloadManager.Request> = ArrayList()
    /**
     * Created in onCreate with this activity; the download row's click handler passes it only
     * links that pass every check.
     */
    lateinit var linkHandler: LinkDownloader
    lateinit var bannerContainer: LinearLayout
    lateinit var bannerText: TextView
    /**
     * downloadManager and prefs are assigned only inside downloadVideo. If checkDownloadStatus
     * runs before the first download, reading them throws, and the receiver catches that.
     */
    lateinit var downloadManager: DownloadManager
    lateinit var prefs: SharedPreferences
    lateinit var mainLayout: RelativeLayout
    /**
     * Nullable because getSystemService is cast with as?-style typing; it is fetched in onCreate
     * and fetched again in every onResume.
     */
    var clipboardManager: ClipboardManager? = null
    /**
     * The paste-link handler checks this value first and reads the clipboard only when it is
     * empty.
     */
    var lastClipText = ""
    lateinit var backButton: ImageView
    lateinit var pasteButton: ImageView
    lateinit var infoButton: ImageView
    lateinit var downloadButton: ImageView
    lateinit var pasteLinkLayout: LinearLayout
    lateinit var downloadLayout: LinearLayout
    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The default is the literal string "null", not a null reference, so the first branch
        // matches when no theme was ever saved. An unrecognised value falls through every branch
        // and keeps the theme from the manifest.
        selectedTheme = getSharedPreferences("shared_ppreferences", 0).getString("prefSyncFrequency3", "null")!!
        if (selectedTheme == "null") {
            setTheme(R.style.them_0)
        } else if (selectedTheme == "theme1") {
            setTheme(R.style.them_1)
        } else if (selectedTheme == "theme2") {
            setTheme(R.style.them_2)
        } else if (selectedTheme == "theme3") {
            setTheme(R.style.them_3)
        } else if (selectedTheme == "theme4") {
            setTheme(R.style.them_4)
        } else if (selectedTheme == "theme5") {
            setTheme(R.style.them_5)
        } else if (selectedTheme == "theme6") {
            setTheme(R.style.them_6)
        } else if (selectedTheme == "theme7") {
            setTheme(R.style.them_7)
        } else if (selectedTheme == "theme8") {
            setTheme(R.style.them_8)
        } else if (selectedTheme == "theme10") {
            setTheme(R.style.them_10)
        } else if (selectedTheme == "theme11") {
            setTheme(R.style.them_11)
        } else if (selectedTheme == "theme12") {
            setTheme(R.style.them_12)
        }
        // The setTheme calls above come before setContentView so that the inflated views take
        // their attributes from the chosen theme.
        setContentView(R.layout.activity_fb)
        Log.d("video_music_player--", "fb_frg_onCreateView")
        // The same event name goes to both the app analytics instance and YandexMetrica.
        MyApp.analytics.logEvent(
            "fb_frg_onCreateView",
            Bundle()
        )
        YandexMetrica.reportEvent("fb_frg_onCreateView")
        mainLayout = findViewById<RelativeLayout>(R.id.rel_main)
        // Sets the companion-level reference to this instance, so it always points at the most
        // recently created screen.
        mInstance = this
        // This second chain sets only the root background. theme10 to theme12 get a plain-style
        // drawable without another setTheme, and the "null" theme keeps the layout's own
        // background.
        if (selectedTheme == "theme1") {
            setTheme(R.style.them_1)
            mainLayout.setBackgroundResource(R.drawable.theme_1_bg)
        } else if (selectedTheme == "theme2") {
            setTheme(R.style.them_2)
            mainLayout.setBackgroundResource(R.drawable.theme_2_bg)
        } else if (selectedTheme == "theme3") {
            setTheme(R.style.them_3)
            mainLayout.setBackgroundResource(R.drawable.theme_3_bg)
        } else if (selectedTheme == "theme4") {
            setTheme(R.style.them_4)
            mainLayout.setBackgroundResource(R.drawable.theme_4_bg)
        } else if (selectedTheme == "theme5") {
            setTheme(R.style.them_5)
            mainLayout.setBackgroundResource(R.drawable.theme_5_bg)
        } else if (selectedTheme == "theme6") {
            setTheme(R.style.them_6)
            mainLayout.setBackgroundResource(R.drawable.theme_6_bg)
        } else if (selectedTheme == "theme7") {
            setTheme(R.style.them_7)
            mainLayout.setBackgroundResource(R.drawable.theme_7_bg)
        } else if (selectedTheme == "theme8") {
            setTheme(R.style.them_8)
            mainLayout.setBackgroundResource(R.drawable.theme_8_bg)
        } else if (selectedTheme == "theme10") {
            mainLayout.setBackgroundResource(R.drawable.theme_plan_1_bg)
        } else if (selectedTheme == "theme11") {
            mainLayout.setBackgroundResource(R.drawable.theme_plan_2_bg)
        } else if (selectedTheme == "theme12") {
            mainLayout.setBackgroundResource(R.drawable.theme_plan_3_bg)
        }

        //Find ID'S
        linkEditText = findViewById<EditText>(R.id.edit_txt_fb)
        // linkEditText, assigned just above, lives in the companion object, so every reference to
        // it reaches the field of the latest created instance.
        pasteLinkLayout = findViewById<LinearLayout>(R.id.lin_paste_link_fb)
        downloadLayout = findViewById<LinearLayout>(R.id.lin_download)
        backButton = findViewById<ImageView>(R.id.img_back)
        infoButton = findViewById<ImageView>(R.id.img_info)
        downloadButton = findViewById<ImageView>(R.id.img_download)
        pasteButton = findViewById<ImageView>(R.id.img_paste)

        /* Video download */
        linkHandler = LinkDownloader(this)
        //Banner Ads
        bannerContainer = findViewById(R.id.ll_banner)
        bannerText = findViewById<TextView>(R.id.banner_txt)
        // Requests the primary banner unit; if loading fails, the listener retries once with a
        // second unit.
        Google_Adaptive_Banner(AppConfig.adBanner15)
        backButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Routes the on-screen back arrow through the same ad-then-close path as the
                // system back key.
                onBackPressed()
            }
        })
        /* For paste Link */
        pasteButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val obj: String = linkEditText.getText().toString()
            }
        })
        downloadButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view1: View) {
                Log.d("video_music_player--", "intent_download_vid")
                Utils2.logAnalyticsEvent(MyApp.analytics, "intent_download_vid", "intent_download_vid")
                //ADS
                InterstitialAdHelper.loadInterstitial(
                    this@Fb_Activity, AppConfig.adInterstitial5, 0, object : InterstitialAdHelper.CloseAdsListener {
                        // The downloaded-videos screen opens only from this callback, after the
                        // interstitial helper reports that its ad step has finished.
                        override fun Close_IsAds() {
                            val intent = Intent(this@Fb_Activity, Act_Downloaded_Video::class.java)
                            startActivity(intent)
                        }
                    })
            }
        })
        infoButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Builds a cancellable bottom-anchored info sheet. The isFinishing check keeps it
                // from being shown on an activity that is already closing.
                val dialog = Dialog(this@Fb_Activity, R.style.dialog_theme)
                dialog.setContentView(R.layout.dialog_fb_info)
                dialog.window!!.setGravity(Gravity.BOTTOM)
                dialog.setCancelable(true)
                UiHelpers.setWindowBackgroundColor(0, dialog.window)
                if (!isFinishing()) {
                    dialog.show()
                }
                // The OK listener is attached after show(); the dialog's views exist from
                // setContentView, so the order does not matter.
                dialog.findViewById<LinearLayout>(R.id.lin_ok).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        dialog.dismiss()
                    }
                })
            }
        })
        // checkDownloadStatus reads the id stored in preferences, not the id carried in the
        // broadcast, so every completion broadcast reports on the most recently enqueued download.
        val intentFilter = IntentFilter("android.intent.action.DOWNLOAD_COMPLETE")
        registerReceiver(downloadCompleteReceiver, intentFilter)
        applicationContext
        // Creates the shared ViewUtils instance only when none exists yet, so later screens reuse
        // it.
        if (ViewUtils.instance == null) {
            ViewUtils.instance = ViewUtils()
        }

        /* For paste Link */
        clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?
        if (clipboardManager != null) {
            clipboardManager!!.addPrimaryClipChangedListener(object : ClipboardListener() {
                override fun onPrimaryClipChanged() {
                    try {
                        requireNotNull(
                            clipboardManager!!.primaryClip!!.getItemAt(0).text
                        )
                    } catch (exception: java.lang.Exception) {
                        exception.printStackTrace()
                    }
                }
            })
        }

        /* For paste Link */
        pasteLinkLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                linkEditText.setText("")
                // Text previously saved in lastClipText wins over the live clipboard; the
                // clipboard is read only when that text is empty.
                var clipboardText: String? = lastClipText
                if (clipboardText!!.isEmpty()) {
            // With no primary clip, nothing is filled in and no toast is shown.
            if (!clipboardManager!!.hasPrimaryClip()) {
            } else if (!clipboardManager!!.primaryClipDescription!!
                    .hasMimeType(MIMETYPE_TEXT_PLAIN)
            ) {
                // In this branch the clip's description does not list text/plain, and the field is
                // filled only if the text contains "facebook" or "fb".
                clipboardText = clipboardManager!!.primaryClip!!.getItemAt(0).text.toString()
                if (clipboardText.contains("facebook") || clipboardText.contains("fb")) {
                    linkEditText.setText(
                        clipboardManager!!
                            .primaryClip!!.getItemAt(0).text.toString()
                    )
                }
            } else {
                val text = clipboardManager!!.primaryClip!!.getItemAt(0).text.toString()
                if (text.contains("instagram.com")) {
                    ShowToast(this@Fb_Activity, "Please Enter Valid Url")
                    linkEditText.setText("")
                } else if (text.contains("facebook") || text.contains("fb")) {
                    linkEditText.setText(text)
                } else {
                    if (text.contains("")) {
                        ShowToast(this@Fb_Activity, "Please Enter Url")
                    }
                }
            }
                } else {
                    if (clipboardText.contains("facebook")) {
                        linkEditText.setText(clipboardText)
                    }
                }
            }
        })
        // Replaces the placeholder Handler from the companion. It is built on the main thread, so
        // its callback runs on the UI thread and can touch views.
        messageHandler = Handler(object : Handler.Callback {
            override fun handleMessage(message: Message): Boolean {
                // Only message 1, the one downloadVideo sends after enqueuing, is acted on.
                // Returning false lets normal Handler dispatch carry on afterwards.
                if (message.what == 1) {
                    message.what = 0
                    ShowToast(this@Fb_Activity, "Downloading Start")
                    // Looks the field up by id again; this is the same view that linkEditText
                    // holds.
                    findViewById<EditText>(R.id.edit_txt_fb).setText("")
                }
                return false
            }
        })


        downloadLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The connectivity check is borrowed from Insta_Activity's companion helper.
                if (!Insta_Activity.isNetworkAvailable(applicationContext)) {
                    ShowToast(applicationContext, "Please check Internet Connection")
                } else {
                    val link: String = linkEditText.getText().toString()
                    if (link == "") {
                        ShowToast(applicationContext, "Paste a post url to download the post")
                    } else if (!link.contains("https")) {
                        ShowToast(applicationContext, "Not a valid link")
                    } else if (link.contains("m.facebook") || link.contains("www.facebook") || link.contains(
                            "mbasic.facebook"
                        ) || link.contains("fb.watch")
                    ) {
                        if (link.contains("www.facebook.com/reel")) {
                            ShowToast(applicationContext, "Reels can't be downloaded.")
                        } else {
                            linkHandler.download(link)
                            Log.d("video_music_player--", "fb_Act_download_link")
                            MyApp.analytics.logEvent(
                                "fb_Act_download_link",
                                Bundle()
                            )
                            YandexMetrica.reportEvent("fb_Act_download_link")
                            // Any exception from showing the progress indicator is swallowed, so
                            // the download already handed off is unaffected.
                            try {
                                ProgressHelper.showProgress(this@Fb_Activity)
                            } catch (e: java.lang.Exception) {
                            }
                        }
                    } else {
                        ShowToast(applicationContext, "Paste a facebook link")
                    }
                }
            }
        })
        Log.d("video_music_player--", "fb_Act_onCreate")
        Utils2.logAnalyticsEvent(MyApp.analytics, "fb_Act_onCreate", "fb_Act_onCreate")
    }

    //Download video
    fun downloadVideo(url: String, videoId: String, isIGTV: Boolean) {
        // These are re-assigned on every call, so checkDownloadStatus always sees the manager and
        // preferences from the latest download.
        downloadManager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val parse: Uri
        if ("facebook".equals("Chingari", ignoreCase = true)) {
            parse = Uri.parse(url.split("@")[0])
        } else {
            parse = Uri.parse(url)
            Log.i("lkl--", "downloadVideo: " + Uri.parse(url))
        }
        val request = DownloadManager.Request(parse)
        // 3 is the bitmask NETWORK_MOBILE | NETWORK_WIFI, so the download may use either network.
        request.setAllowedNetworkTypes(3)
        request.setTitle("Downloading . .")
        request.setDescription("facebook" + " Video Downloading")
        // 0 is VISIBILITY_VISIBLE: a notification shows while the download runs and goes away once
        // it finishes.
        request.setNotificationVisibility(0)
        // The file goes under the public Download folder, in <appName>/Video, and is named after
        // the current epoch millis. For example, millis 12345 gives
        // ".../Download/<appName>/Video/12345.mp4". Two calls in the same millisecond would target
        // the same path.
        request.setDestinationUri(
            Uri.fromFile(
                File(
                    Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + AppConfig.appName + "/Video" + "/" + System.currentTimeMillis() + ".mp4"
                )
            )
        )
        Log.d("video_music_player--", "fb_act_download_vid")
        Utils2.logAnalyticsEvent(MyApp.analytics, "fb_act_download_vid", "fb_act_download_vid")
        pendingRequests.add(request)
        // enqueue returns the system id. It is kept in the companion and in preferences, and each
        // new download overwrites it, so only the latest one is tracked.
        downloadId = downloadManager.enqueue(request)
        val edit = prefs.edit()
        edit.putLong("PREF_DOWNLOAD_ID", downloadId)
        // commit writes synchronously, so the id is stored before any completion broadcast can
        // query it.
        edit.commit()
        // Signals the UI handler to show "Downloading Start" and clear the link field.
        val message = Message()
        message.what = 1
        messageHandler.sendMessage(message)
    }

    /**
     * Builds an inline adaptive banner as wide as the screen and adds it to bannerContainer before
     * loading it.
     */
    fun Google_Adaptive_Banner(AdId: String) {
        val adView = AdView(this)
        adView.setAdUnitId(AdId)
        bannerContainer.addView(adView)
        // Prepare request with bundle
        val extras = Bundle()
        // Passes the configured maximum ad content rating to the AdMob adapter through network
        // extras.
        extras.putString("max_ad_content_rating", AppConfig.ratingCode)
        val request = AdRequest.Builder()
            .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            .build()
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        // Converts the screen width to dp and truncates it. For example, 1080 px at density 2.75
        // gives 392.7, which becomes 392.
        val adWidth = (outMetrics.widthPixels / density).toInt()
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(AdSize.getInlineAdaptiveBannerAdSize(adWidth, 100))
        adView.loadAd(request)
        // Listen for ad load success or failure.
        adView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                // fallbackBannerShown is a companion field, so the fallback is tried once per
                // process, not once per screen. The failed AdView stays in the container, and the
                // fallback view is added after it.
                if (!fallbackBannerShown) {
                    fallbackBannerShown = true
                    Google_Adaptive_Banner(AppConfig.adBanner5)
                }
            }

            override fun onAdLoaded() {
                // Clears the placeholder text once a real ad has arrived.
                bannerText.text = ""
            }
        }
    }

    /**
     * The context argument is not used; the activity's layoutInflater and the applicationContext
     * build a long toast with the custom layout and message.
     */
    fun ShowToast(context: Context, message: String) {
        val layout = layoutInflater.inflate(
            R.layout.custom_toast,
            findViewById<ViewGroup>(R.id.rel_toast)
        )
        (layout.findViewById<View>(R.id.text) as TextView).text = message
        val toast = Toast(applicationContext)
        toast.duration = Toast.LENGTH_LONG
        toast.view = layout
        toast.show()
    }

    /**
     * Leaving the screen is deferred until the interstitial helper calls back. The keyboard is
     * hidden at once, and the isInitialized check covers a back press that comes before onCreate
     * has set mainLayout.
     */
    override fun onBackPressed() {
        //ADS
        InterstitialAdHelper.loadInterstitial(
            this, AppConfig.adInterstitial5, 0, object : InterstitialAdHelper.CloseAdsListener {
                override fun Close_IsAds() {
                    fb_activity()
                }
            })
        Log.d("video_music_player--", "fb_act_onBack")
        MyApp.analytics.logEvent(
            "fb_act_onBack",
            Bundle()
        )
        YandexMetrica.reportEvent("fb_act_onBack")
        try {
            if (::mainLayout.isInitialized) {
                (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                    mainLayout.windowToken, 0
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs the default back handling, which skips the ad step in the override above.
     */
    private fun fb_activity() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Fetches the clipboard service again on each resume, replacing the reference taken in
     * onCreate.
     */
    override fun onResume() {
        super.onResume()
        Log.d("video_music_player--", "fb_act_onResume")
        MyApp.analytics.logEvent(
            "fb_act_onResume",
            Bundle()
        )
        YandexMetrica.reportEvent("fb_act_onResume")
        clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
    }

    /**
     * Runs while the activity object is being constructed, before onCreate, so the instance passed
     * in has no views or lateinit fields set yet.
     */
    init {
        VideoDownloaderActivityComplete(this)
    }

    //Notification After Link Download Complete
    var downloadCompleteReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Every exception is caught, including the one thrown when a broadcast arrives before
        // downloadVideo has set prefs or downloadManager.
        override fun onReceive(context: Context, intent: Intent) {
            try {
                checkDownloadStatus(this@Fb_Activity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * These fields are process-wide and shared by every instance of the screen, and they outlive
     * any single activity.
     */
    companion object {
        /**
         * Placeholder handler; onCreate replaces it with the callback that reacts to message 1.
         */
        var messageHandler = Handler()
        var fallbackBannerShown = false
        var downloadId = 0L
        /**
         * Queries DownloadManager for the id saved in preferences, or 0 if none was saved, and
         * reads the first row. Status 8 (STATUS_SUCCESSFUL) shows "Download Complete", and 16
         * (STATUS_FAILED) shows "FAILED". 4 (STATUS_PAUSED), pending and running produce nothing.
         * With no matching row, nothing happens.
         */
        fun checkDownloadStatus(fb_Activity: Fb_Activity) {
            val filter = DownloadManager.Query()
            filter.setFilterById(fb_Activity.prefs.getLong("PREF_DOWNLOAD_ID", 0))
            val managedQuery = fb_Activity.downloadManager.query(filter)
            if (managedQuery.moveToFirst()) {
                val columnIndex = managedQuery.getColumnIndex("status")
                val columnIndex2 = managedQuery.getColumnIndex("reason")
                val i = managedQuery.getInt(columnIndex)
                val columnIndex3 = managedQuery.getInt(columnIndex2)
                if (i != 4) {
                    if (i == 8) {
                        Log.d("video_music_player--", "fb_act_download_complete")
                        Utils2.logAnalyticsEvent(MyApp.analytics, "fb_act_download_complete", "fb_act_download_complete")
                        // Sets the shared AppConfig flag once a successful completion has been
                        // seen.
                        AppConfig.isNotified = true
                        Toast.makeText(fb_Activity, "Download Complete", Toast.LENGTH_LONG).show()
                    } else if (i == 16) {
                        fb_Activity.ShowToast(fb_Activity.applicationContext, "FAILED")
                    }
                }
            }
        }

        /**
         * Most recently created instance, set in onCreate.
         */
        var mInstance: Fb_Activity? = null
        lateinit var linkEditText: EditText
        /**
         * Theme key read in onCreate; it holds the literal string "null" when no theme was saved.
         */
        var selectedTheme = ""
    }
}
