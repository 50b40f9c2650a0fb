package com.zenlavex.hdplayer.mp4player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.sun.net.httpserver.HttpServer;
import com.yandex.metrica.YandexMetrica;
import com.zenlavex.hdplayer.mp4player.Activity.InterstitialAdHelper;
import com.zenlavex.hdplayer.mp4player.Activity.Permission_Activity;
import com.zenlavex.hdplayer.mp4player.Activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
    private static final File KEYS = new File("stubs/adkeyserver/ad-keys.json");
    private HttpServer server;

    @Before
    public void reset() throws Exception {
        // Each test is a new process: a fresh process lifecycle, attached by the manifest's provider.
        LifecycleOwner owner = ProcessLifecycleOwner.get();
        for (Field f : ProcessLifecycleOwner.class.getDeclaredFields()) {
            f.setAccessible(true);
            if (f.getName().equals("mRegistry")) f.set(owner, new LifecycleRegistry(owner));
            else if (f.getType() == int.class) f.setInt(owner, 0);
            else if (f.getType() == boolean.class) f.setBoolean(owner, true);
        }
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        YandexMetrica.EVENTS.clear();
        AppConfig.lastStatus = "no";
        AdKeyLoader.appUpdateDialog = null;
    }

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    private void serve(String data) throws Exception {
        File file = File.createTempFile("ad-keys", ".json");
        Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
        server = AdKeyServer.start(0, file);
        AppConfig.adKeyBaseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/firebase/api/";
    }

    private static String keys() throws Exception {
        return new String(Files.readAllBytes(KEYS.toPath()), StandardCharsets.UTF_8);
    }

    // Network answers come from OkHttp's threads and are posted to the main looper.
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private SplashActivity launch(String event) throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        until(() -> YandexMetrica.EVENTS.contains(event));
        return splash;
    }

    @Test
    public void remoteConfigIsAppliedAndKeptOnError() throws Exception {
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
        serve(keys().replace("com.zenlavex.hdplayer.mp4player", "other.app").replace("local/", "other/"));
        YandexMetrica.EVENTS.clear();
        launch("cc_Sopen_load_ad");
        assertTrue(YandexMetrica.EVENTS.contains("getadkey_load_data_not_found"));
        assertEquals("local/app_open_5", AppConfig.adAppOpen5);
    }

    @Test
    public void forcedUpdateBlocksTheSplash() throws Exception {
        serve(keys().replaceAll("(\"updatenow\",\\s*\"value\": )\"no\"", "$1\"yes\""));
        SplashActivity splash = launch("get_ads_key_load_success_time0");
        Dialog dialog = AdKeyLoader.appUpdateDialog;
        assertTrue(dialog.isShowing());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnUpdateApp).performClick();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals("market://details?id=" + splash.getPackageName(), store.getDataString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void splashTriesTheBackupAdThenLeavesForThePermissionScreen() throws Exception {
        serve(keys());
        SplashActivity splash = launch("cc_Sopen_load_ad");
        until(() -> YandexMetrica.EVENTS.stream().filter("cc_Sopen_failed_load3"::equals).count() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Permission_Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
