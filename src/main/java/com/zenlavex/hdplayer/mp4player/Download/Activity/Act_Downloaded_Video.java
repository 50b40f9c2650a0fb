/*
 * Hosts a two-tab screen of saved videos and photos, themed from a stored preference, with an
 * adaptive banner ad and a rate-us dialog. onCreate applies the theme before inflating the layout,
 * creates the photo and video folders, builds a ViewPager whose VideoPagerAdapter serves a
 * SavedVideosFragment and a SaveImageFragment, wires the dialog's star, share, submit and cancel
 * listeners, and schedules RateDialogRunnable. onActivityResult handles delete confirmations by
 * removing the selected entry from static lists held by the fragments' adapters and then showing a
 * custom toast. Back presses go through InterstitialAdHelper first, and the activity finishes only
 * from its close callback.
 */
package com.zenlavex.hdplayer.mp4player.Download.Activity;

import app.util.TextBuilder;
import app.util.UiHelpers;
import app.util.Utils2;

import androidx.fragment.app.FragmentPagerAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import app.config.AppConfig;

import app.qualevik.SavedVideoAdapter;
import app.qualevik.QualeVikAdapter;

import app.ui.listeners.RateAppClickListener;
import app.ui.listeners.DismissRateClickListener;
import app.ui.listeners.SilentPageChangeListener;
import app.ui.listeners.ShareAppClickListener;
import app.ui.listeners.RateStars4ClickListener;
import app.ui.listeners.RateStars2ClickListener;
import app.ui.listeners.RateStars3ClickListener;
import app.ui.listeners.RateStars1ClickListener;
import app.ui.listeners.RateDialogRunnable;
import app.ui.listeners.RateStars5ClickListener;

import app.media.ui.SavedVideosFragment;
import app.media.ui.SaveImageFragment;

import app.model.MediaItem2;

