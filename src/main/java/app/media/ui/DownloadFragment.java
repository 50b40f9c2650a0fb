/*
 * Builds the download hub screen, applies the saved theme to the host activity, and registers a
 * launcher whose result goes to StorageAccessCallback. Each of the four rows first asks
 * InterstitialAdHelper for an interstitial and opens its target activity only from the ad-close
 * callback. On API 30 and later, the status row needs a folder URI saved under "path_wp". If none
 * is saved, it shows a dialog whose buttons are handled by listener classes given this fragment.
 * Otherwise it parses the stored string into the static wpFolderUri, which StatusVideosFragment
 * reads when it lists status files.
 */
package app.media.ui;

import app.util.UiHelpers;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenlavex.hdplayer.mp4player.Activity.InterstitialAdHelper;
import com.zenlavex.hdplayer.mp4player.Download.Activity.Act_Downloaded_Video;
import com.zenlavex.hdplayer.mp4player.Download.Activity.Fb_Activity;
import com.zenlavex.hdplayer.mp4player.Download.Activity.Insta_Activity;
import com.zenlavex.hdplayer.mp4player.Download.Activity.Wp_Activity;
import com.zenlavex.hdplayer.mp4player.Musicplayer.Musicfragments.Frag_BottomControls;
import com.zenlavex.hdplayer.mp4player.R;

import app.storage.StorageAccessCallback;

import app.config.AppConfig;

public class DownloadFragment extends Fragment {
    /**
     * Static and reassigned on every onCreateView, so it refers to the image in the most recently
     * inflated view.
     */
    public static ImageView titleImage;
    public LinearLayout wpLayout, fbLayout, instaLayout, downloadLayout;
    /**
     * Holds the stored theme key. The literal string "null" is the default when nothing has been
     * saved, not a Java null.
     */
    public static String themeName;
    /**
     * A new dialog is created on each status-row tap that finds no saved folder, and this field
     * holds the latest one.
     */
    public Dialog storageDialog;
    public String wpStatusPath = "primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses/";
    public Uri pendingUri;
    /**
     * Static so StatusVideosFragment can pass it to fromTreeUri on API 30 and later. It is set
     * just before the status activity starts, so that list must not load before a folder has been
     * saved and parsed.
     */
    public static Uri wpFolderUri;
    /**
     * Registered in onCreateView, with StorageAccessCallback receiving this fragment and the
     * package-named preferences.
     */
    public ActivityResultLauncher<Intent> storageLauncher;

