/*
 * Sets up process-wide services once when the application starts. It stores itself in two static
 * fields, creates AppConfig if none exists, gets Firebase Analytics, initializes OneSignal and
 * Yandex Metrica, and on API 26 and above registers two silent notification channels. It then
 * configures the global image loader with a downloader that refuses network fetches unless artist
 * and album images are enabled in the preferences, and finally calls PerMisiion.init. These steps
 * run in order on the main thread before any activity or service of the process is created.
 */
package com.zenlavex.hdplayer.mp4player;

import android.app.Application;
import android.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.L;
import com.onesignal.OneSignal;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicutilsClass.PreferencesUtility;
import com.zenlavex.hdplayer.mp4player.Musicplayer.mcsicpermissions.PerMisiion;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import java.io.IOException;
import java.io.InputStream;

import app.config.AppConfig;

public class MyApp extends Application  {
    public static MyApp appInstance;
    public static FirebaseAnalytics analytics;
    public static MyApp instance= null;
    public String yandexApiKey = "YOUR_YANDEX_METRICA_API_KEY";

    /**
     * Returns the object stored by onCreate; only while instance is still null does it construct a
     * new MyApp itself.
     */
    public static MyApp getInstance() {
        if (instance == null) {
            instance = new MyApp();
        }
        return instance;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        appInstance = this;
        instance = this;
        // An AppConfig created earlier is reused rather than replaced.
        if (AppConfig.instance == null) {
            AppConfig.instance = new AppConfig(this);
        }
        analytics = FirebaseAnalytics.getInstance(this);

        // The log levels are set before initWithContext(this), so they are already set when that
        // call runs.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");


        // The builder takes the key held in yandexApiKey; activation uses the application context,
        // and activity auto tracking is then enabled on this Application.
        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(yandexApiKey).build();
        YandexMetrica.activate(getApplicationContext(), config);
        YandexMetrica.enableActivityAutoTracking(this);

        PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        getSharedPreferences("myPref", MODE_PRIVATE);
        // The player's one channel pair (float service start, background-play notification),
        // there before any service posts to it.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            for (String channelId : new String[]{"com.sample.video.playerNotificationService", "com.sample.video.playerNotificationServiceBack"}) {
                android.app.NotificationChannel channel = new android.app.NotificationChannel(channelId, "Playing Audio", android.app.NotificationManager.IMPORTANCE_DEFAULT);
                // Clearing the sound makes every notification posted to these channels silent.
                channel.setSound(null, null);
                getSystemService(android.app.NotificationManager.class).createNotificationChannel(channel);
            }
        }
        appInstance.getSharedPreferences("Equalizers", MODE_PRIVATE);
        // Artist and album artwork is only fetched from the network when enabled in the preferences.
        ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(this).imageDownloader(new BaseImageDownloader(this) {
            public PreferencesUtility preferencesUtility;
            {
                // PreferencesUtility is fetched once, when the downloader is built; the preference
                // itself is read again on every network request.
                this.preferencesUtility = PreferencesUtility.getInstance(MyApp.this);
            }
            @Override
            public final InputStream getStreamFromNetwork(String str, Object obj) throws IOException {
                if (this.preferencesUtility.loadArtistAndAlbumImages())
                    return super.getStreamFromNetwork(str, obj);
                // Throwing here makes the image loader treat the load as failed, so no network
                // request is made while the setting is off.
                throw new IOException();
            }
        }).build();
        // The loader has to be initialized with this configuration before any screen asks it for
        // an image.
        ImageLoader.getInstance().init(imageLoaderConfiguration);
        L.writeLogs(false);
        L.disableLogging();
        L.writeDebugLogs(false);
        PerMisiion.init(this);
    }

}