public class Act_Downloaded_Video extends AppCompatActivity
  {
  /**
   * Static, so it is shared by every instance in the process. Once the fallback banner has been
   * requested it stays true, and any later load failure, in this or a later instance, gets no
   * retry. Nothing in this class resets it.
   */
  public static boolean bannerRetried;
  public RelativeLayout relMain;
  public ImageView imgBack;
  public LinearLayout llBanner;
  public TextView bannerTxt;
  public TabLayout tabs;
  public ViewPager viewPager;
  /**
   * Preference value read in onCreate. "null" is the stored default for no chosen theme, and this
   * one value selects both the setTheme style and the relMain background.
   */
  public String themeName;
  public Dialog rateDialog;
  /**
   * Consulted only by onActivityResult for request code 1234; the constructor starts it empty.
   */
  public ArrayList<Object> list;
  
  public Act_Downloaded_Video()
   {
    this.list = new ArrayList<>();
   }
  
  /**
   * Pager adapter backed by two parallel lists. fragments decides the page count, and titles
   * supplies the tab label at the same index, so both must be appended together or getPageTitle
   * will throw IndexOutOfBoundsException.
   */
  public final class VideoPagerAdapter extends FragmentPagerAdapter
   {
    public final ArrayList fragments = new ArrayList<>();
    public final ArrayList titles = new ArrayList<>();
    
    public VideoPagerAdapter(FragmentManager fragmentManager)
     {
      super(fragmentManager);
     }
    
    @Override
    public final int getCount()
     {
      return fragments.size();
     }
    
    @Override
    public final Fragment getItem(int position)
     {
      return (Fragment)fragments.get(position);
     }
    
    @Override
    public final CharSequence getPageTitle(int position)
     {
      return (CharSequence)titles.get(position);
     }
   }

  
  @Override
  public final void onBackPressed()
   {
    // Each back press logs the same event to Logcat and, through Utils2, to MyApp.analytics before
    // the ad step.
    Log.d("video_music_player--", "Down_Video_onBack");
    Utils2.logAnalyticsEvent(MyApp.analytics, "Down_Video_onBack", "Down_Video_onBack");
    // The activity does not close here. super.onBackPressed runs only when InterstitialAdHelper
    // calls Close_IsAds. The qualified Act_Downloaded_Video.super form is needed because a plain
    // super inside the anonymous listener would refer to the listener's own class.
    InterstitialAdHelper.loadInterstitial(this, AppConfig.adInterstitial5, 0, new InterstitialAdHelper.CloseAdsListener()
     {
      @Override
      public final void Close_IsAds()
       {
        Act_Downloaded_Video.super.onBackPressed();
       }
     });
   }
  
  @Override
  public final void onCreate(Bundle bundle)
   {
    label138:
    {
      super.onCreate(bundle);
      // setTheme must run before setContentView below; otherwise the views are inflated with the
      // manifest theme. A value outside the listed names, such as "theme9", matches no branch,
      // leaves the block through break label138 and keeps the manifest theme.
      String savedTheme = this.getSharedPreferences("shared_ppreferences", 0).getString("prefSyncFrequency3", "null");
      this.themeName = savedTheme;
      if (savedTheme.equals("null"))
       {
        this.setTheme(R.style.them_0);
       } else if (savedTheme.equals("theme10"))
       {
        this.setTheme(R.style.them_10);
       } else if (savedTheme.equals("theme11"))
       {
        this.setTheme(R.style.them_11);
       } else if (savedTheme.equals("theme12"))
       {
        setTheme(R.style.them_12);
       } else if (savedTheme.equals("theme1"))
       {
        this.setTheme(R.style.them_1);
       } else if (savedTheme.equals("theme2"))
       {
        this.setTheme(R.style.them_2);
       } else if (savedTheme.equals("theme3"))
       {
        this.setTheme(R.style.them_3);
       } else if (savedTheme.equals("theme4"))
       {
        this.setTheme(R.style.them_4);
       } else if (savedTheme.equals("theme5"))
       {
        this.setTheme(R.style.them_5);
       } else if (savedTheme.equals("theme6"))
       {
        this.setTheme(R.style.them_6);
       } else if (savedTheme.equals("theme7"))
       {
        this.setTheme(R.style.them_7);
       } else
       {
        if (!savedTheme.equals("theme8"))
         {
          break label138;
         }

        this.setTheme(R.style.them_8);
       }
    }
    this.setContentView(R.layout.activity_my_downloaded);
    this.relMain = this.findViewById(R.id.rel_main);
    this.themeName = this.getSharedPreferences("shared_ppreferences", 0).getString("prefSyncFrequency3", "null");
    this.llBanner = this.findViewById(R.id.ll_banner);
    this.bannerTxt = this.findViewById(R.id.banner_txt);
    this.Google_Adaptive_Banner(AppConfig.adBanner18);
    this.tabs = this.findViewById(R.id.tabs);
    this.viewPager = this.findViewById(R.id.viewPager);
    this.imgBack = this.findViewById(R.id.img_back);
    this.tabs.setTabGravity(TabLayout.GRAVITY_FILL);
    this.imgBack.setOnClickListener(new View.OnClickListener()
     {
      @Override
      public final void onClick(View view)
       {
        Act_Downloaded_Video.this.onBackPressed();
       }
     });
    // mkdirs returns false both when the folder already exists and when creation fails, so
    // "Directory is not created" is printed whenever the folder is already there as well as on
    // errors. Either way, setup continues.
    File photoFolder = new File(AppConfig.photoDir);

    try
     {
      if (photoFolder.mkdirs())
       {
        System.out.println("Directory created");
       } else
       {
        System.out.println("Directory is not created");
       }
    }
    catch (Exception e)
     {
      e.printStackTrace();
     }
    File videoFolder = new File(AppConfig.videoDownloadDir);

    label141:
    {
      try
       {
        if (videoFolder.mkdirs())
         {
          System.out.println("Directory created");
          // This break only skips the failure message; both paths go on to the background setup.
          break label141;
         }
        
        System.out.println("Directory is not created");
       }
      catch (Exception e)
       {
        e.printStackTrace();
       }
    }
    label131:
    {
      // Backgrounds mirror the setTheme chain: "null" gets the plain theme color, each named theme
      // gets its own drawable, and any other value leaves the layout's own background.
      if (this.themeName.equals("null"))
       {
        this.relMain.setBackgroundColor(this.getResources().getColor(R.color.theme_color));
        break label131;
       }

      if (this.themeName.equals("theme10"))
       {
        this.relMain.setBackgroundResource(R.drawable.theme_plan_1_bg);
        break label131;
       }

      if (this.themeName.equals("theme11"))
       {
        this.relMain.setBackgroundResource(R.drawable.theme_plan_2_bg);
        break label131;
       }

      if (this.themeName.equals("theme12"))
       {
        this.relMain.setBackgroundResource(R.drawable.theme_plan_3_bg);
        break label131;
       }

      if (this.themeName.equals("theme1"))
       {
        this.relMain.setBackgroundResource(R.drawable.theme_1_bg);
        break label131;
       }

      if (this.themeName.equals("theme2"))
       {
        this.relMain.setBackgroundResource(R.drawable.theme_2_bg);
        break label131;
       }

      if (this.themeName.equals("theme3"))
       {
        this.relMain.setBackgroundResource(R.drawable.theme_3_bg);
        break label131;
       }

      if (this.themeName.equals("theme4"))
       {
        this.relMain.setBackgroundResource(R.drawable.theme_4_bg);
        break label131;
       }

      if (this.themeName.equals("theme5"))
       {
        this.relMain.setBackgroundResource(R.drawable.theme_5_bg);
        break label131;
       }

      if (this.themeName.equals("theme6"))
       {
        this.relMain.setBackgroundResource(R.drawable.theme_6_bg);
        break label131;
       }

      if (this.themeName.equals("theme7"))
       {
        this.relMain.setBackgroundResource(R.drawable.theme_7_bg);
        break label131;
       }

      if (this.themeName.equals("theme8"))
       {
        this.relMain.setBackgroundResource(R.drawable.theme_8_bg);
       }
    }
    this.viewPager.setOffscreenPageLimit(0);
    // The tabs are linked before the adapter exists. TabLayout listens for the pager's adapter
    // change and builds one tab per page from getPageTitle when setAdapter runs below.
    this.tabs.setupWithViewPager(this.viewPager);
    this.tabs.addOnTabSelectedListener(new TabSelectionListener());
    ViewPager vp = this.viewPager;
    VideoPagerAdapter vpAdapter = new VideoPagerAdapter(this.getSupportFragmentManager());
    // Page order fixes tab order: index 0 is Videos and index 1 is Photos, and setCurrentItem(0)
    // opens on Videos.
    SavedVideosFragment video = new SavedVideosFragment();
    vpAdapter.fragments.add(video);
    vpAdapter.titles.add("Videos");
    SaveImageFragment image = new SaveImageFragment();
    vpAdapter.fragments.add(image);
    vpAdapter.titles.add("Photos");
    vp.setAdapter(vpAdapter);
    vp.setCurrentItem(0);
    vp.addOnPageChangeListener(new SilentPageChangeListener());
    Log.d("video_music_player--", "Down_Video_show_rate_dialog");
    MyApp.analytics.logEvent("Down_Video_show_rate_dialog", new Bundle());
    YandexMetrica.reportEvent("Down_Video_show_rate_dialog");
    // The rate dialog is rebuilt on every onCreate, including after a configuration change.
    rateDialog = new Dialog(this, R.style.dialog_theme);
    UiHelpers.setWindowBackgroundColor(0, rateDialog.getWindow());
    rateDialog.setContentView(R.layout.dialog_rate_us);
    // The back key can dismiss the dialog, but taps outside it cannot.
    rateDialog.setCanceledOnTouchOutside(false);
    rateDialog.setCancelable(true);
    rateDialog.getWindow().addFlags(67108864);
    TextView submit = rateDialog.findViewById(R.id.tvSubmit);
    TextView share = rateDialog.findViewById(R.id.tvRateshare);
    ImageView cancel = rateDialog.findViewById(R.id.btn_no);

    ImageView star1 = rateDialog.findViewById(R.id.img_rate1);
    ImageView star2 = rateDialog.findViewById(R.id.img_rate2);
    ImageView star3 = rateDialog.findViewById(R.id.img_rate3);
    ImageView star4 = rateDialog.findViewById(R.id.img_rate4);
    ImageView star5 = rateDialog.findViewById(R.id.img_rate5);


    // The initial state shows the first three of five stars selected. Each star listener receives
    // all five views rather than only its own.
    star1.setImageResource(R.drawable.vm_ic_rate_1_selected);
    star2.setImageResource(R.drawable.vm_ic_rate_2_selected);
    star3.setImageResource(R.drawable.vm_ic_rate_3_selected);
    star4.setImageResource(R.drawable.vm_ic_rate_4_unselected);
    star5.setImageResource(R.drawable.vm_ic_rate_5_unselected);
    
    star1.setOnClickListener(new RateStars1ClickListener(star1, star2, star3, star4, star5));
    star2.setOnClickListener(new RateStars2ClickListener(star1, star2, star3, star4, star5));
    star3.setOnClickListener(new RateStars3ClickListener(star1, star2, star3, star4, star5));
    star4.setOnClickListener(new RateStars4ClickListener(star1, star2, star3, star4, star5));
    star5.setOnClickListener(new RateStars5ClickListener(star1, star2, star3, star4, star5));
    
    share.setOnClickListener(new ShareAppClickListener(this));
    submit.setOnClickListener(new RateAppClickListener(this));
    cancel.setOnClickListener(new DismissRateClickListener(this));
    // Handler() binds to the looper of the calling thread, which is the main thread in onCreate.
    // RateDialogRunnable therefore runs on the UI thread about 500 ms after this call.
    new Handler().postDelayed(new RateDialogRunnable(this), 500);
    Log.d("video_music_player--", "Down_Video_onCreate");
    Utils2.logAnalyticsEvent(MyApp.analytics, "Down_Video_onCreate", "Down_Video_onCreate");
   }
  
  @Override
  public final void onResume()
   {
    super.onResume();
    Log.d("video_music_player--", "Down_Video_onResume");
    // This is logged on every resume, including the first one right after onCreate.
    Utils2.logAnalyticsEvent(MyApp.analytics, "Down_Video_onResume", "Down_Video_onResume");
   }
  
  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data)
   {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK && requestCode == 1234 && !this.list.isEmpty())
     {
      this.list.remove(0);
      throw null;
     }
    ArrayList<MediaItem2> items = SaveImageFragment.imageList;
    // Delete confirmed for a photo. Code 11122 with RESULT_OK.
    if (requestCode == 11122)
     {
      if (resultCode == RESULT_OK)
       {
        // Before the list changes, both AppConfig flags are set true and a what=1 message is sent
        // to SaveImageFragment.handler. The entry at QualeVikAdapter.selectedPosition is then
        // removed and imageAdapter is refreshed, which requires selectedPosition to still index
        // savedImages or remove will throw.
        AppConfig.isFullscreen = true;
        Log.d("Aviii----", TextBuilder.create("3333----------").append(AppConfig.isFullscreen).toString());
        AppConfig.isMuted = true;
        
        Message message = new Message();
        message.what = 1;
        SaveImageFragment.handler.sendMessage(message);
        QualeVikAdapter.savedImages.remove(QualeVikAdapter.selectedPosition);
        SaveImageFragment.imageAdapter.notifyDataSetChanged();
        ShowToast(this, "Delete Successfully");
       }
     }
    // Video delete confirmation, code 11: this sets the two AppConfig flags and removes the entry
    // at SavedVideoAdapter.selectedPosition from the shared videoList. A position outside the list
    // would throw IndexOutOfBoundsException here.
    if (requestCode == 11 && resultCode == RESULT_OK)
     {
      AppConfig.isLooping = true;
      AppConfig.isShuffled = true;
      SavedVideoAdapter.videoList.remove(SavedVideoAdapter.selectedPosition);
      ShowToast(this, "Delete Successfully");
     }
   }
  
  public final void ShowToast(Context context, String msg)
   {
    Toast toast;
    // Inflates custom_toast, using rel_toast from this activity's view tree as the parent when it
    // is present. It writes msg into the text view and shows the toast on the application context
    // for LENGTH_LONG.
    View view = getLayoutInflater().inflate(R.layout.custom_toast, findViewById(R.id.rel_toast));
    ((TextView)view.findViewById(R.id.text)).setText(msg);
    toast = new Toast(getApplicationContext());
    toast.setDuration(Toast.LENGTH_LONG);
    toast.setView(view);
    toast.show();
   }
  
  public final void Google_Adaptive_Banner(String adUnitId)
   {
    // Each call creates a new AdView and appends it to llBanner, so the fallback retry adds a
    // second view beside the one that failed.
    AdView adView = new AdView(this);
    adView.setAdUnitId(adUnitId);
    llBanner.addView(adView);
    Bundle extras = new Bundle();
    // The content-rating cap comes from AppConfig.ratingCode and is sent as an AdMob network extra
    // on the request.
    extras.putString("max_ad_content_rating", AppConfig.ratingCode);
    AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
    Display defaultDisplay = getWindowManager().getDefaultDisplay();
    DisplayMetrics outMetrics = new DisplayMetrics();
    defaultDisplay.getMetrics(outMetrics);
    // Width is converted from pixels to dp. For example, a 1080 px screen at density 2.75 gives
    // 392.7, truncated to 392 dp. 100 dp is the maximum height passed for the inline adaptive
    // size.
    adView.setAdSize(AdSize.getInlineAdaptiveBannerAdSize((int)(outMetrics.widthPixels / outMetrics.density), 100));
    adView.loadAd(adRequest);
    adView.setAdListener(new AdListener()
     {
      @Override
      public final void onAdFailedToLoad(LoadAdError loadAdError)
       {
        // retry once with the fallback banner unit
        if (!bannerRetried)
         {
          // The flag is set before the call, so a failure of the fallback unit itself does not
          // start another retry.
          bannerRetried = true;
          Google_Adaptive_Banner(AppConfig.adBanner5);
         }
       }
      
      @Override
      public final void onAdLoaded()
       {
        // Clears bannerTxt once a banner loads, so any text in it shows only while no ad has
        // loaded.
        bannerTxt.setText("");
       }
     });
   }
 }
