/*
 * Tests the splash and advertising flow against a local HTTP server that serves an ad-key JSON
 * file. serve starts AdKeyServer on a free port and points AppConfig.adKeyBaseUrl at it, so the
 * splash loader fetches the file and applies its keys to AppConfig and preferences. Progress is
 * observed through event names collected in YandexMetrica.EVENTS, which until polls while it runs
 * the main looper. The static fill flags on AppOpenAd and InterstitialAd decide whether ad loads
 * succeed, and InterstitialAdHelper's static counters are set by each interstitial test to reach
 * the gate branch it checks. reset rebuilds the process lifecycle and AppConfig before every test.
 */
package com.zenlavex.hdplayer.mp4player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.sun.net.httpserver.HttpServer;
import com.yandex.metrica.YandexMetrica;
import com.zenlavex.hdplayer.mp4player.Activity.InterstitialAdHelper;
import com.zenlavex.hdplayer.mp4player.Activity.MainActivity;
import com.zenlavex.hdplayer.mp4player.Activity.Permission_Activity;
import com.zenlavex.hdplayer.mp4player.Activity.SplashActivity;
import com.zenlavex.hdplayer.mp4player.ads.AppOpen_Manager_New;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import adkeyserver.AdKeyServer;
import app.ads.AdKeyLoader;
import app.config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class SplashAdsTest {
    /**
     * A relative path, resolved against the working directory the tests run in.
     */
    private static final File KEYS = new File("stubs/adkeyserver/ad-keys.json");
    private HttpServer server;

    @Before
    public void reset() throws Exception {
        // Each test is a new process: a fresh process lifecycle, attached by the manifest's provider.
        LifecycleOwner owner = ProcessLifecycleOwner.get();
        // The process lifecycle owner is a singleton: its registry is replaced, every int counter
        // is zeroed and every boolean flag is set to true, so each test starts as if the process
        // were new.
        for (Field f : ProcessLifecycleOwner.class.getDeclaredFields()) {
            f.setAccessible(true);
            if (f.getName().equals("mRegistry")) f.set(owner, new LifecycleRegistry(owner));
            else if (f.getType() == int.class) f.setInt(owner, 0);
            else if (f.getType() == boolean.class) f.setBoolean(owner, true);
        }
        // Runs the initializer provider, which attaches the reset owner to the application again.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // Events are collected in one static list, so it is cleared so that contains and count see
        // only this test's events.
        YandexMetrica.EVENTS.clear();
        // Both fill flags start off; the tests that want a loaded ad set them to true.
        AppOpenAd.fill = InterstitialAd.fill = false;
        AppConfig.lastStatus = "no";
        AppConfig.instance = new AppConfig(RuntimeEnvironment.getApplication());
        AdKeyLoader.appUpdateDialog = null;
    }

    @After
    public void stop() {
        // server is null in tests that never call serve; stop(0) closes it without waiting.
        if (server != null) server.stop(0);
        AppOpenAd.fill = InterstitialAd.fill = false;
    }

    private void serve(String data) throws Exception {
        // Each call writes its own temp file, so a test can serve changed JSON a second time.
        File file = File.createTempFile("ad-keys", ".json");
        Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the system pick a free port; the base URL is then built from the port
        // actually bound.
        server = AdKeyServer.start(0, file);
        AppConfig.adKeyBaseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/firebase/api/";
    }

    private static String keys() throws Exception {
        return new String(Files.readAllBytes(KEYS.toPath()), StandardCharsets.UTF_8);
    }

    // Network answers come from OkHttp's threads and are posted to the main looper.
    private static void until(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about 5 s; each round runs the main-looper tasks the network
        // threads have posted, and the final assert fails the test on timeout.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private SplashActivity launch(String event) throws InterruptedException {
        // The event name marks how far the splash must get before the test goes on.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        until(() -> YandexMetrica.EVENTS.contains(event));
        return splash;
    }

    @Test
    public void remoteConfigIsAppliedAndKeptOnError() throws Exception {
        // A built-in value is set first so the check below shows the served value replacing it.
        AppConfig.adBanner11 = "built-in";
        serve(keys());
        launch("cc_Sopen_load_ad");
        assertEquals("local/app_open_5", AppConfig.adAppOpen5);
        assertEquals("local/banner_11", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("google_banner_inline_selction_act", null));
        assertEquals(4, InterstitialAdHelper.showLimit);
        assertTrue(AppConfig.isVisible);
        assertTrue(AppConfig.getInstance().isFirstTime(RuntimeEnvironment.getApplication()));

        // An unknown package gets 404: the keys stay and the splash ad flow still starts.
        server.stop(0);
        // Renaming the package in the served JSON makes the server answer 404 for this app; the
        // "local/" values are renamed too, so a changed key would be visible.
        serve(keys().replace("com.zenlavex.hdplayer.mp4player", "other.app").replace("local/", "other/"));
        YandexMetrica.EVENTS.clear();
        AppOpenAd.fill = InterstitialAd.fill = false;
        launch("cc_Sopen_load_ad");
        assertTrue(YandexMetrica.EVENTS.contains("getadkey_load_data_not_found"));
        assertEquals("local/app_open_5", AppConfig.adAppOpen5);
    }

    @Test
    public void forcedUpdateBlocksTheSplash() throws Exception {
        // The regex keeps the "updatenow" prefix through $1 and turns only its value from "no" to
        // "yes".
        serve(keys().replaceAll("(\"updatenow\",\\s*\"value\": )\"no\"", "$1\"yes\""));
        SplashActivity splash = launch("getadkey_load_data_sucess");
        Dialog dialog = AdKeyLoader.appUpdateDialog;
        assertTrue(dialog.isShowing());
        // Back does not dismiss the update dialog; Update opens the store page for this package.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnUpdateApp).performClick();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals("market://details?id=" + splash.getPackageName(), store.getDataString());
        // Even 15 s later the splash starts no other activity and does not finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void splashTriesTheBackupAdThenLeavesForThePermissionScreen() throws Exception {
        serve(keys());
        SplashActivity splash = launch("cc_Sopen_load_ad");
        // With nothing filled, the failure event is counted twice before the splash leaves about 4
        // s later for the permission screen.
        until(() -> YandexMetrica.EVENTS.stream().filter("cc_Sopen_failed_load3"::equals).count() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Permission_Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void appOpenAdIsFetchedOnReturnWithTheBackupIdOnce() throws Exception {
        // Both flags are static and are cleared so the manager starts with no ad showing and no
        // retry used.
        AppOpen_Manager_New.isShowingAd = false;
        AppOpen_Manager_New.hasRetriedLoad = false;
        new AppOpen_Manager_New((MyApp) RuntimeEnvironment.getApplication());
        // Starting any activity makes the manager fetch; with no fill it fetches twice and fails
        // twice, and the retry is not repeated.
        Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, YandexMetrica.EVENTS.stream().filter("VMP_appopen_fetch_ad"::equals).count());
        assertEquals(2, YandexMetrica.EVENTS.stream().filter("VMP_appopen__failed_load3"::equals).count());
    }

    @Test
    public void interstitialGateAlwaysHandsTheNavigationBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Threshold 1 with skipCount 0: the first call skips the ad and hands back at once, closed
        // = 1.
        InterstitialAdHelper.requestThreshold = 1;
        InterstitialAdHelper.skipCount = InterstitialAdHelper.shownCount = 0;
        InterstitialAdHelper.adShown = InterstitialAdHelper.cooldownActive = false;
        int[] closed = {0};
        InterstitialAdHelper.CloseAdsListener listener = () -> closed[0]++;
        InterstitialAdHelper.loadInterstitial(activity, AppConfig.adInterstitial5, 0, listener);
        assertEquals(1, closed[0]);
        // The second call loads with a loading dialog and holds the listener until both load
        // attempts fail, then closes the dialog and hands back, closed = 2.
        InterstitialAdHelper.loadInterstitial(activity, AppConfig.adInterstitial5, 0, listener);
        assertTrue(InterstitialAdHelper.loadingDialog.isShowing());
        assertEquals(1, closed[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, YandexMetrica.EVENTS.stream().filter("googleinter_firstad_fail"::equals).count());
        assertFalse(InterstitialAdHelper.loadingDialog.isShowing());
        assertEquals(2, closed[0]);
        // An active cooldown and a reached show limit both hand back at once without loading,
        // closed = 3 and then 4.
        InterstitialAdHelper.startCooldownTimer();
        InterstitialAdHelper.loadInterstitial(activity, AppConfig.adInterstitial5, 0, listener);
        assertEquals(3, closed[0]);
        InterstitialAdHelper.shownCount = InterstitialAdHelper.showLimit;
        InterstitialAdHelper.loadInterstitial(activity, AppConfig.adInterstitial5, 0, listener);
        assertEquals(4, closed[0]);
    }

    @Test
    public void offlineDialogOpensSettingsAndRetries() throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // No active network makes the splash show its offline dialog instead of fetching keys.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.internetDialog.isShowing());
        // The Wi-Fi button opens the Wi-Fi settings screen and hides the dialog.
        splash.internetDialog.findViewById(R.id.btn_wifi_on).performClick();
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(splash).getNextStartedActivity().getAction());
        assertFalse(splash.internetDialog.isShowing());
        // Still offline 3 s later: the dialog comes back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(splash.internetDialog.isShowing());
        // Back online with a server running, the close button retries and the keys load.
        serve(keys());
        shadowOf(cm).setActiveNetworkInfo(online);
        splash.internetDialog.findViewById(R.id.close).performClick();
        until(() -> YandexMetrica.EVENTS.contains("getadkey_load_data_sucess"));
        assertEquals("local/app_open_5", AppConfig.adAppOpen5);
    }

    @Test
    public void filledSplashAdIsShownThenMainOpensAndTheCooldownRuns() throws Exception {
        // With the app-open ad filled and storage granted, closing the ad leads to MainActivity
        // and starts the interstitial cooldown.
        AppOpenAd.fill = true;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        serve(keys());
        InterstitialAdHelper.cooldownActive = false;
        SplashActivity splash = launch("cc_Sopen_ad_closed");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(InterstitialAdHelper.cooldownActive);
    }

    @Test
    public void filledInterstitialIsCountedAndACapReachedWhileLoadingStillHandsBack() {
        InterstitialAd.fill = true;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Threshold 0 shows an ad on the first call; showLimit 2 caps the ads shown at two.
        InterstitialAdHelper.requestThreshold = InterstitialAdHelper.skipCount = InterstitialAdHelper.shownCount = 0;
        InterstitialAdHelper.adShown = InterstitialAdHelper.cooldownActive = AppConfig.isFloating = false;
        InterstitialAdHelper.showLimit = 2;
        int[] closed = {0};
        // A filled ad is shown and counted, the cooldown starts, and the caller is handed back,
        // closed = 1.
        InterstitialAdHelper.loadInterstitial(activity, AppConfig.adInterstitial5, 0, () -> closed[0]++);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, closed[0]);
        assertEquals(1, InterstitialAdHelper.shownCount);
        assertTrue(InterstitialAdHelper.cooldownActive);
        InterstitialAdHelper.cooldownActive = false;
        InterstitialAdHelper.loadInterstitial(activity, AppConfig.adInterstitial5, 0, () -> closed[0]++);
        // The cap is reached while the second ad is loading; the ad is not shown, the dialog
        // closes and the caller still goes on, closed = 2.
        InterstitialAdHelper.shownCount = 2;
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, closed[0]);
        assertFalse(InterstitialAdHelper.loadingDialog.isShowing());
        // An ad that loads while the floating player is on is not shown, and the caller goes on.
        InterstitialAdHelper.showLimit = 3;
        // With the limit raised to 3 and the floating player on, the loaded ad is skipped:
        // shownCount stays 2 while closed reaches 3.
        AppConfig.isFloating = true;
        InterstitialAdHelper.loadInterstitial(activity, AppConfig.adInterstitial5, 0, () -> closed[0]++);
        shadowOf(Looper.getMainLooper()).idle();
        AppConfig.isFloating = false;
        assertEquals(3, closed[0]);
        assertEquals(2, InterstitialAdHelper.shownCount);
    }

    @Test
    public void badConfigWaitsForTheWatchdogWhichRestartsOnEachLoad() throws Exception {
        // The package key maps to a string instead of an object, so the load is reported
        // successful but yields no keys.
        serve("{\"com.zenlavex.hdplayer.mp4player\": \"not a config\"}");
        SplashActivity splash = launch("getadkey_load_data_sucess");
        // After 13 s the splash shows "Not Get Data!" and still starts its splash ad flow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        assertEquals("Not Get Data!", ShadowToast.getTextOfLatestToast());
        assertTrue(YandexMetrica.EVENTS.contains("cc_Sopen_load_ad"));
        YandexMetrica.EVENTS.clear();
        // A second load restarts the watchdog, so 5 s after it succeeds no timeout event has been
        // logged.
        AdKeyLoader.loadAdKeys(splash);
        until(() -> YandexMetrica.EVENTS.contains("getadkey_load_data_sucess"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(YandexMetrica.EVENTS.contains("get_ads_key_120_time_out"));
    }

    @Test
    public void nonNumericAdCountDoesNotCrashTheSplash() throws Exception {
        // Turns a "4" in the served JSON into text that no number parser accepts; the splash must
        // still reach its ad flow.
        serve(keys().replace("\"value\": \"4\"", "\"value\": \"four\""));
        launch("getadkey_load_data_sucess");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        assertTrue(YandexMetrica.EVENTS.contains("cc_Sopen_load_ad"));
    }

    @Test
    public void capReachedBeforeTheRetryClosesTheLoadingDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAdHelper.requestThreshold = InterstitialAdHelper.skipCount = InterstitialAdHelper.shownCount = 0;
        InterstitialAdHelper.adShown = InterstitialAdHelper.cooldownActive = false;
        InterstitialAdHelper.showLimit = 2;
        // The cap is reached while the ad is loading; when the load fails and the retry comes, the
        // loading dialog is closed rather than left open.
        InterstitialAdHelper.loadInterstitial(activity, AppConfig.adInterstitial5, 0, () -> { });
        InterstitialAdHelper.shownCount = 2;
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(InterstitialAdHelper.loadingDialog.isShowing());
    }

    @Test
    public void bannersFallBackToTheExtraUnit() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The fallback flag is static and is cleared so this activity may use the extra unit.
        MainActivity.bannerFallbackUsed = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Main banner: its unit, then the fallback. Exit dialog: the Facebook banner fails, then AdMob and its fallback.
        assertEquals(2, main.bannerLayout.getChildCount());
        assertEquals(2, main.bannerContainer.getChildCount());
        assertEquals(View.GONE, main.fbAdContainer.getVisibility());
    }
}
