/*
 * Fetches ad-unit keys and ad settings from a remote endpoint while the splash screen runs,
 * applies them, and then hands over to the splash app-open ad. loadAdKeys posts a timeout task on
 * the shared handler, sends the package name as JSON, and receives the answer on that handler's
 * thread. A 200 answer has its "response" field decrypted and passed to parseAdConfig, which
 * copies each known key into AppConfig or InterstitialAdHelper statics and may show the update
 * dialog. Every path that completes, including errors and non-200 codes, ends in openSplashAds,
 * which cancels the pending timeout task and starts a fresh SplashOpenAds. All state is static, so
 * one load at a time is assumed.
 */
package app.ads;

import app.util.Utils2;

import ui.util.ViewUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.zenlavex.hdplayer.mp4player.Activity.InterstitialAdHelper;
import com.zenlavex.hdplayer.mp4player.Activity.SplashActivity;
import com.zenlavex.hdplayer.mp4player.MyApp;
import com.zenlavex.hdplayer.mp4player.R;
import com.zenlavex.hdplayer.mp4player.ads.SplashOpenAds;
import com.yandex.metrica.YandexMetrica;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.config.AppConfig;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instances; each member is static and shared by the network callbacks, the timeout task
 * and the splash code.
 */
public final class AdKeyLoader {

    /**
     * Set by loadAdKeys and read later by parseAdConfig, showUpdateDialog and openSplashAds, so
     * those three act on the activity from the most recent load.
     */
    public static Activity activity;
    /**
     * Rebuilt on every loadAdKeys call, with the base URL read from AppConfig at that moment.
     */
    public static ApiService apiService;

    /**
     * Kept across calls so showUpdateDialog can reuse it while its owner activity is still the
     * current one.
     */
    public static Dialog appUpdateDialog;
    /**
     * The no-argument Handler binds to the looper of the thread that first loads this class; the
     * timeout task and every Retrofit callback run there.
     */
    public static final Handler handler = new Handler();
    /**
     * Replaced on each load, and openSplashAds removes only the task stored here, so a task from
     * an earlier load stays posted.
     */
    public static AdKeyTimeoutTask timeOutTask;
    /**
     * Set true when a load starts and false once openSplashAds cancels the timeout.
     */
    public static boolean isProgressionVisible = true;
    public static String TAG = AdKeyLoader.class.getName();
    /**
     * Reset to 0 by loadAdKeys and appended to analytics event names, so the logged name carries
     * whatever value it holds when the answer comes back.
     */
    public static int countGettingPledge = 0;
    /**
     * Becomes true on any 200 answer, before the body is read or decrypted, so it stays true even
     * if decryption or parsing later fails.
     */
    public static boolean isBuySuccess = false;


