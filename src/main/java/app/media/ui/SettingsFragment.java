/*
 * Builds the settings screen. onCreateView inflates the layout and reads the saved theme key from
 * shared preferences to pick the title image and the activity theme. It then wires four rows to
 * actions. The download row shows an interstitial through InterstitialAdHelper and opens the
 * downloaded-videos screen only once the ad close callback fires. The policy and rate rows open
 * view intents, and the share row sends plain text through a chooser. The theme image and key sit
 * in static fields that each new view overwrites.
 */
package app.media.ui;

import app.util.TextBuilder;
import app.util.Utils2;

import app.config.AppConfig;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.zenlavex.hdplayer.mp4player.Activity.InterstitialAdHelper;
import com.zenlavex.hdplayer.mp4player.Download.Activity.Act_Downloaded_Video;
import com.zenlavex.hdplayer.mp4player.MyApp;
import com.zenlavex.hdplayer.mp4player.R;

public class SettingsFragment extends Fragment {
    /**
     * Static, so every instance shares it; it points to the title image of whichever view was
     * created last.
     */
    public static ImageView themeImageView;
    /**
     * Theme key last read from preferences; the literal string "null" marks that no key was
     * stored.
     */
    public static String selectedTheme;
    public LinearLayout downloadLayout;
    public LinearLayout policyLayout;
    public LinearLayout rateLayout;
    public LinearLayout shareLayout;

