/*
 * Lists the device's videos with checkboxes so several can be picked and deleted together.
 * onCreate applies the saved theme, adds a banner ad and calls init, which sets up the
 * RecyclerView and fills it through loadVideos. Pressing delete copies the checked items into
 * selectedVideos. From Android 11 it goes straight to deleteCurrentVideo; on older versions a
 * confirm dialog is shown first. Below Android 11, files are deleted one at a time: each deletion
 * connects the media scanner, and onScanCompleted moves on to the next file. After the last file,
 * or on an OK activity result, updateAfterDelete prunes the stored recent and latest-play entries
 * and reloads the list.
 */
package com.zenlavex.hdplayer.mp4player.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.CodeBoy.MediaFacer.MediaFacer;
import com.CodeBoy.MediaFacer.VideoGet;
import com.CodeBoy.MediaFacer.mediaHolders.videoContent;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.zenlavex.hdplayer.mp4player.Model.VideoModel;
import com.zenlavex.hdplayer.mp4player.MyApp;
import com.zenlavex.hdplayer.mp4player.R;
import com.zenlavex.hdplayer.mp4player.helper.CursorHelper;
import com.zenlavex.hdplayer.mp4player.helper.Utils;

import java.io.File;
import java.util.ArrayList;

import app.listeners.DeleteMediaRunnable;
import app.listeners.DialogDismissListener;
import app.listeners.SelectionDismissListener;

import app.config.AppConfig;

import app.adapter.SelectionAdapter;

import app.util.Utils2;

/**
 * Acts as its own click listener and as the client of its MediaScannerConnection, so scan
 * callbacks come back to this activity.
 */
public class SelectionActivity extends BaseMediaActivity implements View.OnClickListener, MediaScannerConnection.MediaScannerConnectionClient {
    /**
     * Static, so it is shared by every instance in the process. Once set it is never cleared here,
     * so the fallback banner is requested at most once per process.
     */
    public static boolean adFallbackShown;
    /**
     * Reconnected once for each deleted file below Android 11; it is disconnected in
     * onScanCompleted before the next connect.
     */
    public MediaScannerConnection mediaScanner;

    public TextView selectionText, videoCountSizeText;
    public LinearLayout countSelectLayout;

    /**
     * Snapshot of the checked items taken when delete is pressed. The deletion chain and
     * updateAfterDelete read it by index.
     */
    public ArrayList<VideoModel> selectedVideos;

    public MaterialCheckBox selectAllCheckBox;
    /**
     * Passed to the adapter. loadVideos clears and refills this same list object rather than
     * replacing it, then notifies the adapter.
     */
    public ArrayList<VideoModel> videoList;
    public SelectionAdapter videoAdapter;


    public String themeName;
    public RelativeLayout mainLayout;


    public LinearLayout bannerLayout;
    public TextView bannerText;

    /**
     * Position in selectedVideos of the file being deleted in the pre-Android 11 chain. It is
     * reset to 0 at the start of each deletion.
     */
    public int currentIndex = 0;
    /**
     * The file deleted last. onMediaScannerConnected hands its path to the scanner.
     */
    public File pendingFile;

    /**
     * Set by deleteCurrentVideo and read when the back-press interstitial closes, so the tabs are
     * refreshed only after something was deleted.
     */
    public boolean needsRefresh = false;

