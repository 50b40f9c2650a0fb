/*
 * Each call to download starts its own thread. On that thread, find fetches the page, takes the
 * first HD and SD address with the regexes, unescapes each one and asks for its size. deliver then
 * moves to the main looper to hide the progress spinner and route the outcome. Any exception
 * during the fetch becomes a null result, which both routes treat as a private post. The context's
 * type decides the route, so one class serves the download screen and other callers.
 */
package app.media;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zenlavex.hdplayer.mp4player.Download.Activity.Fb_Activity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import progress.ProgressHelper;

/**
 * Finds the video addresses of a Facebook post. The page of the link is fetched off the main
 * thread and searched for its HD and SD addresses, whose sizes come from a HEAD request.
 * Fb_Activity gets the best address in downloadVideo; other screens (DeepLinks) get the
 * {"hd":{"link","size"},"sd":{"link","size"}} object, or "private post" when the page shows none
 * (login page), through EventBus.
 */
public final class LinkDownloader {
    /**
     * The key name may be quoted or not; the group captures the escaped address up to the next
     * double quote, and only the first match is used.
     */
    private static final Pattern HD = Pattern.compile("\"?(?:playable_url_quality_hd|hd_src)\"?\\s*:\\s*\"([^\"]+)\"");
    /**
     * After playable_url the pattern needs an optional quote and then a colon, so it does not
     * match the playable_url_quality_hd key.
     */
    private static final Pattern SD = Pattern.compile("\"?(?:playable_url|sd_src)\"?\\s*:\\s*\"([^\"]+)\"");
    private static final String USER_AGENT = "Mozilla/5.0 (Linux; Android 11) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0 Mobile Safari/537.36";

    public final Context context;
    /**
     * Bound to the main looper so deliver's view and toast work runs on the main thread, whatever
     * thread posts it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LinkDownloader(Context context) {
        this.context = context;
    }

    /**
     * Returns at once; the outcome arrives later on the main thread through deliver, exactly once
     * per call, even when find throws.
     */
    public void download(final String link) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject result = null;
                try {
                    result = find(link);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                deliver(link, result);
            }
        }).start();
    }

    /**
     * Reads the whole body into memory before matching; the stream and connection are closed in
     * finally even when reading fails.
     */
    private JSONObject find(String link) throws Exception {
        HttpURLConnection connection = open(link, "GET");
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                page.write(buf, 0, n);
            }
        } finally {
            in.close();
            connection.disconnect();
        }
        // Decoded as UTF-8 whatever charset the server declares.
        String html = page.toString("UTF-8");
        JSONObject result = new JSONObject();
        put(result, "hd", HD.matcher(html));
        put(result, "sd", SD.matcher(html));
        // An empty object means neither pattern matched; returning null lets deliver treat it like
        // a failed fetch.
        return result.length() == 0 ? null : result;
    }

    private void put(JSONObject result, String key, Matcher matcher) throws Exception {
        if (!matcher.find()) {
            return;
        }
        String url = matcher.group(1).replace("\\/", "/").replace("\\u0025", "%").replace("&amp;", "&");
        JSONObject entry = new JSONObject();
        entry.put("link", url);
        entry.put("size", size(url));
        result.put(key, entry);
    }

    private String size(String url) {
        try {
            HttpURLConnection connection = open(url, "HEAD");
            long length = connection.getContentLengthLong();
            connection.disconnect();
            // A missing length (-1) or any failure gives an empty size. Otherwise 5242880 bytes
            // gives "5.00 MB"; Locale.US keeps the decimal point a dot.
            return length < 0 ? "" : String.format(Locale.US, "%.2f MB", length / (1024f * 1024f));
        } catch (Exception e) {
            return "";
        }
    }

    private static HttpURLConnection open(String url, String method) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        // HttpURLConnection still does not follow a redirect that switches between http and https,
        // even with this set.
        connection.setInstanceFollowRedirects(true);
        // Fifteen seconds for connecting and for each read, so a stalled request ends in an
        // exception: a null result in find, an empty size in size.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setRequestProperty("User-Agent", USER_AGENT);
        return connection;
    }

    private void deliver(final String link, final JSONObject result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ProgressHelper.hideProgress();
                // Only this screen gets a direct download. Any other context gets an EventBus
                // post: a String on failure and the JSONObject otherwise, so subscribers tell them
                // apart by type.
                if (context instanceof Fb_Activity) {
                    Fb_Activity activity = (Fb_Activity) context;
                    // Prefers hd when that key exists, else sd; a null result yields null and so
                    // the toast.
                    JSONObject best = result == null ? null : result.optJSONObject(result.has("hd") ? "hd" : "sd");
                    if (best == null) {
                        activity.ShowToast(activity, "private post");
                        return;
                    }
                    // The name is the link's v query parameter, else its last path segment;
                    // .../watch?v=123 gives 123 and .../videos/456 gives 456. String.valueOf turns
                    // a missing segment into the text "null".
                    String videoId = Uri.parse(link).getQueryParameter("v");
                    activity.downloadVideo(best.optString("link"), videoId == null ? String.valueOf(Uri.parse(link).getLastPathSegment()) : videoId, false);
                } else if (result == null) {
                    EventBus.getDefault().post("private post");
                } else {
                    EventBus.getDefault().post(result);
                }
            }
        });
    }
}
