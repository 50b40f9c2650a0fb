/*
 * Lists the device's videos and filters them as the user types, with a banner ad and actions to
 * rename, delete or view details of a result. onCreate applies the saved theme, loads the banner
 * and calls init, which builds a fresh list and adapter and then posts loadVideos to read videos
 * through MediaFacer and apply the current query. Delete and rename go through a MediaStore
 * consent request on Android 11 and up and come back in onActivityResult; below that they change
 * the file directly and finish through the MediaScannerConnection callbacks. Both end in
 * onFileDeleted or onFileRenamed, which update the recent and latest-played entries in
 * preferences, reload the list and set needsRefresh.
 */
package com.zenlavex.hdplayer.mp4player.Activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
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
import com.google.android.material.textfield.TextInputEditText;
import com.zenlavex.hdplayer.mp4player.Model.MessageEvent;
import com.zenlavex.hdplayer.mp4player.Model.VideoModel;
import com.zenlavex.hdplayer.mp4player.MyApp;
import com.zenlavex.hdplayer.mp4player.R;
import com.zenlavex.hdplayer.mp4player.helper.CursorHelper;
import com.zenlavex.hdplayer.mp4player.helper.Utils;
import com.yandex.metrica.YandexMetrica;

import java.io.File;
import java.util.ArrayList;

import app.listeners.DialogCloseClickListener;
import app.listeners.DialogDismissClickListener;
import app.listeners.MediaScanCompletedListener;
import app.listeners.DismissClickListener2;
import app.listeners.DeleteFileClickListener2;
import app.listeners.DialogCancelButtonClick;

import app.config.AppConfig;

import app.adapter.VideoFilter;
import app.adapter.VideoListAdapter;

import app.util.Utils2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own scanner client, so onMediaScannerConnected and onScanCompleted belong to the
 * legacy rename and delete path, and as the adapter's host, which init wires up through
 * adapter.host.
 */
@SuppressLint("WrongConstant")
public class SearchActivity extends BaseMediaActivity implements View.OnClickListener, VideoListAdapter.VideoListHost, MediaScannerConnection.MediaScannerConnectionClient {
    public RecyclerView videosRecycler;
    public LinearLayout noDataLayout;
    public TextInputEditText searchEditText;
    public ArrayList<VideoModel> videoList;
    public VideoListAdapter adapter;
    public RelativeLayout mainContainer;
    /**
     * Set by onFileDeleted and onFileRenamed; onBackPressed reads it to decide whether to post a
     * Refresh event.
     */
    public boolean needsRefresh = false;

    public String themeKey;

    public LinearLayout bannerContainer;
    public TextView bannerText;
    /**
     * Static, so once a failed load has used up the single retry, later instances of this activity
     * also skip the retry unless something clears the flag.
     */
    public static boolean bannerRetried;
    /**
     * Chooses the branch in onScanCompleted: true sends the finished scan to onFileRenamed, false
     * to onFileDeleted.
     */
    public boolean isRenaming = false;
    public String searchQuery;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set before setContentView so the inflated views pick up its
        // attributes. A key missing from this chain leaves the default theme in place.
        SharedPreferences sharedPreferences = getSharedPreferences("shared_ppreferences", MODE_PRIVATE);
        themeKey = sharedPreferences.getString("prefSyncFrequency3", "null");

        if (!themeKey.equals("null")) {
            if (themeKey.equals("theme1")) {
                setTheme(R.style.them_1);
            } else if (themeKey.equals("theme2")) {
                setTheme(R.style.them_2);
            } else if (themeKey.equals("theme3")) {
                setTheme(R.style.them_3);
            } else if (themeKey.equals("theme4")) {
                setTheme(R.style.them_4);
            } else if (themeKey.equals("theme5")) {
                setTheme(R.style.them_5);
            } else if (themeKey.equals("theme6")) {
                setTheme(R.style.them_6);
            } else if (themeKey.equals("theme7")) {
                setTheme(R.style.them_7);
            } else if (themeKey.equals("theme8")) {
                setTheme(R.style.them_8);
            } else if (themeKey.equals("theme10")) {
                setTheme(R.style.them_10);
            } else if (themeKey.equals("theme11")) {
                setTheme(R.style.them_11);
            } else if (themeKey.equals("theme12")) {
                setTheme(R.style.them_12);
            }
        } else {
            setTheme(R.style.them_0);
        }