    public SettingsFragment() {
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.fragment_setting, viewGroup, false);
        this.downloadLayout = (LinearLayout) inflate.findViewById(R.id.lin_download);
        this.policyLayout = (LinearLayout) inflate.findViewById(R.id.lin_policy);
        this.rateLayout = (LinearLayout) inflate.findViewById(R.id.lin_rate);
        this.shareLayout = (LinearLayout) inflate.findViewById(R.id.lin_share);
        themeImageView = (ImageView) inflate.findViewById(R.id.img_setting_title);
        // Reads key "prefSyncFrequency3" from the "shared_ppreferences" file in private mode (0);
        // a missing key yields the string "null", so the chain below compares against a real
        // string.
        SettingsFragment.selectedTheme = this.getActivity().getSharedPreferences("shared_ppreferences", 0).getString("prefSyncFrequency3", "null");
        // The image number runs one ahead for theme1 to theme8, e.g. "theme3" picks st_t4 and
        // them_3, while theme10 to theme12 keep matching numbers. Any other key, such as "theme9",
        // leaves the layout's own image and the current theme in place.
        if (SettingsFragment.selectedTheme.equals("null")) {
            SettingsFragment.themeImageView.setImageResource(R.drawable.vm_titilt_setting);
            this.getActivity().setTheme(R.style.them_0);
        } else if (SettingsFragment.selectedTheme.equals("theme10")) {
            SettingsFragment.themeImageView.setImageResource(R.drawable.st_t10);
            this.getActivity().setTheme(R.style.them_10);
        } else if (SettingsFragment.selectedTheme.equals("theme11")) {
            SettingsFragment.themeImageView.setImageResource(R.drawable.st_t11);
            this.getActivity().setTheme(R.style.them_11);
        } else if (SettingsFragment.selectedTheme.equals("theme12")) {
            SettingsFragment.themeImageView.setImageResource(R.drawable.st_t12);
            this.getActivity().setTheme(R.style.them_12);
        } else if (SettingsFragment.selectedTheme.equals("theme1")) {
            SettingsFragment.themeImageView.setImageResource(R.drawable.st_t2);
            this.getActivity().setTheme(R.style.them_1);
        } else if (SettingsFragment.selectedTheme.equals("theme2")) {
            SettingsFragment.themeImageView.setImageResource(R.drawable.st_t3);
            this.getActivity().setTheme(R.style.them_2);
        } else if (SettingsFragment.selectedTheme.equals("theme3")) {
            SettingsFragment.themeImageView.setImageResource(R.drawable.st_t4);
            this.getActivity().setTheme(R.style.them_3);
        } else if (SettingsFragment.selectedTheme.equals("theme4")) {
            SettingsFragment.themeImageView.setImageResource(R.drawable.st_t5);
            this.getActivity().setTheme(R.style.them_4);
        } else if (SettingsFragment.selectedTheme.equals("theme5")) {
            SettingsFragment.themeImageView.setImageResource(R.drawable.st_t6);
            this.getActivity().setTheme(R.style.them_5);
        } else if (SettingsFragment.selectedTheme.equals("theme6")) {
            SettingsFragment.themeImageView.setImageResource(R.drawable.st_t7);
            this.getActivity().setTheme(R.style.them_6);
        } else if (SettingsFragment.selectedTheme.equals("theme7")) {
            SettingsFragment.themeImageView.setImageResource(R.drawable.st_t8);
            this.getActivity().setTheme(R.style.them_7);
        } else if (SettingsFragment.selectedTheme.equals("theme8")) {
            SettingsFragment.themeImageView.setImageResource(R.drawable.st_t9);
            this.getActivity().setTheme(R.style.them_8);
        }
        // Opening the downloads screen waits for Close_IsAds, so the Intent is built inside the ad
        // callback rather than directly on click.
        this.downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                InterstitialAdHelper.loadInterstitial(SettingsFragment.this.getActivity(), AppConfig.adInterstitial5, 0, new InterstitialAdHelper.CloseAdsListener() {
                    @Override
                    public void Close_IsAds() {
                        final Intent intent = new Intent(SettingsFragment.this.getActivity(), Act_Downloaded_Video.class);
                        SettingsFragment.this.startActivity(intent);
                    }
                });
            }
        });
        this.policyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                try {
                    // Opens the policy page in whatever app handles VIEW; if none exists the
                    // exception is only printed and the click shows nothing.
                    SettingsFragment.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://policy.example/")));
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
            }
        });
        this.rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Builds a market: URI from the running package name, so the link follows the
                // installed app id.
                final Uri marketUri = Uri.parse(TextBuilder.of("market://details?id=").append(SettingsFragment.this.getActivity().getPackageName()).toString());
                final Intent intent = new Intent("android.intent.action.VIEW", marketUri);
                // NO_HISTORY keeps the store out of this task's back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK launches it as its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    SettingsFragment.this.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    // With no app for market: links, the same package id is opened on the store's
                    // web page instead.
                    SettingsFragment.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(TextBuilder.of("http://play.google.com/store/apps/details?id=").append(SettingsFragment.this.getActivity().getPackageName()).toString())));
                }
            }
        });
        this.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The shared text is the share_msg string, a blank line, then the store web link
                // with this package id; the subject is the app name.
                final Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", SettingsFragment.this.getResources().getString(R.string.app_name));
                intent.putExtra("android.intent.extra.TEXT", SettingsFragment.this.getResources().getString(R.string.share_msg) + "\n\nhttps://play.google.com/store/apps/details?id=" + SettingsFragment.this.getActivity().getPackageName());
                // The chooser makes the system show the app picker titled "Share Link" on every
                // share instead of reusing a default target.
                SettingsFragment.this.startActivity(Intent.createChooser(intent, "Share Link"));
            }
        });
        // Logged to logcat and analytics on every view creation; onResume logs its own matching
        // pair.
        Log.d("video_music_player--", "setting_frg_onCreateview");
        Utils2.logAnalyticsEvent(MyApp.analytics, "setting_frg_onCreateview", "setting_frg_onCreateview");
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("video_music_player--", "setting_frg_onResume");
        Utils2.logAnalyticsEvent(MyApp.analytics, "setting_frg_onResume", "setting_frg_onResume");
    }

    /**
     * Only calls the superclass; all setup happens in onCreateView.
     */
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
    }
}