    /**
     * Must run after setContentView, since every view is looked up by id here.
     */
    public final void init() {
        mediaScanner = new MediaScannerConnection(this, this);
        selectionText = (TextView) findViewById(R.id.tvSelection);
        RecyclerView rvSelectionVideos = (RecyclerView) findViewById(R.id.rvSelection);
        videoCountSizeText = (TextView) findViewById(R.id.tvVidCountSize);
        countSelectLayout = (LinearLayout) findViewById(R.id.llCountAndSelectAllChk);
        AppCompatImageView ivBack = (AppCompatImageView) findViewById(R.id.ivBack);
        AppCompatImageView ivDeleteBtn = (AppCompatImageView) findViewById(R.id.ivDelete);
        selectAllCheckBox = (MaterialCheckBox) findViewById(R.id.chkAll);

        // 0 gives a list, 1 a two-column grid, and any other value falls back to a list.
        int viewType = getIntPrefs(SelectionActivity.this, "prefViewAs");


        if (viewType == 0) {
            rvSelectionVideos.setLayoutManager(new LinearLayoutManager(this));
        } else if (viewType == 1) {
            rvSelectionVideos.setLayoutManager(new GridLayoutManager(SelectionActivity.this, 2));
        } else {
            rvSelectionVideos.setLayoutManager(new LinearLayoutManager(this));
        }

        rvSelectionVideos.setHasFixedSize(true);
        videoList = new ArrayList<>();
        selectionText.setText(getString(R.string.arg_selected, "0" ));

        selectedVideos = new ArrayList<>();
        videoAdapter = new SelectionAdapter(this, videoList);

        // The wrapper only holds a reference to this activity for the adapter's use.
        videoAdapter.listener = new SelectionActivityWrapper(this);

        rvSelectionVideos.setAdapter(videoAdapter);
        // Runs before the listeners are attached. If no playable video is found, loadVideos leaves
        // the screen through onBackPressed.
        loadVideos();
        selectAllCheckBox.setOnCheckedChangeListener(new CheckedChangeListener());
        ivBack.setOnClickListener(this);
        ivDeleteBtn.setOnClickListener(this);
    }

    /**
     * Rebuilds videoList from MediaFacer's external video content, using the sort order from
     * Utils, and maps each entry to a VideoModel with nothing selected. Videos with zero duration
     * are dropped. If none remain, the activity is left; otherwise the count and total size are
     * shown.
     */
    public final void loadVideos() {
        Log.e("video_music_player--", "Select_Act_get_video");

        Utils2.logAnalyticsEvent(MyApp.analytics, "Select_Act_get_video","Select_Act_get_video");

        videoList.clear();
        ArrayList<videoContent> videos = new ArrayList<>(MediaFacer
                .withVideoContex(this)
                .getAllVideoContent(VideoGet.externalContentUri, Utils.getSortByVideo(this))
        );

        for (videoContent content : videos) {
            VideoModel videoModel = new VideoModel();
            videoModel.setBoolean_selected(false);
            videoModel.setSongPath(content.getPath());
            videoModel.setSongName(content.getVideoName());
            videoModel.setSongAlbum(content.getAlbum());
            // The thumbnail is the video's own path.
            videoModel.setSongThumb(content.getPath());
            videoModel.setSongDuration((int) content.getVideoDuration());
            videoModel.setSongSize(content.getVideoSize());
            videoModel.setDateAdded(content.getDate());
            videoModel.setDateModified(content.getDate_Modified());
            videoModel.setTypeVal(1);
            videoModel.setVideoId((int) content.getVideoId());
            videoModel.setFolder_name(content.getVideo_folder_name());

            // Zero-duration entries are skipped, so the count shown covers only videos with a
            // duration.
            if (content.getVideoDuration() != 0) {
                videoList.add(videoModel);
            }
        }
        // The total size comes from a separate CursorHelper query, not from the filtered list.
        totalVidSize = CursorHelper.getTotalVideoSize(this);
        if (videoList != null && videoList.size() > 0) {
            countSelectLayout.setVisibility(View.VISIBLE);
            videoCountSizeText.setText(getString(R.string.arg_videos_total_val, String.valueOf(videoList.size()), readableFileSize(totalVidSize)));
            videoAdapter.notifyDataSetChanged();
        } else {
            // An empty list has nothing to select, so the screen is closed.
            onBackPressed();
        }
    }