        setContentView(R.layout.activity_search);

        // mainContainer only exists after setContentView, so the background can only be set in
        // this second pass over the same key.
        mainContainer = findViewById(R.id.clMainContainer);

        SharedPreferences sharedPreferences2 = getSharedPreferences("shared_ppreferences", MODE_PRIVATE);
        themeKey = sharedPreferences2.getString("prefSyncFrequency3", "null");

        // With no saved key the plain theme colour is used as the background; otherwise each known
        // key gets its own background drawable.
        if (themeKey.equals("null")) {

            mainContainer.setBackgroundColor(getResources().getColor(R.color.theme_color));
            setTheme(R.style.them_0);
        } else {

            if (themeKey.equals("theme1")) {
                mainContainer.setBackgroundResource(R.drawable.theme_1_bg);
                setTheme(R.style.them_1);
            } else if (themeKey.equals("theme2")) {
                mainContainer.setBackgroundResource(R.drawable.theme_2_bg);
                setTheme(R.style.them_2);
            } else if (themeKey.equals("theme3")) {
                mainContainer.setBackgroundResource(R.drawable.theme_3_bg);
                setTheme(R.style.them_3);
            } else if (themeKey.equals("theme4")) {
                mainContainer.setBackgroundResource(R.drawable.theme_4_bg);
                setTheme(R.style.them_4);
            } else if (themeKey.equals("theme5")) {
                mainContainer.setBackgroundResource(R.drawable.theme_5_bg);
                setTheme(R.style.them_5);
            } else if (themeKey.equals("theme6")) {
                mainContainer.setBackgroundResource(R.drawable.theme_6_bg);
                setTheme(R.style.them_6);
            } else if (themeKey.equals("theme7")) {
                mainContainer.setBackgroundResource(R.drawable.theme_7_bg);
                setTheme(R.style.them_7);
            } else if (themeKey.equals("theme8")) {
                mainContainer.setBackgroundResource(R.drawable.theme_8_bg);
                setTheme(R.style.them_8);
            } else if (themeKey.equals("theme10")) {
                mainContainer.setBackgroundResource(R.drawable.theme_plan_1_bg);
                setTheme(R.style.them_10);
            } else if (themeKey.equals("theme11")) {
                mainContainer.setBackgroundResource(R.drawable.theme_plan_2_bg);
                setTheme(R.style.them_11);
            } else if (themeKey.equals("theme12")) {
                mainContainer.setBackgroundResource(R.drawable.theme_plan_3_bg);
                setTheme(R.style.them_12);
            }
        }

