/*
 * Screen with a link field, paste and download buttons, and a hidden WebView. The download button
 * checks the network and the link text, shows progress and loads the link. After that, the
 * injected script drives the flow by calling onVideoUrl or onError. Both move to the UI thread
 * before touching views, because bridge calls arrive on a WebView background thread.
 */
package com.zenlavex.hdplayer.mp4player.Download.Activity;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlavex.hdplayer.mp4player.R;

import java.io.File;

import app.config.AppConfig;
import app.ui.listeners.InstaWebViewClient;
import app.ui.listeners.ProgressWebChromeClient;
import progress.ProgressHelper;

/**
 * Instagram reel download. The link is opened in a hidden WebView; InstaWebViewClient injects
 * js/free_reel.js into the finished page, and the script hands the video address back through
 * the "InstaBridge" interface, which queues it with DownloadManager like Fb_Activity does.
 */
public class Insta_Activity extends AppCompatActivity {
    /**
     * Public static, assigned again in each onCreate.
     */
    public static EditText urlEditText;
    public WebView webView;

    public static boolean isNetworkAvailable(Context context) {
        return AppConfig.isNetworkAvailable(context);
    }

    public static String toStringOrEmpty(String value) {
        return value == null ? "" : value;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insta);
        urlEditText = findViewById(R.id.edit_txt_insta);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes this activity to page scripts as InstaBridge; only methods marked
        // @JavascriptInterface, here onVideoUrl and onError, can be called from the script.
        webView.addJavascriptInterface(this, "InstaBridge");
        webView.setWebViewClient(new InstaWebViewClient(this));
        webView.setWebChromeClient(new ProgressWebChromeClient());
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.img_download).setOnClickListener(v -> startActivity(new Intent(this, Act_Downloaded_Video.class)));
        findViewById(R.id.lin_paste_link).setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Takes the first clip item's text; an empty clipboard gives empty text, and an item
            // without text becomes the string "null" through String.valueOf.
            String text = clipboard.hasPrimaryClip() ? String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()) : "";
            // Without an instagram.com address, the field is cleared and the toast below explains
            // why.
            urlEditText.setText(text.contains("instagram.com") ? text : "");
            if (!text.contains("instagram.com")) {
                AppConfig.showToast(this, "Please Enter Valid Url");
            }
        });
        findViewById(R.id.lin_download).setOnClickListener(v -> {
            String link = urlEditText.getText().toString();
            if (!isNetworkAvailable(this)) {
                AppConfig.showToast(this, "Please check Internet Connection");
            } else if (!link.contains("https") || !link.contains("instagram.com")) {
                AppConfig.showToast(this, "Paste a instagram link");
            } else {
                // The progress stays up until the script reports back through onVideoUrl or
                // onError.
                ProgressHelper.showProgress(this);
                webView.loadUrl(link);
            }
        });
    }

    @JavascriptInterface
    public void onVideoUrl(final String url) {
        runOnUiThread(() -> {
            ProgressHelper.hideProgress();
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // The download may run over mobile data or Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setTitle("Downloading . .");
            request.setDescription("instagram Video Downloading");
            // Stored under Download/<appName>/Video/ in external storage, named with the current
            // time in milliseconds.
            request.setDestinationUri(Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + AppConfig.appName + "/Video/" + System.currentTimeMillis() + ".mp4")));
            ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
            AppConfig.showToast(this, "Downloading Start");
            // The field is cleared once the request is queued; DownloadManager then carries on
            // without this screen.
            urlEditText.setText("");
        });
    }

    @JavascriptInterface
    public void onError(final String message) {
        runOnUiThread(() -> {
            ProgressHelper.hideProgress();
            // The message text comes from the script and is shown unchanged.
            AppConfig.showToast(this, message);
        });
    }
}
