/*
 * Shows the music now-playing screen, themed from a stored preference and filled with a
 * now-playing fragment chosen by a stored id. onCreate reads the theme name from the
 * "shared_ppreferences" file under "prefSyncFrequency3". It applies the matching style before
 * inflating the layout, then sets the matching background on the root layout. It then reads
 * "nowplaying_fragment_id" from the "fragment_id" file, asks CLickBtnUtils for the fragment and
 * places it in R.id.container. The back button first goes through the interstitial helper, and
 * onResume rebuilds the screen when PreferencesUtility reports a now-playing theme change.
 */
package com.zenlavex.hdplayer.mp4player.Musicplayer.activities;

import app.util.Utils2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenlavex.hdplayer.mp4player.Activity.InterstitialAdHelper;
import com.zenlavex.hdplayer.mp4player.Activity.MainActivity;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicutilsClass.CLickBtnUtils;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicutilsClass.PreferencesUtility;
import com.zenlavex.hdplayer.mp4player.MyApp;
import com.zenlavex.hdplayer.mp4player.R;
import com.yandex.metrica.YandexMetrica;

import app.config.AppConfig;

public class Music_SongPlayingAct extends com.zenlavex.hdplayer.mp4player.Activity.BaseMediaActivity implements theme.NowPlayingListener, theme.ThemeChangeListener {

    /**
     * Root layout of music_activity_nowplaying; it gets the theme background once the layout has
     * been inflated.
     */
    public RelativeLayout rel_main;
    public SharedPreferences sharedPreferences;
    public String themeName;

    @Override
    public int getStatusBarColor() {
        return 0;
    }
    @Override
    public int getLightToolbarMode() {
        return 2;
    }

    public int getActivityTheme() {
        PreferenceManager.getDefaultSharedPreferences(this).getBoolean("dark_theme", false);
        return R.style.AppThemeNormalLight;
    }

    public int getLightStatusBarMode() {
        return 0;
    }

    @Override
    public int getToolbarColor() {
        return 0;
    }

