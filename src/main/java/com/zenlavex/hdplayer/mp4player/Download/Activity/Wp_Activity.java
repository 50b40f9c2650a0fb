/*
 * Hosts a ViewPager with a StatusVideosFragment page and a StatusPicsFragment page, styled from a
 * stored theme preference. onCreate applies that theme before inflating the layout, picks a
 * matching background, starts an adaptive banner, tries to create the directory at
 * AppConfig.whatsappStatusPath, and links a TabLayout to the pager. Going back and opening
 * Act_Downloaded_Video both go through InterstitialAdHelper and continue only in its close
 * callback. A static flag shared by every instance lets a failed banner fall back to a second ad
 * unit once per process.
 */
package com.zenlavex.hdplayer.mp4player.Download.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.tabs.TabLayout;
import com.zenlavex.hdplayer.mp4player.Activity.InterstitialAdHelper;
import com.zenlavex.hdplayer.mp4player.MyApp;
import com.zenlavex.hdplayer.mp4player.R;
import com.yandex.metrica.YandexMetrica;

import java.io.File;
import java.util.ArrayList;

import app.util.Utils2;

import app.config.AppConfig;

import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.listeners.EmptyPageChangeListener;

import app.media.ui.StatusPicsFragment;
import app.media.ui.StatusVideosFragment;

public class Wp_Activity extends AppCompatActivity {

    public ImageView downloadButton;
    public TextView bannerText;
    public TabLayout tabLayout;
    public LinearLayout bannerContainer;
    public RelativeLayout mainLayout;
    public ViewPager viewPager;

    @Override
    public final void onBackPressed() {
        // The activity only finishes from the helper's close callback; the two logging calls below
        // do not depend on that callback.
        InterstitialAdHelper.loadInterstitial(this, AppConfig.adInterstitial5, 0, new InterstitialAdHelper.CloseAdsListener() {
            @Override
            public void Close_IsAds() {
                // The qualified super call reaches the activity's own back handling from inside
                // the anonymous listener; a plain onBackPressed() here would re-enter this
                // override and request another interstitial.
                Wp_Activity.super.onBackPressed();
            }
        });
        Log.d("video_music_player--","wp_act_onBackpress");
        Utils2.logAnalyticsEvent(MyApp.analytics, "wp_act_onBackpress", "wp_act_onBackpress");
    }


    /**
     * Holds the last value read from the "prefSyncFrequency3" preference; onCreate reads it twice,
     * once for the style and once for the background.
     */
    public String themeName;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences("shared_ppreferences", MODE_PRIVATE);
        // A missing key yields the literal string "null", which maps to them_0; a value outside
        // the listed names calls no setTheme and keeps the activity's default theme.
        themeName = prefs.getString("prefSyncFrequency3", "null");
        if (themeName.equals("null")) {
            setTheme(R.style.them_0);
        } else if (themeName.equals("theme10")) {
            setTheme(R.style.them_10);
        } else if (themeName.equals("theme11")) {
            setTheme(R.style.them_11);
        } else if (themeName.equals("theme12")) {
            setTheme(R.style.them_12);
        } else if (themeName.equals("theme1")) {
            setTheme(R.style.them_1);
        }else if (themeName.equals("theme2")) {
            setTheme(R.style.them_2);
        }else if (themeName.equals("theme3")) {
            setTheme(R.style.them_3);
        } else if (themeName.equals("theme4")) {
            setTheme(R.style.them_4);
        }else if (themeName.equals("theme5")) {
            setTheme(R.style.them_5);
        }else if (themeName.equals("theme6")) {
            setTheme(R.style.them_6);
        } else if (themeName.equals("theme7")) {
            setTheme(R.style.them_7);
        }else if (themeName.equals("theme8")) {
            setTheme(R.style.them_8);
        }
        // The setTheme calls above must come before setContentView, or the views inflated here
        // would not use the chosen style.
        setContentView(R.layout.activity_wp);

        mainLayout = findViewById(R.id.rel_main);
        SharedPreferences prefs33 = getSharedPreferences("shared_ppreferences", MODE_PRIVATE);
        // The same key picks the background: a missing key gives the plain theme_color, and an
        // unlisted value leaves the layout's own background untouched.
        themeName = prefs33.getString("prefSyncFrequency3", "null");
        if (themeName.equals("null")) {
            mainLayout.setBackgroundColor(getResources().getColor(R.color.theme_color));
        } else if (themeName.equals("theme10")) {
            mainLayout.setBackgroundResource(R.drawable.theme_plan_1_bg);
        } else if (themeName.equals("theme11")) {
            mainLayout.setBackgroundResource(R.drawable.theme_plan_2_bg);
        } else if (themeName.equals("theme12")) {
            mainLayout.setBackgroundResource(R.drawable.theme_plan_3_bg);
        } else if (themeName.equals("theme1")) {
            mainLayout.setBackgroundResource(R.drawable.theme_1_bg);
        } else if (themeName.equals("theme2")) {
            mainLayout.setBackgroundResource(R.drawable.theme_2_bg);
        } else if (themeName.equals("theme3")) {
            mainLayout.setBackgroundResource(R.drawable.theme_3_bg);
        } else if (themeName.equals("theme4")) {
            mainLayout.setBackgroundResource(R.drawable.theme_4_bg);
        } else if (themeName.equals("theme5")) {
            mainLayout.setBackgroundResource(R.drawable.theme_5_bg);
        } else if (themeName.equals("theme6")) {
            mainLayout.setBackgroundResource(R.drawable.theme_6_bg);
        } else if (themeName.equals("theme7")) {
            mainLayout.setBackgroundResource(R.drawable.theme_7_bg);
        } else if (themeName.equals("theme8")) {
            mainLayout.setBackgroundResource(R.drawable.theme_8_bg);
        }