        bannerContainer = findViewById(R.id.ll_banner);
        bannerText = findViewById(R.id.banner_txt);
        // Runs before init so the banner starts loading while the list is still being built.
        Google_Adaptive_Banner(AppConfig.adBanner12);
        init();
        // Typing narrows the current adapter in place. Deleting characters instead rebuilds
        // everything through init, because a narrowed list cannot be widened again by filtering.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Text is being deleted when fewer characters replace the old ones
                if (count <= after) {
                    // For example, typing "c" after "ab" gives count 0 and after 1, so the change
                    // counts as typing; a backspace gives count 1 and after 0, so it counts as
                    // deleting.
                    isTextDeleting = false;
                } else {
                    isTextDeleting = true;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // isTextDeleting was set by beforeTextChanged for this same edit, which is called
                // just before this method.
                if (!isTextDeleting) {
                    Log.d("vvvvvvvvvv", "else--" + isTextDeleting);
                    try {
                        // Text that starts with a space is ignored, so nothing is filtered and the
                        // list stays as it was.
                        if (!String.valueOf(s).startsWith(" ")) {
                            String searchQuery = String.valueOf(s);
                            try {
                                // The recycled view pool is cleared so rows built for the old
                                // results are not reused for the new ones.
                                videosRecycler.getRecycledViewPool().clear();
                                adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // VideoFilter narrows the adapter's filtered list, which deleteVideo,
                            // showDetailsDialog and the rename callbacks later index with
                            // selectedPosition.
                            new VideoFilter(adapter).filter(searchQuery);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                } else {
                    Log.d("vvvvvvvvvv", "if--" + isTextDeleting);
                    // init creates a new adapter and posts loadVideos, which then filters with
                    // whatever text the box holds after the deletion.
                    init();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        Log.e("video_music_player--", "Search_Act_onCreate");
        Utils2.logAnalyticsEvent(MyApp.analytics, "Search_Act_onCreate", "Search_Act_onCreate");
    }

    /**
     * Can run more than once, from onCreate and after each deletion in the search box. Each run
     * makes a new MediaScannerConnection, video list and adapter and replaces the old ones.
     */
    public void init() {

        AppCompatImageView ivBack = findViewById(R.id.ivBack);
        videosRecycler = findViewById(R.id.rvVideos);
        noDataLayout = findViewById(R.id.llNoData);

        searchEditText = findViewById(R.id.edtSearch);
        ivBack.setOnClickListener(this);

        // A prefViewAs of 1 gives a two-column grid; 0 or any other value gives a single-column
        // list.
        if (getIntPrefs(this, "prefViewAs") == 0) {
            videosRecycler.setLayoutManager(new LinearLayoutManager(this));
        } else if (getIntPrefs(this, "prefViewAs") == 1) {
            videosRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        } else {
            videosRecycler.setLayoutManager(new LinearLayoutManager(this));
        }

        try {
            // This activity is the connection's client, so the scan callbacks further down fire
            // only after connect() is called in renameFile.
            mediaScanner = new MediaScannerConnection(this, this);

            videoList = new ArrayList<>();
            adapter = new VideoListAdapter(this, videoList);
            videosRecycler.setAdapter(adapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.host = this;

        // Posting the load puts it after the current callback. When called from onCreate, the
        // TextWatcher is already attached by the time the videos are read.
        new Handler(Looper.myLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadVideos();
            }
        });
    }

    /**
     * Rebuilds videoList in place from MediaStore's external videos, using the sort order from
     * Utils.getSortByVideo, and then applies the trimmed search text again.
     */
    public void loadVideos() {
        Log.e("video_music_player--", "Search_Act_get_video");
        Utils2.logAnalyticsEvent(MyApp.analytics, "Search_Act_get_video", "Search_Act_get_video");
        videoList.clear();
        // MediaFacer's result is copied into a new ArrayList before the loop.
        ArrayList<videoContent> videoItemss = new ArrayList<>(MediaFacer.withVideoContex(this).getAllVideoContent(VideoGet.externalContentUri, Utils.getSortByVideo(this)));
        for (videoContent videoItem : videoItemss) {
            VideoModel data = new VideoModel();
            data.setBoolean_selected(false);
            data.setSongPath(videoItem.getPath());
            data.setSongName(videoItem.getVideoName());
            data.setSongAlbum(videoItem.getAlbum());
            // The file path doubles as the thumbnail source.
            data.setSongThumb(videoItem.getPath());
            data.setSongDuration((int) videoItem.getVideoDuration());
            data.setSongSize(videoItem.getVideoSize());
            data.setDateAdded(videoItem.getDate());
            data.setDateModified(videoItem.getDate_Modified());
            data.setTypeVal(1);
            data.setVideoId((int) videoItem.getVideoId());
            // Entries reporting a duration of 0 are dropped, so they never show up in the search
            // results.
            if (videoItem.getVideoDuration() != 0) {
                videoList.add(data);
            }
        }
        if (videoList != null && videoList.size() > 0) {
            videosRecycler.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            // Without this filter call a reload would show every video even while the box holds a
            // query.
            new VideoFilter(adapter).filter(searchEditText.getText().toString().trim());
        } else {
            videosRecycler.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Written by beforeTextChanged and read by onTextChanged for the same edit.
     */
    public boolean isTextDeleting;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Log.e("video_music_player--", "Search_Act_onBack");
        Utils2.logAnalyticsEvent(MyApp.analytics, "Search_Act_onBack", "Search_Act_onBack");

        // needsRefresh is set only after a delete or rename finished here, so leaving without a
        // change posts nothing.
        if (needsRefresh) {
            // The Refresh event goes out 70 ms after the main looper processes this post, once the
            // back navigation has begun.
            new Handler(Looper.getMainLooper()).postDelayed(new RefreshTabsRunnable(), 70);
        }
    }

    @Override
    public void ShowToast(Context mcontext, String message) {
        LayoutInflater inflater = getLayoutInflater();
        // Inflates the custom toast layout and puts the message into its text view; the toast is
        // shown for the long duration.
        @SuppressLint("WrongViewCast") View layout = inflater.inflate(R.layout.custom_toast, findViewById(R.id.rel_toast));
        TextView text = layout.findViewById(R.id.text);
        text.setText(message);
        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Builds an adaptive banner that fills the screen width and adds it to bannerContainer before
     * the request is sent. If it fails to load, it tries a second ad unit once.
     */
    public void Google_Adaptive_Banner(String adBanner) {
        AdView adView = new AdView(this); // Initialize the banner ad view
        adView.setAdUnitId(adBanner); // Set the ad unit ID

        bannerContainer.addView(adView); // Add the banner ad view to the container

       Bundle extras = new Bundle();
        String maxAdRating = AppConfig.ratingCode;
        extras.putString("max_ad_content_rating", maxAdRating);
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the width to density-independent units, for example 1080 px at density 3.0
        // gives 360.
        int adWidth = (int) (widthPixels / density);

        // The inline adaptive size uses that width and caps the banner height at 100.
        AdSize adSize = AdSize.getInlineAdaptiveBannerAdSize(adWidth, 100);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerText.setText("");

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // The retry adds a second AdView to the container; bannerRetried stops a retry
                // after the retry.
                if (!bannerRetried) {
                    bannerRetried = true;
                    Google_Adaptive_Banner(AppConfig.adBanner5);
                }
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times for one activity, and the check keeps it from registering a
        // second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("video_music_player--", "Search_Act_onDestroy");
        MyApp.analytics.logEvent("Search_Act_onDestroy", new Bundle());
        YandexMetrica.reportEvent("Search_Act_onDestroy");
        // Unregistration waits for onDestroy, so events keep arriving while the activity is
        // stopped but still alive.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        // Events are matched by name without regard to case; message "1" shows the list and
        // anything else shows the empty view.
        if (event.name.equalsIgnoreCase("callEmptyVideoList")) {
            if (event.message.equalsIgnoreCase("1")) {
                videosRecycler.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            } else {
                videosRecycler.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public File sourceFile;
    public File targetFile;
    public MediaScannerConnection mediaScanner;
    public int selectedPosition = 0;
    public VideoModel currentVideo;


    /**
     * The new name is the parent folder, plus the text typed into the box, plus the old extension.
     * For example, "/v/clip.mp4" renamed to "trip" becomes "/v/trip.mp4".
     */
    public void renameFile(File file, TextInputEditText editText) {
        String path = file.getParentFile().getAbsolutePath();
        // A name without a dot gets an empty extension, so the new name is just the typed text.
        String ext = file.getName().lastIndexOf(".") < 0 ? "" : file.getName().substring(file.getName().lastIndexOf("."));
        File newName = new File(path + "/" + editText.getText().toString() + ext);
        // Names starting with "." or "?" are refused, and so are names starting with a space; none
        // of these touch the file.
        if (newName.getName().startsWith(".") || newName.getName().startsWith("?")) {
            ShowToast(SearchActivity.this, "this file not support");
        } else if (newName.getName().startsWith(" ")) {
            ShowToast(SearchActivity.this,"Not Support Name");
        } else {
            if (file.exists()) {
                sourceFile = file;
                targetFile = newName;

                // sourceFile and targetFile are saved first because on Android 11 and up the
                // rename completes later in onActivityResult, which reads them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    ArrayList<Uri> tempUri = new ArrayList<>();
                    tempUri.add(CursorHelper.getUriFromPath(sourceFile.getAbsolutePath(), SearchActivity.this));
                    try {
                        IntentSender intentSender = MediaStore.createWriteRequest(getContentResolver(), tempUri).getIntentSender();
                        // Request code 20000 marks the write-consent result that onActivityResult
                        // handles as a rename.
                        startIntentSenderForResult(intentSender, 20000, null, 0, 0, 0, null);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Below Android 11 the file is renamed directly, the MediaStore row for the
                    // old path is deleted, and a scan of the new path is started.
                    if (file.renameTo(newName)) {
                        getApplicationContext().getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                                MediaStore.Files.FileColumns.DATA + "=?", new String[]{file.getAbsolutePath()});

                        isRenaming = true;
                        // connect() starts the chain: onMediaScannerConnected scans targetFile,
                        // then onScanCompleted calls onFileRenamed because isRenaming is true.
                        mediaScanner.connect();
                    } else {
                        ShowToast(SearchActivity.this, getString(R.string.rename_fail));
                    }
                }

            } else {
                ShowToast(SearchActivity.this,getString(R.string.rename_file_not_exist));
            }
        }
    }

    public AlertDialog dialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 10000 is the delete request from deleteVideo and 20000 is the write request from
        // renameFile. Any result other than OK shows the denied message, whatever the request
        // code.
        if (resultCode == RESULT_OK && requestCode == 10000) {
            onFileDeleted();
        } else if (resultCode == RESULT_OK && requestCode == 20000) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // The URI is looked up from the old path, because the file has not yet been renamed on
            // disk at this point.
            Uri uri = CursorHelper.getUriFromPath(sourceFile.getAbsolutePath(), SearchActivity.this);
            ContentValues values = new ContentValues();
            int rows;
            // On Android 10 and up the row is marked pending, then cleared in the same update that
            // writes the new display name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Files.FileColumns.IS_PENDING, 1);
                getContentResolver().update(uri, values, null, null);

                values.put(MediaStore.Files.FileColumns.IS_PENDING, 0);
                values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, targetFile.getName());
                rows = getContentResolver().update(uri, values, null, null);
            } else {
                rows = getContentResolver().update(uri, values, null, null);
                values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, targetFile.getName());
            }
            getContentResolver().notifyChange(uri, null);
            // The scan uses the old path. onFileRenamed then runs only if the update changed at
            // least one row.
            MediaScannerConnection.scanFile(SearchActivity.this, new String[]{sourceFile.getAbsolutePath()}, null, new MediaScanCompletedListener());

            if (rows > 0) {
                onFileRenamed();
            }
        } else if (resultCode != RESULT_OK) {
            ShowToast(SearchActivity.this,getString(R.string.message_denied_delete_permission));
        }
    }

    @Override
    public void onMediaScannerConnected() {
        // Scans the rename target; this callback runs only after mediaScanner.connect() in
        // renameFile.
        mediaScanner.scanFile(String.valueOf(targetFile), null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Disconnects first, then routes the result using isRenaming, which renameFile sets before
        // connecting.
        mediaScanner.disconnect();

        if (isRenaming) {
            onFileRenamed();
        } else {
            onFileDeleted();
        }
    }


    /**
     * Static and works on the activity passed in. selectedPosition must be a valid index into the
     * adapter's filtered list, which is the list of shown results and not the full videoList.
     */
    public static void deleteVideo(SearchActivity videoActivity) {

        File file = new File(videoActivity.adapter.filteredVideos.get(videoActivity.selectedPosition).getSongPath());

        if (file.exists()) {
            // On Android 11 and up the system shows the delete consent, and success comes back to
            // onActivityResult as request 10000. Older versions ask in an app dialog, and its
            // Delete button is handled by DeleteFileClickListener2.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Android 11 and above
                ArrayList<Uri> deleteUris = new ArrayList<>();
                deleteUris.add(CursorHelper.getUriFromPath(file.getAbsolutePath(), videoActivity));
                try {
                    IntentSender intentSender = MediaStore.createDeleteRequest(videoActivity.getContentResolver(), deleteUris).getIntentSender();
                    videoActivity.startIntentSenderForResult(intentSender, 10000, null, 0, 0, 0, null);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            } else {

                AlertDialog.Builder builder = new AlertDialog.Builder(videoActivity, R.style.AlertDialogTheme);
                builder.setMessage("Are you sure you want to delete this file?");
                builder.setPositiveButton("Delete", new DeleteFileClickListener2(videoActivity, file));
                builder.setNegativeButton(android.R.string.no, new DialogCancelButtonClick());
                builder.show();
            }

        } else {
            videoActivity.ShowToast(videoActivity,videoActivity.getString(R.string.delete_file_not_exist));

        }
    }


    /**
     * Fills the details dialog for one shown result. Every outcome ends in one of three blocks
     * that set the same fields and show the dialog, and only the button listener differs between
     * them.
     */
    public static void showDetailsDialog(SearchActivity activity, int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_details, activity.mainContainer, false);
        builder.setView(view);

        AppCompatTextView tvNameVal = view.findViewById(R.id.tvNameVal);
        AppCompatTextView tvDurationVal = view.findViewById(R.id.tvDurationVal);
        AppCompatTextView tvSizeVal = view.findViewById(R.id.tvSizeVal);
        AppCompatTextView tvResolutionVal = view.findViewById(R.id.tvResolutionVal);
        AppCompatTextView tvFormatVal = view.findViewById(R.id.tvFormatVal);
        AppCompatTextView tvDateModified = view.findViewById(R.id.tvDateModified);
        AppCompatTextView tvPathVal = view.findViewById(R.id.tvPathVal);
        AppCompatButton btnOk = view.findViewById(R.id.btnOk);

        String path = activity.adapter.filteredVideos.get(position).getSongPath();
        // The format is the text after the last dot, for example "/v/clip.mp4" gives "mp4". A path
        // with no dot gives lastIndexOf -1, so the whole path is used.
        String ext = path.substring(path.lastIndexOf(".") + 1);
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        try {
            metaRetriever.setDataSource(path);
            // extractMetadata can return null or text that is not a number, and parseInt then
            // throws, which lands in the catch that shows a resolution of 0 x 0.
            int width = Integer.parseInt(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            try {
                int height = Integer.parseInt(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                metaRetriever.release();

                tvResolutionVal.setText(activity.getString(R.string.arg_resolution_val, String.valueOf(width), String.valueOf(height)));
            } catch (Exception e) {
                // Only the height failed here. The returns in this catch and in the outer one
                // still pass through the finally, which releases the retriever.
                tvResolutionVal.setText(activity.getString(R.string.arg_resolution_val, "0", "0"));
                e.printStackTrace();
                tvNameVal.setText(activity.adapter.filteredVideos.get(position).getSongName());
                tvDurationVal.setText(convertDuration(activity.adapter.filteredVideos.get(position).getSongDuration()));
                tvSizeVal.setText(activity.readableFileSize(activity.adapter.filteredVideos.get(position).getSongSize()));
                tvDateModified.setText(activity.changeMillisToDate(activity.adapter.filteredVideos.get(position).getDateModified(), "yyyy-MM-dd"));
                tvPathVal.setText(path);
                tvFormatVal.setText(ext);

                AlertDialog dialog = builder.create();
                dialog.show();
                btnOk.setOnClickListener(new DismissClickListener2(dialog));
                return;
            }
        } catch (Exception e) {
            tvResolutionVal.setText(activity.getString(R.string.arg_resolution_val, "0", "0"));
            e.printStackTrace();
            tvNameVal.setText(activity.adapter.filteredVideos.get(position).getSongName());
            tvDurationVal.setText(convertDuration(activity.adapter.filteredVideos.get(position).getSongDuration()));
            tvSizeVal.setText(activity.readableFileSize(activity.adapter.filteredVideos.get(position).getSongSize()));
            tvDateModified.setText(activity.changeMillisToDate(activity.adapter.filteredVideos.get(position).getDateModified(), "yyyy-MM-dd"));
            tvPathVal.setText(path);
            tvFormatVal.setText(ext);

            AlertDialog dialog = builder.create();
            dialog.show();
            btnOk.setOnClickListener(new DialogCloseClickListener(dialog));
            return;
        } finally {
            // The release is wrapped because on the success path the retriever was already
            // released inside the try.
            try {
                metaRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tvNameVal.setText(activity.adapter.filteredVideos.get(position).getSongName());
        tvDurationVal.setText(convertDuration(activity.adapter.filteredVideos.get(position).getSongDuration()));
        tvSizeVal.setText(activity.readableFileSize(activity.adapter.filteredVideos.get(position).getSongSize()));
        tvDateModified.setText(activity.changeMillisToDate(activity.adapter.filteredVideos.get(position).getDateModified(), "yyyy-MM-dd"));
        tvPathVal.setText(path);
        tvFormatVal.setText(ext);

        AlertDialog dialog = builder.create();
        dialog.show();
        btnOk.setOnClickListener(new DialogDismissClickListener(dialog));
    }

    /**
     * Deferred by 50 ms on the main looper, while needsRefresh is set at once. The runnable also
     * expects selectedPosition to still point at the deleted row in the filtered list.
     */
    public void onFileDeleted() {

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                // Only the first recent entry whose path matches currentVideo, ignoring case, is
                // removed. currentVideo must be set before this runs whenever the recent list is
                // not empty.
                arrRecentList = getRecentVideoList(SearchActivity.this, "prefRecentVideoList");
                for (int i = 0; i < arrRecentList.size(); i++) {
                    if (arrRecentList.get(i).getSongPath().equalsIgnoreCase(currentVideo.getSongPath())) {
                        arrRecentList.remove(i);
                        BaseMediaActivity.setRecentVideoList(SearchActivity.this, "prefRecentVideoList", arrRecentList);
                        break;
                    }
                }

                VideoModel latestVideo = getLatestVideo(SearchActivity.this, "prefLatestPlay");
                boolean hasResetLatest = false;
                // selectedPosition still points at the removed item of the shown results here,
                // because loadVideos runs only at the end of this runnable and rebuilds the list.
                if (latestVideo != null && latestVideo.getSongPath().equals(adapter.filteredVideos.get(selectedPosition).getSongPath())) {
                    removePrefsByKey(SearchActivity.this, "prefLatestPlay");
                    BaseMediaActivity.setLatestVideo(SearchActivity.this, "prefLatestPlay", null);
                    hasResetLatest = true;
                }

                // If the deleted file was the latest played, the first remaining recent entry, if
                // there is one, takes its place.
                if (hasResetLatest) {
                    if (BaseMediaActivity.getRecentVideoList(SearchActivity.this, "prefRecentVideoList").size() > 0) {
                        BaseMediaActivity.setLatestVideo(SearchActivity.this, "prefLatestPlay", BaseMediaActivity.getRecentVideoList(SearchActivity.this, "prefRecentVideoList").get(0));
                    }
                }

                AppConfig.isRecording = true;
                ShowToast(SearchActivity.this,getString(R.string.delete_success));

                // This checks the list before the reload; loadVideos below then sets the visible
                // view again from the new results.
                if (videoList.size() <= 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    videosRecycler.setVisibility(View.GONE);
                }
                loadVideos();
            }
        }, 50);


        needsRefresh = true;
    }

    /**
     * The new model takes its path and name from targetFile and copies the remaining fields from
     * the old shown row. It then replaces the matching recent entry, keeping that entry's type
     * value, and updates the latest-played entry.
     */
    public void onFileRenamed() {

        VideoModel videoModel = new VideoModel();
        videoModel.setBoolean_selected(false);
        videoModel.setSongPath(targetFile.getAbsolutePath());
        videoModel.setSongThumb(targetFile.getAbsolutePath());
        String fileName = targetFile.getName();
        // The name stops at the first dot, so "my.trip.mp4" becomes "my".
        if (fileName.contains(".")) {
            videoModel.setSongName(fileName.split("\\.")[0]);
        } else {
            videoModel.setSongName(fileName);
        }

        // These values must be read before the delayed loadVideos below rebuilds the lists, while
        // selectedPosition still indexes the renamed item in the shown results.
        videoModel.setSongAlbum(adapter.filteredVideos.get(selectedPosition).getSongAlbum());
        videoModel.setSongDuration(adapter.filteredVideos.get(selectedPosition).getSongDuration());
        videoModel.setSongSize(adapter.filteredVideos.get(selectedPosition).getSongSize());
        videoModel.setDateAdded(adapter.filteredVideos.get(selectedPosition).getDateAdded());
        videoModel.setDateModified(adapter.filteredVideos.get(selectedPosition).getDateModified());

        arrRecentList = getRecentVideoList(SearchActivity.this, "prefRecentVideoList");
        for (int i = 0; i < arrRecentList.size(); i++) {
            if (arrRecentList.get(i).getSongPath().equals(adapter.filteredVideos.get(selectedPosition).getSongPath())) {
                videoModel.setTypeVal(arrRecentList.get(i).getTypeVal());
                arrRecentList.set(i, videoModel);
                BaseMediaActivity.setRecentVideoList(SearchActivity.this, "prefRecentVideoList", arrRecentList);
                break;
            }
        }

        // The latest-played entry is written back whenever one exists, and its path and name
        // change only if it pointed at the old file.
        VideoModel latestVideo = getLatestVideo(SearchActivity.this, "prefLatestPlay");
        if (latestVideo != null) {
            if (latestVideo.getSongPath().equals(sourceFile.getAbsolutePath())) {
                latestVideo.setBoolean_selected(false);
                latestVideo.setSongPath(targetFile.getAbsolutePath());
                latestVideo.setSongThumb(targetFile.getAbsolutePath());
                String fileName1 = targetFile.getName();
                if (fileName1.contains(".")) {
                    latestVideo.setSongName(fileName1.split("\\.")[0]);
                } else {
                    latestVideo.setSongName(fileName1);
                }
                latestVideo.setSongAlbum(latestVideo.getSongAlbum());
                latestVideo.setSongDuration(latestVideo.getSongDuration());
                latestVideo.setSongSize(latestVideo.getSongSize());
                latestVideo.setDateAdded(latestVideo.getDateAdded());
                latestVideo.setDateModified(latestVideo.getDateModified());
                latestVideo.setCurrDuration(latestVideo.getCurrDuration());
                latestVideo.setDateModified(latestVideo.getDateModified());
                latestVideo.setTypeVal(latestVideo.getTypeVal());
            }

            BaseMediaActivity.setLatestVideo(SearchActivity.this, "prefLatestPlay", latestVideo);
        }

        // The toast and reload wait 50 ms on the main looper, while needsRefresh is set at once so
        // a back press in that gap still posts the refresh.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ShowToast(SearchActivity.this,getString(R.string.rename_success));
                loadVideos();
            }
        }, 50);

        needsRefresh = true;
    }

}