    @Override
    public void onBackPressed() {
        Log.d("video_music_player--", "NowPlayingAct_Backpress");
        Utils2.logAnalyticsEvent(MyApp.analytics, "NowPlayingAct_Backpress", "NowPlayingAct_Backpress");

        InterstitialAdHelper.loadInterstitial(Music_SongPlayingAct.this, AppConfig.adInterstitial5, 0, new InterstitialAdHelper.CloseAdsListener() {
            @Override
            public void Close_IsAds() {
                // AppConfig.isFirstRun is a shared static flag that this callback flips on every
                // back press. Starting from true, the first press sets it to false, opens
                // MainActivity and finishes this screen. Starting from false, the press sets it to
                // true and does the normal back navigation.
                if (AppConfig.isFirstRun) {
                    AppConfig.isFirstRun = false;
                    Intent intent = new Intent(Music_SongPlayingAct.this, MainActivity.class);
                    Music_SongPlayingAct.this.startActivity(intent);
                    Music_SongPlayingAct.this.finish();
                } else {
                    AppConfig.isFirstRun = true;
                    Music_SongPlayingAct.super.onBackPressed();
                    return;
                }
            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The string "null" is the default, so a missing preference and a stored "null" take the
        // same branch.
        sharedPreferences = getSharedPreferences("shared_ppreferences", MODE_PRIVATE);

        themeName = sharedPreferences.getString("prefSyncFrequency3", "null");

        // The style is set before setContentView so the inflated views pick up its attributes. A
        // name that matches no branch sets no style, and the activity keeps its manifest theme.
        if (themeName.equals("null")){
            setTheme(R.style.them_0);
        }else {
            if (themeName.equals("theme10")) {
                setTheme(R.style.them_10);
            } else if (themeName.equals("theme11")) {
                setTheme(R.style.them_11);
            }else if (themeName.equals("theme12")) {
                setTheme(R.style.them_12);
            }else if (themeName.equals("theme1")){
                setTheme(R.style.them_1);
            }else if (themeName.equals("theme2")){
                setTheme(R.style.them_2);
            }else if (themeName.equals("theme3")){
                setTheme(R.style.them_3);
            }else if (themeName.equals("theme4")){
                setTheme(R.style.them_4);
            }else if (themeName.equals("theme5")){
                setTheme(R.style.them_5);
            }else if (themeName.equals("theme6")){
                setTheme(R.style.them_6);
            }else if (themeName.equals("theme7")){
                setTheme(R.style.them_7);
            }else if (themeName.equals("theme8")){
                setTheme(R.style.them_8);
            }

        }

        setContentView(R.layout.music_activity_nowplaying);

        // The theme10 to theme12 names get the theme_plan backgrounds and theme1 to theme8 get
        // theme_N_bg. A name that matches no branch leaves the layout's own background.
        rel_main = findViewById(R.id.rel_main);

        if (themeName.equals("null")){
            rel_main.setBackgroundColor(getResources().getColor(R.color.theme_color));
            setTheme(R.style.them_0);
        }else {
            if (themeName.equals("theme10")) {
                rel_main.setBackgroundResource(R.drawable.theme_plan_1_bg);
            } else if (themeName.equals("theme11")) {
                rel_main.setBackgroundResource(R.drawable.theme_plan_2_bg);
            }else if (themeName.equals("theme12")) {
                rel_main.setBackgroundResource(R.drawable.theme_plan_3_bg);
            }else if (themeName.equals("theme1")){
                rel_main.setBackgroundResource(R.drawable.theme_1_bg);
                setTheme(R.style.them_1);
            }else if (themeName.equals("theme2")){
                rel_main.setBackgroundResource(R.drawable.theme_2_bg);
                setTheme(R.style.them_2);
            }else if (themeName.equals("theme3")){
                rel_main.setBackgroundResource(R.drawable.theme_3_bg);
                setTheme(R.style.them_3);
            }else if (themeName.equals("theme4")){
                rel_main.setBackgroundResource(R.drawable.theme_4_bg);
                setTheme(R.style.them_4);
            }else if (themeName.equals("theme5")){
                rel_main.setBackgroundResource(R.drawable.theme_5_bg);
                setTheme(R.style.them_5);
            }else if (themeName.equals("theme6")){
                rel_main.setBackgroundResource(R.drawable.theme_6_bg);
                setTheme(R.style.them_6);
            }else if (themeName.equals("theme7")){
                rel_main.setBackgroundResource(R.drawable.theme_7_bg);
                setTheme(R.style.them_7);
            }else if (themeName.equals("theme8")){
                rel_main.setBackgroundResource(R.drawable.theme_8_bg);
                setTheme(R.style.them_8);
            }
        }

        // This local shadows the sharedPreferences field and reads a different preferences file;
        // "timber3" is the id used when none has been stored.
        SharedPreferences sharedPreferences = getSharedPreferences("fragment_id", MODE_PRIVATE);
        String Fragment = sharedPreferences.getString("nowplaying_fragment_id", "timber3");
        Fragment nowPlayingFragment = CLickBtnUtils.getFragmentForNowplayingID(Fragment);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in the container, so only one now-playing fragment
        // is ever attached there.
        fragmentTransaction.replace(R.id.container, nowPlayingFragment);
        fragmentTransaction.commit();
        Log.d("video_music_player--", "NowPlayingAct_Create");
        Utils2.logAnalyticsEvent(MyApp.analytics, "NowPlayingAct_Create", "NowPlayingAct_Create");
    }
    @Override
    public void onResume() {
        super.onResume();

        Log.d("video_music_player--", "NowPlayingAct_Resume");
        MyApp.analytics.logEvent("NowPlayingAct_Resume", new Bundle());
        YandexMetrica.reportEvent("NowPlayingAct_Resume");

        // The flag is cleared before recreate(); otherwise the new instance's onResume would see
        // it still set and recreate again without end.
        if (PreferencesUtility.getInstance(this).didNowplayingThemeChanged()) {
            PreferencesUtility.getInstance(this).setNowPlayingThemeChanged(false);
            recreate();
        }
    }
}
