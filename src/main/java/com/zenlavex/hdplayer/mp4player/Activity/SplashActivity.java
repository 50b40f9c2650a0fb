/*
 * Launch screen that plays logo and title animations while it checks connectivity and starts
 * ad-key loading. Connectivity is tracked two ways: a one-shot isNetworkAvailable check in
 * onCreate, and a networkCallback registered by requestNetworkPermission whose onAvailable and
 * onLost hide or show one reusable no-internet dialog on the UI thread. If the network request
 * throws, the code falls back to the system write-settings screen through settingsLauncher. Static
 * flags shared with other classes are reset in onCreate; onPause, onResume and the dialog helpers
 * then keep paused and dialogShowing current, and onDestroy unregisters the callback.
 */
package com.zenlavex.hdplayer.mp4player.Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.zenlavex.hdplayer.mp4player.MyApp;
import com.zenlavex.hdplayer.mp4player.R;
import com.zenlavex.hdplayer.mp4player.ads.AppOpen_Manager_New;
import com.zenlavex.hdplayer.mp4player.ads.SplashOpenAds;

import app.listeners.SplashResultCallback;
import app.listeners.OpenWifiSettingsClickListener;
import app.listeners.SplashRetryClickListener;
import app.listeners.InternetDialogDismissListener;
import app.listeners.DataRoamingSettingsClick;

import app.config.AppConfig;

import app.ads.AdKeyLoader;

import app.util.Utils2;

import ui.ActivityUtils;

public class SplashActivity extends AppCompatActivity {
    /**
     * Static, so it keeps its value across activity instances in one process; onCreate therefore
     * sets it back to false on each launch.
     */
    public static boolean splashDone;
    /**
     * Set true by onPause and cleared by onResume, so the resume logic runs only after a real
     * pause and not on the first resume that follows onCreate.
     */
    public static boolean paused;
    /**
     * Records that the no-internet dialog was requested. showInternetDialog sets it even when a
     * splash ad keeps the dialog hidden, so true does not prove the dialog is on screen.
     */
    public static boolean dialogShowing;

    public ImageView titleImage;
    public ImageView imageView_logo;

    /**
     * Used only together with pendingRunnable: onPause removes the runnable from this handler and
     * onResume reposts it, and both steps are skipped while either field is null.
     */
    public Handler handler;
    public Runnable pendingRunnable;

    /**
     * Becomes true only when dismissInternetDialog actually closes a visible dialog. It is reset
     * to false when a network becomes available or when onResume finds none.
     */
    public boolean internetDialogDismissed;
    /**
     * Built once in onCreate and reused, so showing and dismissing toggle the same window rather
     * than creating new dialogs.
     */
    public AlertDialog internetDialog;

    /**
     * Stays -1 until launchWriteSettings sets it to 100, the code onActivityResult checks for.
     */
    public int pendingRequestCode = -1;
    /**
     * Registered only in requestNetworkPermission's failure path; while it is null,
     * launchWriteSettings records the request code but launches nothing.
     */
    public ActivityResultLauncher<Intent> settingsLauncher = null;

    /**
     * Set true in onCreate; nothing in this class sets it back to false.
     */
    public static boolean splashVisible;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ActivityUtils.setup(this);
        // The portrait lock is skipped only on API 26 (Android 8.0); every other API level gets
        // it.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // These ad and app flags are static and outlive the activity, so each launch resets them
        // here; otherwise a second launch in the same process would inherit the previous run's
        // values.
        AppOpen_Manager_New.isShowingAd = true;
        SplashOpenAds.isSplashShowingAd = false;
        dialogShowing = false;
        paused = false;
        AdKeyLoader.isBuySuccess = false;
        splashDone = false;

        AppConfig.isSearching = false;
        AppConfig.isSplashShown = false;
        splashVisible = true;
        AppConfig.isRated = false;
        // The interstitial settings get the same fixed values on every splash launch, so anything
        // changed during an earlier session starts over.
        InterstitialAdHelper.showLimit = 5;
        InterstitialAdHelper.requestThreshold = 2;
        InterstitialAdHelper.cooldownMillis = 20000;
        InterstitialAdHelper.shownCount = 0;
        InterstitialAdHelper.adShown = false;
        AppConfig.isSorted = false;

        lottieSplash = findViewById(R.id.lottie_splash);

        titleImage = findViewById(R.id.img_title);
        imageView_logo = findViewById(R.id.img_logo);

        // Logo: top to middle with bounce
        AnimatorSet logoAnim = new AnimatorSet();

        // The logo starts 1000 px above its layout position, fully transparent and 50 px to the
        // right. All three animators run together for 2000 ms and end at its normal place.
        ObjectAnimator moveDown = ObjectAnimator.ofFloat(imageView_logo, "translationY", -1000f, 0f);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(imageView_logo, "alpha", 0f, 1f);
        ObjectAnimator swing = ObjectAnimator.ofFloat(imageView_logo, "translationX", 50f, 0f);