    /**
     * super runs first, then an interstitial is requested. When the ad closes and a deletion
     * happened, refreshAllTabs runs 50 ms later on the main looper.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();

        Log.e("video_music_player--", "Select_Act_onBack");
        Utils2.logAnalyticsEvent(MyApp.analytics, "Select_Act_onBack","Select_Act_onBack");

        InterstitialAdHelper.loadInterstitial(SelectionActivity.this, AppConfig.adInterstitial5, 0, new InterstitialAdHelper.CloseAdsListener() {
            @Override
            public void Close_IsAds() {
                if (needsRefresh) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        refreshAllTabs();
                    }, 50);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            onBackPressed();
        } else if (id == R.id.ivDelete) {
            // The snapshot is rebuilt on every press, so items unchecked since an earlier press
            // are not kept.
            selectedVideos.clear();
            ArrayList<VideoModel> checkedVideos = new ArrayList<>();
            for (int i = 0; i < videoAdapter.videos.size(); i++) {
                if (videoAdapter.videos.get(i).isBoolean_selected()) {
                    checkedVideos.add(videoAdapter.videos.get(i));
                }
            }
            selectedVideos.addAll(checkedVideos);
            if (selectedVideos != null) {
                if (selectedVideos.size() > 0) {

                    String message;
                    // The message is singular for exactly one video and plural otherwise. It is
                    // only used in the dialog branch.
                    if (selectedVideos.size() == 1) {
                        message = getResources().getString(R.string.msg_delete_selected_video);
                    } else {
                        message = getResources().getString(R.string.msg_delete_selected_videos);
                    }
                    // From Android 11 no dialog is shown here; deletion starts at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        deleteCurrentVideo();
                    } else {
                        new AlertDialog.Builder(SelectionActivity.this)
                                .setTitle(getResources().getString(R.string.lbl_delete))
                                .setMessage(message)
                                .setPositiveButton(getResources().getString(R.string.lbl_ok), new SelectionDismissListener(SelectionActivity.this))
                                .setNegativeButton(getResources().getString(R.string.lbl_cancel), DialogDismissListener.INSTANCE).show();
                    }

                } else {
                    ShowToast(SelectionActivity.this, getResources().getString(R.string.select_video_empty));
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme must be applied before setContentView to affect inflation. The key defaults to
        // the literal "null", which selects them_0. Unknown names leave the manifest theme in
        // place.
        themeName = getSharedPreferences("shared_ppreferences", MODE_PRIVATE).getString("prefSyncFrequency3", "null");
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
        } else if (themeName.equals("theme2")) {
            setTheme(R.style.them_2);
        } else if (themeName.equals("theme3")) {
            setTheme(R.style.them_3);
        } else if (themeName.equals("theme4")) {
            setTheme(R.style.them_4);
        } else if (themeName.equals("theme5")) {
            setTheme(R.style.them_5);
        } else if (themeName.equals("theme6")) {
            setTheme(R.style.them_6);
        } else if (themeName.equals("theme7")) {
            setTheme(R.style.them_7);
        } else if (themeName.equals("theme8")) {
            setTheme(R.style.them_8);
        }

        setContentView(R.layout.activity_selection);


        mainLayout = (RelativeLayout) findViewById(R.id.rel_main);
        // Rereads the same preference to pick the root background drawable for each theme. The
        // name to style mapping is the same as above.
        themeName = getSharedPreferences("shared_ppreferences", MODE_PRIVATE).getString("prefSyncFrequency3", "null");
        if (themeName.equals("null")) {
            mainLayout.setBackgroundColor(getResources().getColor(R.color.theme_color));
            setTheme(R.style.them_0);
        } else if (themeName.equals("theme10")) {
            mainLayout.setBackgroundResource(R.drawable.theme_plan_1_bg);
            setTheme(R.style.them_10);
        } else if (themeName.equals("theme11")) {
            mainLayout.setBackgroundResource(R.drawable.theme_plan_2_bg);
            setTheme(R.style.them_11);
        } else if (themeName.equals("theme12")) {
            mainLayout.setBackgroundResource(R.drawable.theme_plan_3_bg);
            setTheme(R.style.them_12);
        } else if (themeName.equals("theme1")) {
            mainLayout.setBackgroundResource(R.drawable.theme_1_bg);
            setTheme(R.style.them_1);
        } else if (themeName.equals("theme2")) {
            mainLayout.setBackgroundResource(R.drawable.theme_2_bg);
            setTheme(R.style.them_2);
        } else if (themeName.equals("theme3")) {
            mainLayout.setBackgroundResource(R.drawable.theme_3_bg);
            setTheme(R.style.them_3);
        } else if (themeName.equals("theme4")) {
            mainLayout.setBackgroundResource(R.drawable.theme_4_bg);
            setTheme(R.style.them_4);
        } else if (themeName.equals("theme5")) {
            mainLayout.setBackgroundResource(R.drawable.theme_5_bg);
            setTheme(R.style.them_5);
        } else if (themeName.equals("theme6")) {
            mainLayout.setBackgroundResource(R.drawable.theme_6_bg);
            setTheme(R.style.them_6);
        } else if (themeName.equals("theme7")) {
            mainLayout.setBackgroundResource(R.drawable.theme_7_bg);
            setTheme(R.style.them_7);
        } else if (themeName.equals("theme8")) {
            mainLayout.setBackgroundResource(R.drawable.theme_8_bg);
            setTheme(R.style.them_8);
        }



        bannerLayout = (LinearLayout) findViewById(R.id.ll_banner);
        bannerText = (TextView) findViewById(R.id.banner_txt);
        // Needs bannerLayout and bannerText, so it runs after those lookups.
        Google_Adaptive_Banner(AppConfig.adBanner11);

        // Runs after setContentView and the theme setup, since it looks up views in the inflated
        // layout.
        init();

        Log.e("video_music_player--", "Select_Act_onCreate");
        Utils2.logAnalyticsEvent(MyApp.analytics, "Select_Act_onCreate","Select_Act_onCreate");
    }

    /**
     * Each call adds a new AdView to bannerLayout. The ad width in dp is the screen width in
     * pixels divided by density: 1080 px at density 3.0 gives 360 dp. Height is capped at 100 dp.
     * If the load fails, one second AdView with the fallback unit is added.
     */
    public final void Google_Adaptive_Banner(String bannerid) {
        AdView adView = new AdView(this);
        adView.setAdUnitId(bannerid);
        bannerLayout.addView(adView);

        Bundle extras = new Bundle();
        // Passes the configured maximum content rating to AdMob through the network extras bundle.
        extras.putString("max_ad_content_rating",AppConfig.ratingCode);

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        AdSize adSize = AdSize.getInlineAdaptiveBannerAdSize(adWidth, 100);
        adView.setAdSize(adSize);

        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Clears the placeholder text once an ad is showing.
                bannerText.setText("");
            }
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
              if (!adFallbackShown) {
                    adFallbackShown = true; // prevent loop
                    Google_Adaptive_Banner(AppConfig.adBanner5); // second banner ID
                }
            }
        });
    }



    /**
     * Requires selectedVideos to be non-empty, since the older path reads index 0. Below Android
     * 11 it deletes the first file, removes its MediaStore row by matching the DATA path, and
     * connects the scanner. onScanCompleted continues the chain.
     */
    public final void deleteCurrentVideo() {
        currentIndex = 0;
        needsRefresh = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Not indeterminate, and cancelable by the user. The runnable is posted 100 ms later
            // so the dialog can appear first.
            ProgressDialog progressDialog = ProgressDialog.show(SelectionActivity.this, "","Please Wait...", false, true);
            Handler mHandler = new Handler();
            mHandler.postDelayed(new DeleteMediaRunnable(SelectionActivity.this, progressDialog), 100);

        } else {
            pendingFile = new File(selectedVideos.get(currentIndex).getSongPath());
            pendingFile.delete();

            // Deleting the row keeps MediaStore from still listing the removed file before the
            // rescan.
            getApplicationContext().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?", new String[]{pendingFile.getAbsolutePath()});
            mediaScanner.connect();
        }
    }

    /**
     * Posts two runnables to the main looper in order. The first updates the stored preferences
     * and shows a toast; the second calls loadVideos. So the list is reloaded only after the
     * preferences are updated.
     */
    public final void updateAfterDelete() {

        new Handler(Looper.getMainLooper()).post(() -> {
        arrRecentList = getRecentVideoList(SelectionActivity.this, "prefRecentVideoList");

        for (int i = 0; i < selectedVideos.size(); i++) {
            for (int j = 0; j < arrRecentList.size(); j++) {
                if (arrRecentList.get(j).getSongPath().equals(selectedVideos.get(i).getSongPath())) {
                    // break removes at most one recent entry per selected path and avoids walking
                    // on after the list shifts.
                    arrRecentList.remove(j);
                    break;
                }
            }
        }

        setRecentVideoList(SelectionActivity.this, "prefRecentVideoList", arrRecentList);

        VideoModel latestVideo = getLatestVideo(SelectionActivity.this, "prefLatestPlay");

        boolean isRemoveLatest = false;

        // If the latest-played video was among those deleted, its key is removed and the check
        // below may replace it.
        if (latestVideo != null) {
            for (int i = 0; i < selectedVideos.size(); i++) {
                if (latestVideo.getSongPath().equals(selectedVideos.get(i).getSongPath())) {
                    isRemoveLatest = true;
                    removePrefsByKey(SelectionActivity.this, "prefLatestPlay");
                    break;
                }
            }
        }

        if (isRemoveLatest) {
            // Reads the pruned list back from preferences. Its first entry becomes the new latest
            // video, and nothing is set if it is empty.
            if (getRecentVideoList(SelectionActivity.this, "prefRecentVideoList").size() > 0) {
                setLatestVideo(SelectionActivity.this, "prefLatestPlay", getRecentVideoList(SelectionActivity.this, "prefRecentVideoList").get(0));
            }
        }

            ShowToast(SelectionActivity.this, getResources().getString(R.string.delete_success));
        });

        new Handler(Looper.getMainLooper()).post(() -> {
            loadVideos();
        });


        // Runs right away on the main thread, before either posted runnable; from the scanner's
        // thread it is posted after them.
        runOnUiThread(() -> selectionText.setText(getString(R.string.arg_selected, "0" )));

    }


    /**
     * Any request code returning RESULT_OK is treated as a finished deletion.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            updateAfterDelete();
        }
    }

    @Override
    public final void onMediaScannerConnected() {
        // A File's string value is its path. A null MIME type lets the scanner infer the type from
        // the file.
        mediaScanner.scanFile(String.valueOf(pendingFile), null);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {

        // Disconnecting first lets the next deletion start a fresh connection.
        mediaScanner.disconnect();

        // With 3 selected videos, indices 0, 1 and 2 are deleted. When the scan of index 2
        // completes, 2 equals size minus 1 and the update runs. With 1 selected, the first
        // callback ends the chain.
        if (currentIndex == selectedVideos.size() - 1) {
            updateAfterDelete();
            return;
        }

        // Delete the next selected video once the previous scan has finished
        currentIndex++;

        pendingFile = new File(selectedVideos.get(currentIndex).getSongPath());
        pendingFile.delete();

        getApplicationContext().getContentResolver().delete(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?",
                new String[]{pendingFile.getAbsolutePath()});

        mediaScanner.connect();


    }

    /**
     * Sets every item's flag to the box's state and redraws. selectedVideos is not touched here;
     * it is only rebuilt when delete is pressed.
     */
    public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            SelectionAdapter adapter = videoAdapter;
            if (adapter != null) {
                for (int i = 0; i < adapter.videos.size(); i++) {
                    adapter.videos.get(i).setBoolean_selected(isChecked);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The adapter's listener; its checkbox listener reaches this activity through it.
     */
    public static final class SelectionActivityWrapper implements SelectionAdapter.SelectionListener {
        /**
         * Lets the adapter's callbacks reach the activity's fields and methods.
         */
        public final SelectionActivity activity;

        public SelectionActivityWrapper(SelectionActivity activity) {
            this.activity = activity;
        }
    }
}