    public DownloadFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_download, container, false);
        wpLayout = (LinearLayout) v.findViewById(R.id.lin_wp);
        fbLayout = (LinearLayout) v.findViewById(R.id.lin_fb);
        instaLayout = (LinearLayout) v.findViewById(R.id.lin_insta);
        downloadLayout = (LinearLayout) v.findViewById(R.id.lin_download);
        titleImage = (ImageView) v.findViewById(R.id.img_download_title);
        // The theme is read from a separate preferences file from the folder path, which lives in
        // the package-named preferences opened below.
        SharedPreferences prefs = getActivity().getSharedPreferences("shared_ppreferences", Context.MODE_PRIVATE);
        themeName = prefs.getString("prefSyncFrequency3", "null");

        // The bottom-controls root view is a static in another fragment and may not exist yet,
        // hence the null check before hiding it.
        if (Frag_BottomControls.root_view != null) {
            Frag_BottomControls.root_view.setVisibility(View.GONE);
        }

        // Uses exact equals, so "theme10" never falls into the "theme1" branch. A value that
        // matches no branch, for example "theme9", leaves the activity theme unchanged.
        if (themeName.equals("null")) {
            getActivity().setTheme(R.style.them_0);
        } else if (themeName.equals("theme10")) {
            getActivity().setTheme(R.style.them_10);
        } else if (themeName.equals("theme11")) {
            getActivity().setTheme(R.style.them_11);
        } else if (themeName.equals("theme12")) {
            getActivity().setTheme(R.style.them_12);
        } else if (themeName.equals("theme1")) {
            getActivity().setTheme(R.style.them_1);
        } else if (themeName.equals("theme2")) {
            getActivity().setTheme(R.style.them_2);
        } else if (themeName.equals("theme3")) {
            getActivity().setTheme(R.style.them_3);
        } else if (themeName.equals("theme4")) {
            getActivity().setTheme(R.style.them_4);
        } else if (themeName.equals("theme5")) {
            getActivity().setTheme(R.style.them_5);
        } else if (themeName.equals("theme6")) {
            getActivity().setTheme(R.style.them_6);
        } else if (themeName.equals("theme7")) {
            getActivity().setTheme(R.style.them_7);
        } else if (themeName.equals("theme8")) {
            getActivity().setTheme(R.style.them_8);
        }

        SharedPreferences sharedPrefs = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);

        // The callback gets the same package-named preferences that the status row reads "path_wp"
        // from.
        storageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new StorageAccessCallback(this, sharedPrefs));


        wpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every row uses the same ad unit and argument 0. Navigation lives inside
                // Close_IsAds, so the target activity opens only when the helper invokes that
                // callback.
                InterstitialAdHelper.loadInterstitial(getActivity(), AppConfig.adInterstitial5, 0, new InterstitialAdHelper.CloseAdsListener() {
                    @Override
                    public void Close_IsAds() {

                        // Below API 30 the status activity opens directly, and wpFolderUri is
                        // neither needed nor set.
                        if (Build.VERSION.SDK_INT >= 30) {
                            // An empty string means no folder has been saved yet. Any non-empty
                            // value is treated as a parsable URI.
                            if (sharedPrefs.getString("path_wp", "").length() == 0) {

                                storageDialog = new Dialog(getActivity(), R.style.dialog_theme);
                                UiHelpers.setWindowBackgroundColor(Color.TRANSPARENT,
                                        storageDialog.getWindow());
                                storageDialog.setContentView(R.layout.dialog_wp_storage_permission);
                                // A touch outside does not dismiss the dialog, but the back key
                                // still cancels it because cancelable is true.
                                storageDialog.setCanceledOnTouchOutside(false);
                                storageDialog.setCancelable(true);
                                storageDialog.show();


                                TextView allowTxt = storageDialog.findViewById(R.id.tv_allow);
                                TextView cancelTxt = storageDialog.findViewById(R.id.tv_cancel);

                                // Each button gets a listener object constructed with this
                                // fragment rather than an inline lambda.
                                allowTxt.setOnClickListener(new StorageAccessClickListener(DownloadFragment.this));
                                cancelTxt.setOnClickListener(new OwnerDismissClickListener(DownloadFragment.this));

                            } else {

                                // Assigned before startActivity so that the status video list sees
                                // the URI when it loads.
                                wpFolderUri = Uri.parse(sharedPrefs.getString("path_wp", ""));
                                startActivity(new Intent(getActivity(), Wp_Activity.class));
                            }
                        } else {
                            startActivity(new Intent(getActivity(), Wp_Activity.class));
                        }



                    }
                });

            }
        });

        fbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterstitialAdHelper.loadInterstitial(getActivity(), AppConfig.adInterstitial5, 0, new InterstitialAdHelper.CloseAdsListener() {
                    @Override
                    public void Close_IsAds() {
                        startActivity(new Intent(getActivity(), Fb_Activity.class));
                    }
                });
            }
        });

        instaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterstitialAdHelper.loadInterstitial(getActivity(), AppConfig.adInterstitial5, 0, new InterstitialAdHelper.CloseAdsListener() {
                    @Override
                    public void Close_IsAds() {
                        startActivity(new Intent(getActivity(), Insta_Activity.class));
                    }
                });
            }
        });

        downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterstitialAdHelper.loadInterstitial(getActivity(), AppConfig.adInterstitial5, 0, new InterstitialAdHelper.CloseAdsListener() {
                    @Override
                    public void Close_IsAds() {
                        startActivity(new Intent(getActivity(), Act_Downloaded_Video.class));
                    }
                });

            }
        });

        return v;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    public void onResume() {
        super.onResume();

    }

    public void onStart() {
        super.onStart();
    }

    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is checked as non-empty before index 0 is read, and only request code 45 is
        // considered.
        if (requestCode == 45 && grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
    }


}