    /**
     * Starts an asynchronous load and returns at once; the result reaches parseAdConfig or
     * openSplashAds later, through the handler. It must run on a thread with a looper, because the
     * callbacks are delivered with handler.post.
     */
    public static void loadAdKeys(Activity act) {
        // Raised again before the timeout task is posted, so a value of false from an earlier load
        // doesn't carry over into this one.
        isProgressionVisible = true;
        // Each load gets the full 12 s before the watchdog gives up.
        countGettingPledge = 0;
        // Each milestone goes to logcat and to the app's two analytics sinks under the same event
        // name.
        Log.e("video_music_player--", "get_ad_key_load_data");
        MyApp.analytics.logEvent("get_ad_key_load_data", new Bundle());
        YandexMetrica.reportEvent("get_ad_key_load_data");
        // A new task object is created each time so openSplashAds can remove exactly this load's
        // task.
        timeOutTask = new AdKeyTimeoutTask();
        // Posted with no delay, so the task first runs on the next pass of the handler's looper,
        // after this method returns.
        handler.post(timeOutTask);
        Log.e(TAG, "LoadAdsData::: " + System.currentTimeMillis());

        // HTTP client with read, write and connect timeouts
        OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(12, TimeUnit.SECONDS)
                .readTimeout(12, TimeUnit.SECONDS).writeTimeout(12, TimeUnit.SECONDS).build();
        // The converter is registered, but fetchData yields a raw ResponseBody that the callback
        // reads itself.
        apiService = new Retrofit.Builder().baseUrl(AppConfig.adKeyBaseUrl).client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                // Answers arrive on the main thread, as Retrofit does on Android.
                .callbackExecutor(handler::post).build().create(ApiService.class);
        // Assigned after the timeout task is posted, so if that task runs before the answer
        // arrives it sees this activity.
        activity = act;
        // The request body holds only the package name, for example {"package_name":"<application
        // id>"}.
        JSONObject jsonObject = new JSONObject();
        try {
            // If put throws, the error is only printed and the request still goes out with an
            // empty object.
            jsonObject.put("package_name", activity.getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // JSON request body in UTF-8
        RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8"));

        // enqueue runs the call on OkHttp's own thread; the handler::post executor then moves
        // onResponse and onFailure onto the handler's looper.
        apiService.fetchData(body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only code 200 counts as success; any other status, such as 404 or 500, takes
                // this branch and never reads the body.
                if (response.code() != 200) {
                    // The splash ad starts before the events are logged, so the timeout task is
                    // removed before anything else in this branch runs.
                    openSplashAds();
                    Log.e("video_music_player--", "getadkey_load_data_not_found");
                    MyApp.analytics.logEvent("getadkey_load_data_not_found", new Bundle());
                    YandexMetrica.reportEvent("getadkey_load_data_not_found");
                    // With the counter still at 0, the event name is
                    // "getadkey_data_notound_time_0".
                    Log.e("video_music_player--", "getadkey_data_notound_time_" + countGettingPledge);
                    MyApp.analytics.logEvent("getadkey_data_notound_time_" + countGettingPledge, new Bundle());
                    YandexMetrica.reportEvent("getadkey_data_notound_time_" + countGettingPledge);

                } else {
                    // Success events are logged before the body is read, so they fire even when
                    // decryption fails afterwards.
                    Log.e("video_music_player--", "getadkey_load_data_sucess");
                    Utils2.logAnalyticsEvent(MyApp.analytics, "getadkey_load_data_sucess", "getadkey_load_data_sucess");
                    Log.e(TAG, "LoadAdsData:00000:: " + System.currentTimeMillis());
                    // Set as soon as the status is 200, whatever the body holds.
                    isBuySuccess = true;
                    try {
                        // string() reads the entire body into memory; a ResponseBody can be read
                        // only once, so this is its single use.
                        String jsonString = response.body().string();
                        Log.e(TAG, "List...........jsonData ::: " + jsonString);
                        JSONObject jsonObject = new JSONObject(jsonString);
                        // The outer JSON is expected to carry one "response" string; if the field
                        // is missing or not a string, a JSONException sends control to the catch
                        // below.
                        String encryptedResponse = jsonObject.getString("response");
                        // The decrypted text must be the config JSON that parseAdConfig reads; a
                        // wrong key or padding throws one of the crypto exceptions listed in the
                        // catch.
                        final String decryptedStr = ViewUtils.decryptString(encryptedResponse);
                        // parseAdConfig calls openSplashAds itself on success, which is why this
                        // branch makes no call of its own after it.
                        parseAdConfig(decryptedStr);
                    } catch (IOException | JSONException | InvalidKeySpecException | NoSuchAlgorithmException |
                            BadPaddingException | InvalidKeyException | InvalidAlgorithmParameterException |
                            NoSuchPaddingException | IllegalBlockSizeException e) {
                        e.printStackTrace();
                        // Any read, JSON or crypto failure still moves on to the splash ad, so the
                        // screen isn't left waiting for the timeout.
                        openSplashAds();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network errors, timeouts after 12 s and cancellations all land here and continue
                // to the splash ad at once.
                openSplashAds();
                Log.e("video_music_player--", "getadkey_on_fail");
                MyApp.analytics.logEvent("getadkey_on_fail", new Bundle());
                YandexMetrica.reportEvent("getadkey_on_fail");
                // The counter is appended with no separator, giving for example
                // "getadkey_load_data_fail_time0".
                Log.e("video_music_player--", "getadkey_load_data_fail_time" + countGettingPledge);
                MyApp.analytics.logEvent("getadkey_load_data_fail_time" + countGettingPledge, new Bundle());
                YandexMetrica.reportEvent("getadkey_load_data_fail_time" + countGettingPledge);
                // Cancels the call object once its failure has been handled.
                call.cancel();
            }
        });
    }

    /**
     * Expects {"data":[{"config":[{"key":k,"value":v},...]},...]} and walks every entry of every
     * config array in order. A later duplicate key overwrites an earlier one, and keys with no
     * matching branch are ignored. A JSONException or NumberFormatException stops the walk at
     * once: entries already applied stay applied, but the update check, the success events and
     * openSplashAds are skipped, and the catch only logs.
     */
    public static void parseAdConfig(String apiResponse) {
        try {
            JSONObject data = new JSONObject(apiResponse);
            // getJSONArray throws if "data" is missing or isn't an array, which leaves the method
            // through the catch before any key is applied.
            JSONArray dataArray = data.getJSONArray("data");
            for (int i = 0; i < dataArray.length(); i++) {
                // Each element of "data" must hold a "config" array; one malformed element ends
                // the whole parse.
                JSONArray configArray = dataArray.getJSONObject(i).getJSONArray("config");
                for (int j = 0; j < configArray.length(); j++) {
                    JSONObject value = configArray.getJSONObject(j);
                    String key = value.getString("key");
                    // getString converts a non-string value to text, so a numeric 3 arrives here
                    // as "3".
                    String adsvalue = value.getString("value");

                    Log.e("bnu", "getdata: " + key);
                    Log.e("bnu", "adsvalue: " + adsvalue);

                    // Fetched for each entry and used to persist changed values through the
                    // current activity.
                    final AppConfig mAppConfig = AppConfig.getInstance();

                    // The branches below follow one pattern for ad-unit strings: compare the new
                    // value with the AppConfig static, and only when they differ update the static
                    // and write the same text to preferences under the server's key name.
                    if (key.equals("google_appopen")) {
                        if (adsvalue != null) {
                            String adAppOpen = value.getString("value");
                            // Unlike the later branches, this compares with the static as the
                            // receiver, so that static must not be null when this key arrives.
                            if (!AppConfig.adAppOpen7.equals(adAppOpen)) {
                                AppConfig.adAppOpen7 = adAppOpen;
                                mAppConfig.putStringPref(activity, "google_appopen", AppConfig.adAppOpen7);
                            }
                        }
                    } else if (key.equals("google_appopen_extra")) {
                        if (adsvalue != null) {
                            String adAppOpen = "" + value.getString("value");
                            if (!adAppOpen.equals(AppConfig.adAppOpen8)) {
                                AppConfig.adAppOpen8 = adAppOpen;
                                mAppConfig.putStringPref(activity, "google_appopen_extra", AppConfig.adAppOpen8);
                            }
                        }
                    } else if (key.equals("google_appopensplash")) {
                        if (adsvalue != null) {
                            String adAppOpen = "" + value.getString("value");
                            if (!adAppOpen.equals(AppConfig.adAppOpen5)) {
                                AppConfig.adAppOpen5 = adAppOpen;
                                mAppConfig.putStringPref(activity, "google_appopensplash", AppConfig.adAppOpen5);
                            }
                        }
                    } else if (key.equals("google_appopensplash_extra")) {
                        if (adsvalue != null) {
                            String adAppOpen = "" + value.getString("value");
                            if (!adAppOpen.equals(AppConfig.adAppOpen6)) {
                                AppConfig.adAppOpen6 = adAppOpen;
                                mAppConfig.putStringPref(activity, "google_appopensplash_extra", AppConfig.adAppOpen6);
                            }
                        }
                    } else if (key.equals("google_interstitial")) {
                        if (adsvalue != null) {
                            String adInterstitial = value.getString("value");
                            if (!adInterstitial.equals(AppConfig.adInterstitial5)) {
                                AppConfig.adInterstitial5 = adInterstitial;
                                mAppConfig.putStringPref(activity, "google_interstitial", AppConfig.adInterstitial5);
                            }
                        }
                    } else if (key.equals("google_interstitial_extra")) {
                        if (adsvalue != null) {
                            String adInterstitial = value.getString("value");
                            if (!adInterstitial.equals(AppConfig.adInterstitial6)) {
                                AppConfig.adInterstitial6 = adInterstitial;
                                mAppConfig.putStringPref(activity, "google_interstitial_extra", AppConfig.adInterstitial6);
                            }
                        }
                    } else if (key.equals("google_interstitial_exit")) {
                        if (adsvalue != null) {
                            String adInterstitial = value.getString("value");
                            if (!adInterstitial.equals(AppConfig.adInterstitial7)) {
                                AppConfig.adInterstitial7 = adInterstitial;
                                mAppConfig.putStringPref(activity, "google_interstitial_exit", AppConfig.adInterstitial7);
                            }
                        }
                    } else if (key.equals("google_banner_download_act")) {
                        if (adsvalue != null) {
                            String adBanner = value.getString("value");
                            if (!adBanner.equals(AppConfig.adBanner18)) {
                                AppConfig.adBanner18 = adBanner;
                                mAppConfig.putStringPref(activity, "google_banner_download_act", AppConfig.adBanner18);
                            }
                        }
                    } else if (key.equals("google_banner_wp_act")) {
                        // This key is stored in adBanner15Copy, while google_banner_rect_fb_act
                        // further down uses adBanner15; the two keys stay separate.
                        if (adsvalue != null) {
                            String adBanner = value.getString("value");
                            if (!adBanner.equals(AppConfig.adBanner15Copy)) {
                                AppConfig.adBanner15Copy = adBanner;
                                mAppConfig.putStringPref(activity, "google_banner_wp_act", AppConfig.adBanner15Copy);
                            }
                        }
                    } else if (key.equals("google_banner_exit")) {
                        if (adsvalue != null) {
                            String adBanner = value.getString("value");
                            if (!adBanner.equals(AppConfig.adBanner20)) {
                                AppConfig.adBanner20 = adBanner;
                                mAppConfig.putStringPref(activity, "google_banner_exit", AppConfig.adBanner20);
                            }
                        }
                    } else if (key.equals("google_banner_inline_search_act")) {
                        if (adsvalue != null) {
                            String adBanner = value.getString("value");
                            if (!adBanner.equals(AppConfig.adBanner12)) {
                                AppConfig.adBanner12 = adBanner;
                                mAppConfig.putStringPref(activity, "google_banner_inline_search_act", AppConfig.adBanner12);
                            }
                        }
                    } else if (key.equals("google_banner_inline_selction_act")) {
                        if (adsvalue != null) {
                            String adBanner = value.getString("value");
                            if (!adBanner.equals(AppConfig.adBanner11)) {
                                AppConfig.adBanner11 = adBanner;
                                mAppConfig.putStringPref(activity, "google_banner_inline_selction_act", AppConfig.adBanner11);
                            }
                        }
                    } else if (key.equals("google_banner_inline_save_imageview")) {
                        if (adsvalue != null) {
                            String adBanner = value.getString("value");
                            if (!adBanner.equals(AppConfig.adBanner10)) {
                                AppConfig.adBanner10 = adBanner;
                                mAppConfig.putStringPref(activity, "google_banner_inline_save_imageview", AppConfig.adBanner10);
                            }
                        }
                    } else if (key.equals("google_banner_inline_wp_imageview")) {
                        if (adsvalue != null) {
                            String adBanner = value.getString("value");
                            if (!adBanner.equals(AppConfig.adBanner9)) {
                                AppConfig.adBanner9 = adBanner;
                                mAppConfig.putStringPref(activity, "google_banner_inline_wp_imageview", AppConfig.adBanner9);
                            }
                        }
                    } else if (key.equals("google_banner_inline_ply_act")) {
                        if (adsvalue != null) {
                            String adBanner = value.getString("value");
                            if (!adBanner.equals(AppConfig.adBanner8)) {
                                AppConfig.adBanner8 = adBanner;
                                mAppConfig.putStringPref(activity, "google_banner_inline_ply_act", AppConfig.adBanner8);
                            }
                        }
                    } else if (key.equals("google_banner_inline_music_album_daitel")) {
                        if (adsvalue != null) {
                            String adBanner = value.getString("value");
                            if (!adBanner.equals(AppConfig.adBanner7)) {
                                AppConfig.adBanner7 = adBanner;
                                mAppConfig.putStringPref(activity, "google_banner_inline_music_album_daitel", AppConfig.adBanner7);
                            }
                        }
                    } else if (key.equals("google_banner_inline_music_art_daitel")) {
                        if (adsvalue != null) {
                            String adBanner = value.getString("value");
                            if (!adBanner.equals(AppConfig.adBanner16)) {
                                AppConfig.adBanner16 = adBanner;
                                mAppConfig.putStringPref(activity, "google_banner_inline_music_art_daitel", AppConfig.adBanner16);
                            }
                        }
                    } else if (key.equals("google_banner_main")) {
                        if (adsvalue != null) {
                            String adBanner = value.getString("value");
                            if (!adBanner.equals(AppConfig.adBanner24)) {
                                AppConfig.adBanner24 = adBanner;
                                mAppConfig.putStringPref(activity, "google_banner_main", AppConfig.adBanner24);
                            }
                        }
                    } else if (key.equals("google_banner_rect_fb_act")) {
                        if (adsvalue != null) {
                            String adBanner = value.getString("value");
                            if (!adBanner.equals(AppConfig.adBanner15)) {
                                AppConfig.adBanner15 = adBanner;
                                mAppConfig.putStringPref(activity, "google_banner_rect_fb_act", AppConfig.adBanner15);
                            }
                        }
                    } else if (key.equals("google_banner_rect_insta_act")) {
                        if (adsvalue != null) {
                            String adBanner = value.getString("value");
                            if (!adBanner.equals(AppConfig.adBanner14)) {
                                AppConfig.adBanner14 = adBanner;
                                mAppConfig.putStringPref(activity, "google_banner_rect_insta_act", AppConfig.adBanner14);
                            }
                        }
                    } else if (key.equals("google_banner_extra")) {
                        if (adsvalue != null) {
                            String adBanner = value.getString("value");
                            if (!adBanner.equals(AppConfig.adBanner5)) {
                                AppConfig.adBanner5 = adBanner;
                                mAppConfig.putStringPref(activity, "google_banner_extra", AppConfig.adBanner5);
                            }
                        }
                    } else if (key.equals("openwith_random")) {
                        if (adsvalue != null) {
                            String configValue = value.getString("value");
                            // Must be a base-10 integer such as "3"; "3.0" or "" throws
                            // NumberFormatException and ends the whole parse here.
                            int temp = Integer.parseInt(configValue);
                            if (temp != AppConfig.adRetryCount) {
                                AppConfig.adRetryCount = temp;
                                // A changed value goes through setOpenWithRandom rather than
                                // putStringPref, so it is stored with its own setter.
                                mAppConfig.setOpenWithRandom(activity, AppConfig.adRetryCount);
                            }
                        }
                    } else if (key.equals("fb_banner")) {
                        if (adsvalue != null) {
                            String configValue = value.getString("value");
                            if (!configValue.equals(AppConfig.nativeAdKey)) {
                                AppConfig.nativeAdKey = configValue;
                                mAppConfig.putStringPref(activity, "fb_banner", AppConfig.nativeAdKey);
                            }
                        }
                    } else if (key.equals("ginter_max_inter_ads_show")) {
                        if (adsvalue != null) {
                            String configValue = value.getString("value");
                            // This and the next two interstitial settings update the
                            // InterstitialAdHelper statics only and are not written to preferences
                            // here, so each load has to set them again.
                            InterstitialAdHelper.showLimit = Integer.parseInt(configValue);
                        }
                    } else if (key.equals("ginter_gapbetweentwointer")) {
                        if (adsvalue != null) {
                            String configValue = value.getString("value");
                            InterstitialAdHelper.requestThreshold = Integer.parseInt(configValue);
                        }
                    } else if (key.equals("ginter_CountDownTimer")) {
                        if (adsvalue != null) {
                            String configValue = value.getString("value");
                            // The parsed int is assigned directly, so a server value of "3000"
                            // becomes a cooldown of 3000.
                            InterstitialAdHelper.cooldownMillis = Integer.parseInt(configValue);
                        }
                    } else if (key.equals("back_value_exit")) {
                        if (adsvalue != null) {
                            String configValue = value.getString("value");
                            // Boolean.parseBoolean returns true only for "true" in any letter
                            // case; "yes", "1" or "" all give false.
                            AppConfig.isVisible = Boolean.parseBoolean(configValue);
                        }
                    } else if (key.equals("firsttime")) {
                        if (adsvalue != null) {
                            String configValue = value.getString("value");
                            // The same parse rule applies here, so a value of "TRUE" sets adShown
                            // to true.
                            InterstitialAdHelper.adShown = Boolean.parseBoolean(configValue);
                        }
                    } else if (key.equals("online_splash_appopen")) {
                        if (adsvalue != null) {
                            // These three splash settings are stored in both the static and
                            // preferences on every load, with no check for change first.
                            AppConfig.appRated = value.getString("value");
                            mAppConfig.putStringPref(activity, "online_splash_appopen", AppConfig.appRated);
                        }
                    } else if (key.equals("splash_appopen_show")) {
                        if (adsvalue != null) {
                            AppConfig.isTermsAccepted = value.getString("value");
                            mAppConfig.putStringPref(activity, "splash_appopen_show", AppConfig.isTermsAccepted);
                        }
                    } else if (key.equals("splash_inter_show")) {
                        if (adsvalue != null) {
                            AppConfig.isPrivacyAccepted = value.getString("value");
                            mAppConfig.putStringPref(activity, "splash_inter_show", AppConfig.isPrivacyAccepted);
                        }
                    } else if (key.equals("updatenow")) {
                        if (adsvalue != null) {
                            // Only the static is set; the update check after the loops compares
                            // this value with "yes".
                            AppConfig.lastStatus = value.getString("value");
                        }
                    } else if (key.equals("playstore_link")) {
                        if (adsvalue != null) {
                            // The update dialog's button opens this link when it isn't empty.
                            AppConfig.searchQuery = value.getString("value");
                        }
                    } else if (key.equals("max_ad_content_rating")) {
                        if (adsvalue != null) {
                            AppConfig.ratingCode = value.getString("value");
                        }
                    } else if (key.equals("splash_close_time")) {
                        if (adsvalue != null) {
                            AppConfig.showAdsFlag = value.getString("value");
                        }
                    }
                }
            }

            // Runs once per successful parse; the flag is written only if it isn't already set.
            if (!AppConfig.getInstance().isFirstTime(activity)) {
                AppConfig.getInstance().setFirstTimeLoaded(activity);
            }
            Log.d("googleinter---", "app_open_ads----" + AppConfig.adAppOpen7);
            Log.d("googleinter---", "APPOPENADS_EXTRA----" + AppConfig.adAppOpen8);

            Log.d("googleinter--", "splash_app_open_ads---" + AppConfig.adAppOpen5);
            Log.d("googleinter--", "SPLASH_APPOPENADS_EXTRA---" + AppConfig.adAppOpen6);
            Log.d("googleinter--", "google_inter---" + AppConfig.adInterstitial5);
            Log.d("googleinter--", "google_inter_extra---" + AppConfig.adInterstitial6);
            Log.d("googleinter--", "google_inter_exit---" + AppConfig.adInterstitial7);
            Log.d("googleinter--", "google_banner_extra---" + AppConfig.adBanner5);

            Log.d("googleinter--", "ginter_max_inter_ads_show---" + InterstitialAdHelper.showLimit);
            Log.d("googleinter--", "ginter_gap_betweentwointer---" + InterstitialAdHelper.requestThreshold);
            Log.d("googleinter--", "ginter_CountDownTimer---" + InterstitialAdHelper.cooldownMillis);
            Log.d("googleinter--", "first_time---" + InterstitialAdHelper.adShown);

            Log.d("googleinter--", "online_splash_appopn---" + AppConfig.appRated);
            Log.d("googleinter--", "Splash_appopn_show---" + AppConfig.isTermsAccepted);
            Log.d("googleinter--", "SPlash_inter_show---" + AppConfig.isPrivacyAccepted);
            Log.d("googleinter--", "updatenow---" + AppConfig.lastStatus);
            Log.d("googleinter--", "playstore_link---" + AppConfig.searchQuery);
            // The comparison is case-sensitive, so only exactly "yes" starts the update path;
            // "Yes" does not.
            if (AppConfig.lastStatus.equals("yes")) {
                // Set whenever an update is requested, even when the dialog itself isn't shown
                // below.
                SplashOpenAds.isSplashShowingAd = true;
                Log.e("LOG", "starttimer:::issplash_opensucess::" + AppConfig.isSearching);
                Log.e("LOG", "starttimer:::222::" + SplashActivity.splashDone);
                // The dialog is shown only if the activity is still alive, AppConfig.isSearching
                // is false and the splash hasn't finished, since a dialog attached to a finishing
                // activity can't be displayed.
                if (!activity.isFinishing()) {
                    if (AppConfig.isSearching == false) {
                        if (SplashActivity.splashDone == false) {
                            showUpdateDialog();
                        }
                    }
                }

            }

            // Reached only when every config entry parsed, so these success events mean the whole
            // payload was applied.
            Log.e("video_music_player--", "get_ads_key_load_success_time" + countGettingPledge);
            MyApp.analytics.logEvent("get_ads_key_load_success_time" + countGettingPledge, new Bundle());
            YandexMetrica.reportEvent("get_ads_key_load_success_time" + countGettingPledge);
            // Called after the update dialog is shown, so the splash ad loads while the dialog is
            // already up.
            openSplashAds();
            Log.e(TAG, "getdata:::000:::11:: " + AppConfig.appRated);
            AppConfig.isPrivacyAccepted.matches("yes");
        } catch (JSONException | NumberFormatException e) {
            Log.e(TAG, "getdata...........e ::: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Must run on the main thread with activity set, because it builds and shows a Dialog on that
     * activity.
     */
    public static void showUpdateDialog() {
        // A dialog is reused only while it belongs to the current activity; after a new load with
        // another activity, a new dialog is made so it isn't shown over a destroyed window.
        if (appUpdateDialog == null || appUpdateDialog.getOwnerActivity() != activity) {
            appUpdateDialog = new Dialog(activity);
            appUpdateDialog.setOwnerActivity(activity);
        }

        // The layout is set again on each call, so the button found below comes from the current
        // content and gets a fresh listener.
        appUpdateDialog.setContentView(R.layout.dialog_update);

        appUpdateDialog.getWindow().setGravity(Gravity.CENTER);
        appUpdateDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        appUpdateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With cancelable false, the back key and outside touches don't close the dialog.
        appUpdateDialog.setCancelable(false);
        Log.e("TAG", "openAppUpdateDialog:::0::: " + appUpdateDialog.isShowing());
        // Avoids calling show a second time on a dialog that is already visible when this runs
        // again.
        if (!appUpdateDialog.isShowing()) {
            appUpdateDialog.show();
        }
        // The link is read when the button is tapped, not when the dialog is built, so a later
        // load that changes AppConfig.searchQuery affects the next tap.
        appUpdateDialog.findViewById(R.id.btnUpdateApp).setOnClickListener(v -> {
            // With no configured link, the store's details page for this package is tried first,
            // and the configured link only if no app can open that page.
            if (AppConfig.searchQuery.isEmpty()) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.searchQuery)));
                    } catch (ActivityNotFoundException ignored) {
                    }
                }

            } else {
                // A configured link takes priority; if nothing handles it, the store details page
                // is the fallback, and if that fails too the tap does nothing.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.searchQuery)));
                } catch (ActivityNotFoundException ignored) {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                    } catch (ActivityNotFoundException ignored1) {
                    }
                }
            }
        });
    }

    /**
     * Ends a load: it stops the watchdog, resets the splash ad's shared state and creates a new
     * SplashOpenAds. It can be reached more than once per load, since the success path calls it
     * from parseAdConfig and the failure paths call it directly.
     */
    public static void openSplashAds() {
        // The flag is cleared only when a timeout task exists, so a call made before any load
        // leaves isProgressionVisible as it was.
        if (handler != null) {
            if (timeOutTask != null) {
                isProgressionVisible = false;
                // Removes only the task from the latest load, so its pending run no longer fires.
                handler.removeCallbacks(timeOutTask);
            }
        }

        // Drops any ad held from an earlier run, so the new instance starts with no app-open ad.
        SplashOpenAds.appOpenAd = null;

        Log.e("gggggggggggggggg", "getdata:::000:::22:: " + AppConfig.appRated);
        // Cleared so the new instance doesn't take an earlier load still in progress for its own.
        SplashOpenAds.isLoading = false;
        // Each splash gets its one retry with the backup ad unit.
        SplashOpenAds.hasRetried = false;
        // Built with the application object and the activity from the latest load; the new
        // instance isn't stored, so this class keeps no handle to it.
        SplashOpenAds splashAppOpen = new SplashOpenAds(MyApp.getInstance(), activity);
    }
}