        // Both views must be found before the banner call, which adds its AdView to
        // bannerContainer and clears bannerText when an ad loads.
        this.bannerContainer = (LinearLayout) findViewById(R.id.ll_banner);
        this.bannerText = (TextView) findViewById(R.id.banner_txt);
        Google_Adaptive_Banner(AppConfig.adBanner15Copy);




        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        downloadButton = (ImageView) findViewById(R.id.img_download);
        // After setupWithViewPager, the TabLayout rebuilds its tabs from the pager adapter's
        // titles, so the visible order follows the adapter (Videos, then Photos).
        tabLayout.addTab(tabLayout.newTab().setText("Photos"));
        tabLayout.addTab(tabLayout.newTab().setText("Videos"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The back arrow goes through onBackPressed, so it is gated by the same interstitial as
        // the system back action.
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());


        File wallDirectory = new File(AppConfig.whatsappStatusPath);

        try {

            // mkdir creates only the last path element and returns false when the directory
            // already exists or its parent is missing; in every case only a message is printed and
            // setup continues.
            if(wallDirectory.mkdir())
            {
                System.out.println("Directory created");
            }
            else
            {
                System.out.println("Directory is not created");
            }

        } catch(Exception e){
            e.printStackTrace();
        }


        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabSelectedListener());

        Log.d("video_music_player--","wp_act_set_vp");
        MyApp.analytics.logEvent("wp_act_set_vp", new Bundle());
        YandexMetrica.reportEvent("wp_act_set_vp");

        // The add order fixes positions: 0 is videos and 1 is photos. fragments and titles are
        // parallel lists that must stay index-aligned and be filled before setAdapter.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());

        StatusVideosFragment downloadFragment = new StatusVideosFragment();
        adapter.fragments.add(downloadFragment);
        adapter.titles.add("Videos");

        StatusPicsFragment encryptedFragment = new StatusPicsFragment();
        adapter.fragments.add(encryptedFragment);
        adapter.titles.add("Photos");

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new EmptyPageChangeListener());
        // With exactly two pages, a limit of 2 keeps both fragments alive while swiping between
        // them.
        viewPager.setOffscreenPageLimit(2);


        // Act_Downloaded_Video starts only once the interstitial helper reports the ad closed, the
        // same gating used for back.
        downloadButton.setOnClickListener(view -> InterstitialAdHelper.loadInterstitial(Wp_Activity.this, AppConfig.adInterstitial5, 0, new InterstitialAdHelper.CloseAdsListener() {
            @Override
            public void Close_IsAds() {
                Intent i = new Intent(Wp_Activity.this, Act_Downloaded_Video.class);
                startActivity(i);
            }
        }) );
        Log.d("video_music_player--","wp_act_onCreate");
        Utils2.logAnalyticsEvent(MyApp.analytics, "wp_act_onCreate", "wp_act_onCreate");
    }


    @Override
    public final void onResume() {
        super.onResume();
        Log.d("video_music_player--","wp_act_onResume");
        Utils2.logAnalyticsEvent(MyApp.analytics, "wp_act_onResume", "wp_act_onResume");
    }


    /**
     * Static, so it outlives any one activity instance; once set, no later banner failure in the
     * process triggers another fallback.
     */
    public static boolean fallbackBannerShown;

    /**
     * Builds an AdView for the given unit, adds it to bannerContainer, and requests an inline
     * adaptive banner sized to the screen width in dp, with the content rating from
     * AppConfig.ratingCode passed as a network extra.
     */
    public void Google_Adaptive_Banner(String bannerId){
        AdView adView = new AdView(this);
        adView.setAdUnitId(bannerId);
        this.bannerContainer.addView(adView);
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", AppConfig.ratingCode);
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        // Converts pixels to dp, for example 1080 px at density 3.0 gives 360 dp; the cast
        // truncates any fraction.
        int adWidth = (int) (outMetrics.widthPixels / density);
        // 100 is the maximum banner height in dp; the SDK picks the actual height up to that
        // limit.
        adView.setAdSize(AdSize.getInlineAdaptiveBannerAdSize(adWidth, 100));
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                // Clears the placeholder text once a banner is actually shown.
                Wp_Activity.this.bannerText.setText("");
            }

            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Retry once with the fallback banner unit.
                if (!Wp_Activity.fallbackBannerShown) {
                    Wp_Activity.fallbackBannerShown = true;
                    // The retry adds a second AdView for adBanner5 to the same container; because
                    // the flag is already true, a failure of that fallback ends the chain.
                    Wp_Activity.this.Google_Adaptive_Banner(AppConfig.adBanner5);
                }
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The length check keeps grantResults[0] from throwing when the result array is empty.
        if (requestCode == 45 && grantResults.length > 0) {
            int result = grantResults[0];
        }
    }

    /**
     * Page source for the ViewPager, backed by the two public lists the activity fills; getCount
     * follows fragments, so titles must be at least as long.
     */
    public final class TabPagerAdapter extends FragmentPagerAdapter {

        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public Fragment getItem(int position) {
            // Returns the stored instance for the position; a position outside 0 to size minus 1
            // throws IndexOutOfBoundsException.
            return fragments.get(position);
        }

        public int getCount() {
            return fragments.size();
        }

        public CharSequence getPageTitle(int position) {
            // Indexes titles with the same position as fragments, which is why the two lists must
            // be filled in matching order.
            return titles.get(position);
        }

    }

}