        logoAnim.playTogether(moveDown, fadeIn, swing);
        logoAnim.setDuration(2000);
        // The bounce starts only when the drop finishes, so the two sets run one after the other,
        // about 3000 ms in total.
        logoAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                AnimatorSet bounce = new AnimatorSet();
                // The values 1, 0.5, 1 shrink the logo to half size and back within 1000 ms;
                // AccelerateInterpolator makes the motion speed up toward the end.
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView_logo, "scaleX", 1f, 0.5f, 1f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView_logo, "scaleY", 1f, 0.5f, 1f);

                bounce.playTogether(scaleX, scaleY);
                bounce.setInterpolator(new AccelerateInterpolator());
                bounce.setDuration(1000);
                bounce.start();
            }
        });
        logoAnim.start();

        // Title: flash effect
        YoYo.with(Techniques.Flash)
                .duration(2000)
                .repeat(2)
                .playOn(titleImage);

        // Inflating against android.R.id.content with attachToRoot false lets the layout resolve
        // its params without adding the view to the activity.
        ViewGroup targetView = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_internet, targetView, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        internetDialog = builder.create();
        // Only outside touches are blocked; the dialog's buttons and the back key can still close
        // it.
        internetDialog.setCanceledOnTouchOutside(false);

        LinearLayout wifiBtn = dialogView.findViewById(R.id.btn_wifi_on);
        LinearLayout dataBtn = dialogView.findViewById(R.id.btn_mobile_data_on);
        ImageView closeBtn = dialogView.findViewById(R.id.close);

        wifiBtn.setOnClickListener(new OpenWifiSettingsClickListener(this));
        dataBtn.setOnClickListener(new DataRoamingSettingsClick(this));
        closeBtn.setOnClickListener(new SplashRetryClickListener(this));
        internetDialog.setOnDismissListener(new InternetDialogDismissListener(this));

        // One-shot check at startup; later changes arrive through networkCallback once
        // requestNetworkPermission registers it.
        if (isNetworkAvailable(SplashActivity.this)) {
            Log.d("splash_Act", "splash_start---------------");
            // Key loading starts only when a network is present; when offline, only the dialog is
            // shown.
            AdKeyLoader.loadAdKeys(SplashActivity.this);
            AdKeyLoader.appUpdateDialog = new Dialog(SplashActivity.this);
            // A lastStatus of "yes" shows the update dialog and sets isSplashShowingAd. While that
            // flag stays true, showInternetDialog will not display the no-internet dialog.
            if (AppConfig.lastStatus.equals("yes")) {
                SplashOpenAds.isSplashShowingAd = true;
                Log.e("splash_Act", "starttimer::1111:222::");
                AdKeyLoader.showUpdateDialog();
            }
        } else {
            showInternetDialog();
        }

        // Called even when offline, so a network that appears later can close the dialog through
        // onAvailable.
        requestNetworkPermission();


        Log.d("video_music_player--", "Act_splash_onCreate");
        Utils2.logAnalyticsEvent(MyApp.analytics, "Act_splash_onCreate", "Act_splash_onCreate");
    }

    /**
     * Field initializers run before onCreate, so this callback already exists when
     * requestNetworkPermission passes it to requestNetwork.
     */
    public ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(@NonNull Network network) {
            super.onAvailable(network);
            Log.e("network", "onAvailable: " + network);
            // Skipped while the activity is finishing, so no dialog is touched on a closing
            // screen.
            if (!isFinishing()) {
                // ConnectivityManager calls these methods on its own thread, so every dialog
                // change is moved to the UI thread.
                runOnUiThread(() -> {
                    dismissInternetDialog();
                    // Cleared after dismissing, because dismissInternetDialog sets it true when it
                    // closes a visible dialog; after onAvailable the flag is always false.
                    internetDialogDismissed = false;
                });
            }
        }

        @Override
        public void onLost(@NonNull Network network) {
            super.onLost(network);
            Log.e("network", "onLost: " + network);

            if (!isFinishing()) {
                runOnUiThread(() -> {
                    Log.e("TAG", "showdialog");
                    // showInternetDialog ignores the call while the dialog is already up, so
                    // repeated losses do not stack dialogs.
                    showInternetDialog();
                });
            }
        }

        @Override
        public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities capabilities) {
            super.onCapabilitiesChanged(network, capabilities);

            // Only logs whether the network is unmetered; no decision depends on the value.
            boolean isNotMetered = capabilities.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_NOT_METERED);

            Log.e("network", "onCapabilitiesChanged: " + isNotMetered);
        }
    };


    /**
     * Transport types in one request are alternatives, so either Wi-Fi or cellular with internet
     * capability satisfies it and triggers networkCallback.onAvailable.
     */
    private void requestNetworkPermission() {
        try {
            android.net.NetworkRequest.Builder builder = new android.net.NetworkRequest.Builder();
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);

            android.net.NetworkRequest request = builder.build();

            android.net.ConnectivityManager cm =
                    (android.net.ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // requestNetwork can throw, for example a SecurityException when a required permission
            // is missing, and that leads to the catch below.
            cm.requestNetwork(request, networkCallback);
        } catch (Exception e) {
            // Fall back to the write-settings screen when the network request is refused
            try {
                e.printStackTrace();
                // registerForActivityResult must be called before the activity reaches STARTED;
                // this path runs from onCreate, which meets that rule.
                settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SplashResultCallback(this));
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                // The package: URI opens the write-settings page for this app rather than the
                // general list.
                intent.setData(Uri.parse("package:" + getPackageName()));
                launchWriteSettings(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
                settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SplashResultCallback(this));
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                launchWriteSettings(intent);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the code launchWriteSettings stores in pendingRequestCode; results with any other
        // code are ignored.
        if (requestCode == 100) {
            try {
                // Retries the same request that requestNetworkPermission made, now that the user
                // has returned from settings.
                NetworkRequest request = new NetworkRequest.Builder()
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                        .build();
                ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).requestNetwork(request, networkCallback);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                    // Falls back to reopening the settings screen; launchWriteSettings launches
                    // nothing if settingsLauncher was never registered.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    launchWriteSettings(intent);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    launchWriteSettings(intent);
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.e("video_music_player--", "SplashAct_onDestroy");
        Utils2.logAnalyticsEvent(MyApp.analytics, "SplashAct_onDestroy", "SplashAct_onDestroy");

        // Clears the static ad reference so a splash ad is not kept after this screen is gone.
        SplashOpenAds.appOpenAd = null;
        // unregisterNetworkCallback throws when the callback was never registered, as happens when
        // requestNetwork failed in onCreate, so the call is guarded.
        try {
            ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static LottieAnimationView lottieSplash;

    @Override
    public void onPause() {
        super.onPause();
        Log.e("splash_Act", "onPause:::: " + handler);

        Log.e("video_music_player--", "SplashAct_onpause");
        Utils2.logAnalyticsEvent(MyApp.analytics, "SplashAct_onpause", "SplashAct_onpause");

        // Both dialogs are closed on pause; onResume then decides again whether the no-internet
        // dialog is needed.
        if (AdKeyLoader.appUpdateDialog != null && AdKeyLoader.appUpdateDialog.isShowing()) {
            AdKeyLoader.appUpdateDialog.dismiss();
        }

        dismissInternetDialog();

        // Removing the pending runnable stops it from firing while the app is in the background;
        // onResume posts it again.
        paused = true;
        if (handler != null && pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("video_music_player--", "Act_splash_onResume");
        Utils2.logAnalyticsEvent(MyApp.analytics, "Act_splash_onResume", "Act_splash_onResume");
        // Runs only after onPause has set the flag, so the first resume after onCreate skips this
        // block.
        if (paused) {
            paused = false;
            // Example: with isBuySuccess true and both handler fields set, the runnable is posted
            // again with a full 3000 ms delay, not the time that was left before the pause.
            boolean readyToShow = AdKeyLoader.isBuySuccess;
            Log.e("splash_Act", "pau_res:::isloaded_adsid: " + AdKeyLoader.isBuySuccess);
            if (readyToShow) {
                if (handler != null && pendingRunnable != null) {
                    handler.postDelayed(pendingRunnable, 3000);
                } else {
                    Log.e("splash_Act", "pau_res:::isloaded_adsid:111111111 ");
                }
            } else if (isNetworkAvailable(SplashActivity.this)) {
                dismissInternetDialog();
            } else {
                internetDialogDismissed = false;
                showInternetDialog();
            }
        }
    }

    public void dismissInternetDialog() {
        // Does nothing when the dialog is absent or hidden, so internetDialogDismissed becomes
        // true only when a visible dialog was actually closed.
        if (internetDialog != null && internetDialog.isShowing()) {
            dialogShowing = false;
            internetDialog.dismiss();
            internetDialogDismissed = true;
        }
    }

    public void showInternetDialog() {
        // dialogShowing is set before the ad check, so it is true even when isSplashShowingAd
        // keeps the dialog hidden.
        if (internetDialog != null && !internetDialog.isShowing()) {
            dialogShowing = true;
            if (!SplashOpenAds.isSplashShowingAd) {
                internetDialog.show();
            }
        }
    }

    public void launchWriteSettings(Intent intent) {
        // The code is stored even when settingsLauncher is null and nothing is launched.
        pendingRequestCode = 100;
        if (settingsLauncher != null) {
            settingsLauncher.launch(intent);
        }
    }

    /**
     * Returns false when the system service throws or when there is no active network; a network
     * that is still connecting counts as available.
     */
    public boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetworkInfo = null;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; the static ad reference is then cleared, as onDestroy
        // also does.
        super.onBackPressed();
        SplashOpenAds.appOpenAd = null;
        Log.e("video_music_player--", "SplashAct_onBack");
        Utils2.logAnalyticsEvent(MyApp.analytics, "SplashAct_onBack", "SplashAct_onBack");
    }

}
