/*
 * After a page load finishes, logs an analytics event and, when toStringOrEmpty gives a usable
 * value, loads the js/free_reel.js asset, puts the escaped text of Insta_Activity.urlEditText in
 * place of its {{url}} placeholder, and evaluates the result in the page. escapeJsString keeps
 * that text from ending a JavaScript string literal. shouldOverrideUrlLoading answers true for
 * every request, so the WebView never follows links itself.
 */
package app.ui.listeners;

import app.util.Utils2;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenlavex.hdplayer.mp4player.Download.Activity.Insta_Activity;
import com.zenlavex.hdplayer.mp4player.MyApp;
import com.yandex.metrica.YandexMetrica;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public final class InstaWebViewClient extends WebViewClient {

    public final Insta_Activity activity;

    public InstaWebViewClient(Insta_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        Objects.requireNonNull(activity);
        Log.d("video_music_player--", "Insta_get_video_link");
        MyApp.analytics.logEvent("Insta_get_video_link", new Bundle());
        YandexMetrica.reportEvent("Insta_get_video_link");
        String scriptPath = Insta_Activity.toStringOrEmpty("js/free_reel.js");
        // The ternary yields 0 when the value is non-empty and not the word null in any case, so
        // only then is the script injected.
        if ((TextUtils.isEmpty(scriptPath) || scriptPath.toLowerCase().equals("null") ? 1 : 0) == 0) {
            String script = "";
            try (InputStream in = activity.getAssets().open("js/free_reel.js")) {
                byte[] bytes = new byte[in.available()];
                in.read(bytes);
                // Inject the entered link into the bundled script template
                script = new String(bytes).replace("{{url}}", escapeJsString(Insta_Activity.urlEditText.getText().toString()));
            } catch (IOException unused) {
                // If reading fails, script stays empty, so the later call runs only the bare
                // javascript: prefix.
                activity.webView.evaluateJavascript("javascript:", new NoOpStringCallback());
            }
            activity.webView.evaluateJavascript(Utils2.concatTwo("javascript:", script), new NoOpStringReceiver());
        }
    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\') {
                sb.append("\\\\");
            } else if (c == '\'') {
                sb.append("\\'");
            } else if (c == '"') {
                sb.append("\\\"");
            } else if (c < 0x20 || c == '`' || c == '$' || c == '<' || c == '>' || c == 0x2028 || c == 0x2029) {
                // %04x pads to four lowercase hex digits, which covers every char value.
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public final void onLoadResource(WebView webView, String url) {
        super.onLoadResource(webView, url);
    }

    /**
     * Returning true tells the WebView the app handles the request; nothing loads it, so the
     * current page stays put, and a null URL is answered the same way.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Uri url = webResourceRequest.getUrl();
        if (url == null) {
            return true;
        }
        boolean contains = Insta_Activity.toStringOrEmpty(url.toString()).toLowerCase().contains("google");
        return true;
    }
}
