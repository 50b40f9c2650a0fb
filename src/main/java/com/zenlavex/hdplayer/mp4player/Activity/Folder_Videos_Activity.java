/*
 * Lists the videos of one media-store folder bucket, taken from the "dirId" intent extra, as a
 * list or a two-column grid, and lets the user play, rename, share, inspect or delete each one.
 * PlayVideos fills the two parallel lists, videosArrayList and videoModels, with the same
 * VideoModel instances, and the adapter shows them. onItemClick and onMoreClick set
 * selectedPosition, which later rename, delete and playback steps read as their target. On API 30
 * and up, rename and delete first ask the user through MediaStore requests and then continue in
 * onActivityResult; on older versions a rename goes through the MediaScannerConnection callbacks,
 * and a delete goes through a confirm dialog. Either path ends by setting refreshDataOnExit, which
 * onBackPressed reads.
 */
package com.zenlavex.hdplayer.mp4player.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.CodeBoy.MediaFacer.MediaFacer;
import com.CodeBoy.MediaFacer.mediaHolders.videoContent;
import com.google.android.material.bottomsheet.BottomSheetDialog;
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

import app.adapter.FilterableVideoAdapter;
import app.config.AppConfig;
import app.listeners.BottomSheetActionClick;
import app.listeners.CancelDialogClickListener;
import app.listeners.DeleteFileClickListener;
import app.listeners.DetailsClickListener;
import app.listeners.DialogCancelListener;
import app.listeners.DismissClickListener;
import app.listeners.FolderRefreshListener;
import app.listeners.FolderReloadRunnable;
import app.listeners.GridSpanSizeLookup;
import app.listeners.PlayFolderVideoClickListener;
import app.listeners.RateClickListener;
import app.listeners.RateOneStarClick;
import app.listeners.RateSelectedListener;
import app.listeners.RateThreeStarsClick;
import app.listeners.RateTwoStarsClick;
import app.listeners.RateUnselectedListener;
import app.listeners.RenameClickListener2;
import app.listeners.ScanCompletedListener;
import app.listeners.ShareClickListener;
import app.listeners.ShareVideoClickListener;

import org.greenrobot.eventbus.EventBus;

@SuppressLint({"WrongConstant"})
public class Folder_Videos_Activity extends BaseMediaActivity implements View.OnClickListener, MediaScannerConnection.MediaScannerConnectionClient, FilterableVideoAdapter.VideoItemListener {
    // Last value read from preference "prefSyncFrequency3" in "shared_ppreferences"; the default
    // string "null" means no theme was chosen.
    public static String themeName;
    // Kept as a string; PlayVideos runs Integer.parseInt on it, so a missing or non-numeric extra
    // throws a NumberFormatException at that point.
    public String bucketId;
    public LinearLayout llNoData;
    // This activity is the connection's client, so connect() leads to onMediaScannerConnected and
    // then to onScanCompleted.
    public MediaScannerConnection mediaScannerConnection;
    // Dismissed if it is still showing when an approved rename write request returns.
    public AlertDialog renameDialog;
    public String path;
    public String placeholderText;
    // Target path of the pending rename. It is set together with sourceFileName before any async
    // step, because the scanner callbacks, onActivityResult and updateAfterRenameFile read these
    // fields rather than parameters.
    public File renamedFileNewName;
    // Set to true after a rename or delete succeeds, and never reset in this class.
    public boolean refreshDataOnExit = false;
    public RelativeLayout rl;
    // Rate dialog built in ShowRateDialog; it is shown only when the preference checks there allow
    // it.
    public Dialog rotateUss;
    public RecyclerView rvInsideVideos;
    // Index into videosArrayList of the item last tapped or opened from its more button; it stays
    // 0 until one is found.
    public int selectedPosition = 0;
    // The file being renamed, kept so its old path and media-store row can be found after the user
    // answers the write request.
    public File sourceFileName;
    public SwipeRefreshLayout swipeRefresh;
    public FilterableVideoAdapter videoAdapter;
    // List passed to the player. Indexes into it, not into videosArrayList, are what playVideo
    // receives.
    public ArrayList<VideoModel> videoModels;
    // Layout mode from "prefViewAs": 0 gives a plain list, 1 gives a two-column grid, and any
    // other value gives a list with dividers.
    public int videoView;
    // Displayed list; selectedPosition indexes into it, and delete removes from it by that index.
    public ArrayList<VideoModel> videosArrayList;

    // Applies the saved theme before setContentView so the layout inflates under it. It then reads
    // the bucket id and title from the intent, picks a layout manager, attaches the adapter and
    // its listener, and posts the first load to the main looper so it runs after onCreate returns.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A value that matches none of the keys leaves the activity's declared theme in place; the
        // string "null" selects them_0.
        themeName = getSharedPreferences("shared_ppreferences", 0).getString("prefSyncFrequency3", "null");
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
        setContentView(R.layout.activity_inside_videos);
        this.mediaScannerConnection = new MediaScannerConnection(this, this);
        this.bucketId = getIntent().getStringExtra("dirId");
        String dirName = getIntent().getStringExtra("dirName");
        this.rvInsideVideos = (RecyclerView) findViewById(R.id.rvInsideVideos);
        this.rl = (RelativeLayout) findViewById(R.id.clMainContainer);
        // The same preference is read again to pick the container background: "null" gives the
        // plain theme colour, and each named theme gives its drawable.
        themeName = getSharedPreferences("shared_ppreferences", 0).getString("prefSyncFrequency3", "null");
        if (themeName.equals("null")) {
            this.rl.setBackgroundColor(getResources().getColor(R.color.theme_color));
        } else if (themeName.equals("theme10")) {
            this.rl.setBackgroundResource(R.drawable.theme_plan_1_bg);
        } else if (themeName.equals("theme11")) {
            this.rl.setBackgroundResource(R.drawable.theme_plan_2_bg);
        } else if (themeName.equals("theme12")) {
            this.rl.setBackgroundResource(R.drawable.theme_plan_3_bg);
        } else if (themeName.equals("theme1")) {
            this.rl.setBackgroundResource(R.drawable.theme_1_bg);
            setTheme(R.style.them_1);
        } else if (themeName.equals("theme2")) {
            setTheme(R.style.them_2);
            this.rl.setBackgroundResource(R.drawable.theme_2_bg);
        } else if (themeName.equals("theme3")) {
            setTheme(R.style.them_3);
            this.rl.setBackgroundResource(R.drawable.theme_3_bg);
        } else if (themeName.equals("theme4")) {
            setTheme(R.style.them_4);
            this.rl.setBackgroundResource(R.drawable.theme_4_bg);
        } else if (themeName.equals("theme5")) {
            setTheme(R.style.them_5);
            this.rl.setBackgroundResource(R.drawable.theme_5_bg);
        } else if (themeName.equals("theme6")) {
            setTheme(R.style.them_6);
            this.rl.setBackgroundResource(R.drawable.theme_6_bg);
        } else if (themeName.equals("theme7")) {
            setTheme(R.style.them_7);
            this.rl.setBackgroundResource(R.drawable.theme_7_bg);
        } else if (themeName.equals("theme8")) {
            setTheme(R.style.them_8);
            this.rl.setBackgroundResource(R.drawable.theme_8_bg);
        }

        // Logged on every onCreate whether or not ShowRateDialog actually shows the dialog.
        Log.d("video_music_player--", "Act_folder_show_rate_dialog");
        MyApp.analytics.logEvent("Act_folder_show_rate_dialog", new Bundle());
        YandexMetrica.reportEvent("Act_folder_show_rate_dialog");

        ShowRateDialog();
        this.swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        this.llNoData = (LinearLayout) findViewById(R.id.llNoData);
        AppCompatImageView ivBack = (AppCompatImageView) findViewById(R.id.ivBack);
        ((AppCompatTextView) findViewById(R.id.tvDirName)).setText(dirName);
        ivBack.setOnClickListener(this);
        this.videosArrayList = new ArrayList<>();
        this.videoModels = new ArrayList<>();
        this.videoView = getIntPrefs(Folder_Videos_Activity.this, "prefViewAs");
        if (this.videoView == 0) {
            this.rvInsideVideos.setLayoutManager(new LinearLayoutManager(this));
        } else {
            int i = this.videoView;
            LinearLayoutManager layoutManager;
            if (i == 1) {
                // Two columns; GridSpanSizeLookup decides how many columns each item spans.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
                layoutManager = gridLayoutManager;
                gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this));
            } else {
                layoutManager = new LinearLayoutManager(this);
                // Dividers are added only in the mode that is neither 0 nor 1.
                this.rvInsideVideos.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            }
            this.rvInsideVideos.setLayoutManager(layoutManager);
        }
        this.videoAdapter = new FilterableVideoAdapter(this, this.videosArrayList, this.videoModels, "");
        this.rvInsideVideos.setAdapter(this.videoAdapter);
        // Routes the adapter's item and more-button clicks back to onItemClick and onMoreClick.
        this.videoAdapter.listener = this;
        // Posting the runnable defers it until after the current main-thread work, including the
        // rest of onCreate.
        new Handler(Looper.getMainLooper()).post(new FolderReloadRunnable(this));
        // A pull-to-refresh gesture is handed to FolderRefreshListener, which gets this activity.
        this.swipeRefresh.setOnRefreshListener(new FolderRefreshListener(this));

        Log.d("video_music_player--", "Act_folder_video_onCreate");
        MyApp.analytics.logEvent("Act_folder_video_onCreate", new Bundle());
        YandexMetrica.reportEvent("Act_folder_video_onCreate");
    }


    // Reloads the bucket's videos sorted by Utils.getSortByVideo and converts each into a
    // VideoModel. It then updates the inherited totalVidSize, switches between the list and the
    // empty view, and always stops the refresh spinner at the end.
    public void PlayVideos() {
        Log.d("video_music_player--", "Act_folder_video_get_video");
        MyApp.analytics.logEvent("Act_folder_video_get_video", new Bundle());
        YandexMetrica.reportEvent("Act_folder_video_get_video");

        // Both lists are cleared first, so repeated calls replace the contents instead of
        // appending to them.
        this.videosArrayList.clear();
        this.videoModels.clear();
        ArrayList<videoContent> arrList = new ArrayList<>(MediaFacer.withVideoContex(this).getAllVideoContentByBucket_id(Integer.parseInt(this.bucketId), Utils.getSortByVideo(this)));
        for (videoContent videoContents : arrList) {
            VideoModel models = new VideoModel();
            models.setBoolean_selected(false);
            models.setSongPath(videoContents.getPath());
            models.setSongName(videoContents.getVideoName());
            models.setSongAlbum(videoContents.getAlbum());
            // The thumbnail source is the video's own path.
            models.setSongThumb(videoContents.getPath());
            // The duration is narrowed to int before it is stored.
            models.setSongDuration((int) videoContents.getVideoDuration());
            models.setSongSize(videoContents.getVideoSize());
            models.setDateAdded(videoContents.getDate());
            models.setDateModified(videoContents.getDate_Modified());
            models.setTypeVal(1);
            // The video id is also narrowed to int.
            models.setVideoId((int) videoContents.getVideoId());
            models.setFolder_name(videoContents.getVideo_folder_name());
            Integer.parseInt(String.valueOf(new File(videoContents.getPath()).length() / 1024));
            // Entries reporting zero duration are left out of both lists, so they are never shown
            // or played. For example, a folder of 5 files where one reports 0 duration shows 4
            // items.
            if (videoContents.getVideoDuration() != 0) {
                // The same model instance goes into both lists, which lets removeVideoAfterDelete
                // drop it from videoModels by object.
                this.videosArrayList.add(models);
                this.videoModels.add(models);
            }
        }
        totalVidSize = CursorHelper.getTotalVideoSizeByFolder(this, this.bucketId);
        // Visibility 8 is GONE and 0 is VISIBLE.
        if (this.videosArrayList == null || this.videosArrayList.size() <= 0) {
            this.rvInsideVideos.setVisibility(8);
            this.llNoData.setVisibility(0);
        } else {
            this.rvInsideVideos.setVisibility(0);
            this.llNoData.setVisibility(8);
            if (this.videosArrayList.size() <= 4) {
                new VideoModel();
            } else {
                int count = 1;
                if (this.videoView == 1) {
                    ArrayList<VideoModel> itemList = new ArrayList<>();
                    int index = 0;
                    // Copies every item in order into itemList, which then replaces the contents
                    // of videosArrayList.
                    while (index < this.videosArrayList.size()) {
                        itemList.add(this.videosArrayList.get(index));
                        if (index != 0 && count % 4 == 0) {
                            new VideoModel();
                        }
                        count++;
                        index++;
                    }
                    this.videosArrayList.clear();
                    this.videosArrayList.addAll(itemList);
                } else {
                    new VideoModel();
                    // The size is rounded down to a multiple of 4, and 4 is subtracted when the
                    // size is already a multiple. For example, 10 items give 8, and 12 items also
                    // give 8.
                    int lastGroupEnd = this.videosArrayList.size() / 4 * 4;
                    if (lastGroupEnd == this.videosArrayList.size()) {
                        lastGroupEnd -= 4;
                    }
                    for (int i = lastGroupEnd; i > 4; i -= 4) {
                        new VideoModel();
                    }
                }
            }
            // The adapter is notified only when the list is non-empty; when it is empty, the
            // recycler view is hidden instead.
            this.videoAdapter.notifyDataSetChanged();
        }
        // Runs through the view's queue, so the spinner stops after any pending layout work, on
        // both the empty and non-empty paths.
        this.swipeRefresh.post(new Runnable() {
            public final void run() {
                Folder_Videos_Activity.this.swipeRefresh.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is registered with this listener.
        if (view.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }


    // Reached after connect() in the pre-API-30 rename. String.valueOf turns the new File into its
    // path, and the null MIME type leaves the type to the scanner.
    @Override
    public void onMediaScannerConnected() {
        this.mediaScannerConnection.scanFile(String.valueOf(this.renamedFileNewName), null);
    }

    @Override
    public void onScanCompleted(String str, Uri uri) {
        // The connection is dropped before the lists are updated, so the next rename must call
        // connect() again.
        this.mediaScannerConnection.disconnect();
        updateAfterRenameFile();
    }

    // super.onBackPressed runs first, so the activity is already finishing when the ad callback
    // fires. Refresh is posted 70 ms later, and only after a rename or delete set
    // refreshDataOnExit.
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.d("video_music_player--", "Act_folder_video_onBack");
        MyApp.analytics.logEvent("Act_folder_video_onBack", new Bundle());
        YandexMetrica.reportEvent("Act_folder_video_onBack");
        InterstitialAdHelper.loadInterstitial(this, AppConfig.adInterstitial5, 0, new InterstitialAdHelper.CloseAdsListener() {

            @Override
            public void Close_IsAds() {
                if (Folder_Videos_Activity.this.refreshDataOnExit) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            // Posted on the default EventBus with an empty second field, for
                            // whatever MessageEvent subscribers are registered.
                            MessageEvent messageEvent = new MessageEvent("Refresh", "");
                            EventBus.getDefault().post(messageEvent);
                        }
                    }, 70);
                }
            }
        });
    }

    // Builds the new path in the same folder from the typed text plus the old extension and
    // rejects bad leading characters. On API 30 and up it asks for write access, with the result
    // arriving in onActivityResult under code 20000. Below that it renames on disk, deletes the
    // old media-store row, and starts a scan of the new path.
    public void renameFileFuntionality(File file, TextInputEditText textInputEditText) {
        String pathWithoutName = file.getParentFile().getAbsolutePath();
        // The extension, dot included, comes from the last "." in the name; a name with no dot
        // gets none. For example, "/sdcard/Movies/clip.mp4" renamed to "trip" becomes
        // "/sdcard/Movies/trip.mp4".
        String ext = file.getName().lastIndexOf(".") < 0 ? "" : file.getName().substring(file.getName().lastIndexOf("."));
        File newfile = new File(pathWithoutName + "/" + textInputEditText.getText().toString() + ext);
        // The checks apply to the full new name, extension included. For example, empty input for
        // "clip.mp4" gives ".mp4", which starts with "." and is rejected.
        if (newfile.getName().startsWith(".") || newfile.getName().startsWith("?")) {
            ShowToast(this, "this file not support");
        } else if (newfile.getName().startsWith(" ")) {
            ShowToast(this, "Not Support Name");
        } else if (file.exists()) {
            // Stored before branching because every later step reads these fields instead of the
            // arguments.
            this.sourceFileName = file;
            this.renamedFileNewName = newfile;
            if (Build.VERSION.SDK_INT >= 30) {
                ArrayList<Uri> uris = new ArrayList<>();
                uris.add(CursorHelper.getUriFromPath(this.sourceFileName.getAbsolutePath(), this));
                try {
                    // On this path the file on disk is not renamed here; after approval,
                    // onActivityResult updates only the media-store row's display name.
                    startIntentSenderForResult(MediaStore.createWriteRequest(getContentResolver(), uris).getIntentSender(), 20000, null, 0, 0, 0, null);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            } else if (file.renameTo(newfile)) {
                // Removes the row whose _data column matches the old path, so the old entry
                // disappears; the scan started next indexes the new path.
                getApplicationContext().getContentResolver().delete(MediaStore.Files.getContentUri("external"), "_data=?", new String[]{file.getAbsolutePath()});
                // Starts the chain connect, then onMediaScannerConnected, then scanFile, then
                // onScanCompleted, then updateAfterRenameFile.
                this.mediaScannerConnection.connect();
            } else {
                ShowToast(this, getString(R.string.rename_fail));
            }
        } else {
            ShowToast(this, getString(R.string.rename_file_not_exist));
        }
    }

    // Builds a model for the renamed file, copying album, duration, size and dates from the item
    // at selectedPosition, so selectedPosition must still point at that item. It updates the saved
    // recent and latest-played entries that refer to the old path, then shows a toast and reloads
    // 50 ms later.
    public void updateAfterRenameFile() {
        VideoModel mp3Model = new VideoModel();
        mp3Model.setBoolean_selected(false);
        mp3Model.setSongPath(this.renamedFileNewName.getAbsolutePath());
        mp3Model.setSongThumb(this.renamedFileNewName.getAbsolutePath());
        String name = this.renamedFileNewName.getName();
        // The title is the text before the first dot: "my.trip.mp4" becomes "my".
        if (name.contains(".")) {
            mp3Model.setSongName(name.split("\\.")[0]);
        } else {
            mp3Model.setSongName(name);
        }
        mp3Model.setSongAlbum(this.videosArrayList.get(this.selectedPosition).getSongAlbum());
        mp3Model.setSongDuration(this.videosArrayList.get(this.selectedPosition).getSongDuration());
        mp3Model.setSongSize(this.videosArrayList.get(this.selectedPosition).getSongSize());
        mp3Model.setDateAdded(this.videosArrayList.get(this.selectedPosition).getDateAdded());
        mp3Model.setDateModified(this.videosArrayList.get(this.selectedPosition).getDateModified());
        arrRecentList = getRecentVideoList(this, "prefRecentVideoList");
        for (int i = 0; i < arrRecentList.size(); i++) {
            // Matches on the old path; only the first match is replaced, it keeps its typeVal, and
            // the list is saved only when a match is found.
            if (arrRecentList.get(i).getSongPath().equals(this.videosArrayList.get(this.selectedPosition).getSongPath())) {
                mp3Model.setTypeVal(arrRecentList.get(i).getTypeVal());
                arrRecentList.set(i, mp3Model);
                setRecentVideoList(this, "prefRecentVideoList", arrRecentList);
                break;
            }
        }
        VideoModel models = getLatestVideo(this, "prefLatestPlay");
        if (models != null) {
            // When the latest-played entry points at another file it is left unchanged, but it is
            // still written back below.
            if (models.getSongPath().equals(this.sourceFileName.getAbsolutePath())) {
                models.setBoolean_selected(false);
                models.setSongPath(this.renamedFileNewName.getAbsolutePath());
                models.setSongThumb(this.renamedFileNewName.getAbsolutePath());
                String newName = this.renamedFileNewName.getName();
                if (newName.contains(".")) {
                    models.setSongName(newName.split("\\.")[0]);
                } else {
                    models.setSongName(newName);
                }
                models.setSongAlbum(models.getSongAlbum());
                models.setSongDuration(models.getSongDuration());
                models.setSongSize(models.getSongSize());
                models.setDateAdded(models.getDateAdded());
                models.setDateModified(models.getDateModified());
                models.setCurrDuration(models.getCurrDuration());
                models.setDateModified(models.getDateModified());
                models.setTypeVal(models.getTypeVal());
            }
            setLatestVideo(this, "prefLatestPlay", models);
        }
        // The media-store reload in PlayVideos happens inside this delayed runnable, together with
        // setting AppConfig.isFileScanCompleted.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                Folder_Videos_Activity.this.ShowToast(Folder_Videos_Activity.this, Folder_Videos_Activity.this.getString(R.string.rename_success));
                Folder_Videos_Activity.this.PlayVideos();
                AppConfig.isFileScanCompleted = true;
            }
        }, 50);
        // Makes onBackPressed post Refresh.
        this.refreshDataOnExit = true;
    }

    // Builds the rate dialog with three faces pre-selected and wires each control, then decides
    // whether to show it. Both branches follow the same rule: nothing happens if exitFullStatus is
    // set; otherwise a set secondFullStatus is cleared without showing. If it was clear and
    // AppConfig.counter is 0, secondFullStatus is set and the dialog shows unless
    // AppConfig.isRated. With counter 0 and no other changes, successive calls therefore show,
    // skip, show.
    private void ShowRateDialog() {
        this.rotateUss = new Dialog(this, R.style.dialog_theme);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own shapes are visible.
        this.rotateUss.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.rotateUss.setContentView(R.layout.dialog_rate_us);
        this.rotateUss.setCanceledOnTouchOutside(false);
        this.rotateUss.setCancelable(true);
        this.rotateUss.getWindow().addFlags(67108864);
        TextView tvSubmit = (TextView) this.rotateUss.findViewById(R.id.tvSubmit);
        TextView tvShare = (TextView) this.rotateUss.findViewById(R.id.tvRateshare);
        ImageView btnNo = (ImageView) this.rotateUss.findViewById(R.id.btn_no);
        ImageView ivOne = (ImageView) this.rotateUss.findViewById(R.id.img_rate1);
        ImageView ivTwo = (ImageView) this.rotateUss.findViewById(R.id.img_rate2);
        ImageView ivThree = (ImageView) this.rotateUss.findViewById(R.id.img_rate3);
        ImageView ivFour = (ImageView) this.rotateUss.findViewById(R.id.img_rate4);
        ImageView ivFive = (ImageView) this.rotateUss.findViewById(R.id.img_rate5);
        ivOne.setImageResource(R.drawable.vm_ic_rate_1_selected);
        ivTwo.setImageResource(R.drawable.vm_ic_rate_2_selected);
        ivThree.setImageResource(R.drawable.vm_ic_rate_3_selected);
        ivFour.setImageResource(R.drawable.vm_ic_rate_4_unselected);
        ivFive.setImageResource(R.drawable.vm_ic_rate_5_unselected);
        // Each face gets a listener that holds all five views, so one tap can restyle the whole
        // row.
        ivOne.setOnClickListener(new RateOneStarClick(ivOne, ivTwo, ivThree, ivFour, ivFive));
        ivTwo.setOnClickListener(new RateTwoStarsClick(ivOne, ivTwo, ivThree, ivFour, ivFive));
        ivThree.setOnClickListener(new RateThreeStarsClick(ivOne, ivTwo, ivThree, ivFour, ivFive));
        ivFour.setOnClickListener(new RateUnselectedListener(ivOne, ivTwo, ivThree, ivFour, ivFive));
        ivFive.setOnClickListener(new RateSelectedListener(ivOne, ivTwo, ivThree, ivFour, ivFive));
        tvShare.setOnClickListener(new ShareClickListener(this));
        tvSubmit.setOnClickListener(new RateClickListener(this, rotateUss));
        btnNo.setOnClickListener(new DismissClickListener(this));
        this.rotateUss.setOnCancelListener(new DialogCancelListener());
        // Defaults to false, and in that case the show logic runs only when AppConfig.isSelectAll
        // is false.
        boolean rateonetime = PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance().getApplicationContext()).getBoolean("rateonetime", false);
        if (rateonetime) {
            boolean exitFullStatus = PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance().getApplicationContext()).getBoolean("exitFullStatus", false);
            if (!exitFullStatus) {
                boolean secondFullStatus = PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance().getApplicationContext()).getBoolean("secondFullStatus", false);
                if (secondFullStatus) {
                    Log.d("rrr", "333--");
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance().getApplicationContext()).edit();
                    editor.putBoolean("secondFullStatus", false);
                    // commit writes synchronously, so the next read in a later activity sees the
                    // toggled value.
                    editor.commit();
                } else if (AppConfig.counter == 0) {
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance().getApplicationContext()).edit();
                    editor.putBoolean("secondFullStatus", true);
                    editor.commit();
                    if (!AppConfig.isRated) {
                        this.rotateUss.show();
                    }
                }
            }
        } else if (!AppConfig.isSelectAll) {
            boolean exitFullStatus = PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance().getApplicationContext()).getBoolean("exitFullStatus", false);
            if (!exitFullStatus) {
                boolean secondFullStatus = PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance().getApplicationContext()).getBoolean("secondFullStatus", false);
                if (secondFullStatus) {
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance().getApplicationContext()).edit();
                    editor.putBoolean("secondFullStatus", false);
                    editor.commit();
                } else if (AppConfig.counter == 0) {
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance().getApplicationContext()).edit();
                    editor.putBoolean("secondFullStatus", true);
                    editor.commit();
                    if (!AppConfig.isRated) {
                        this.rotateUss.show();
                    }
                }
            }
        }
        this.rotateUss.isShowing();
    }

    // Inflates custom_toast with the message and shows it with duration 1, which is
    // Toast.LENGTH_LONG. It uses the application context whatever context is passed in.
    @Override
    public void ShowToast(Context fa, String msg) {
        View layout = getLayoutInflater().inflate(R.layout.custom_toast, (ViewGroup) findViewById(R.id.rel_toast));
        ((TextView) layout.findViewById(R.id.text)).setText(msg);
        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(1);
        toast.setView(layout);
        toast.show();
    }

    // A result code of -1 is RESULT_OK. Any other code shows the delete-denied message for either
    // request, and nothing else runs. Code 20000 finishes a rename and code 10000 finishes a
    // delete.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != -1) {
            ShowToast(this, getString(R.string.message_denied_delete_permission));
        } else if (requestCode == 20000) {
            if (this.renameDialog != null && this.renameDialog.isShowing()) {
                this.renameDialog.dismiss();
            }
            Uri mediauri = CursorHelper.getUriFromPath(this.sourceFileName.getAbsolutePath(), this);
            ContentValues values = new ContentValues();
            int imagesUpdated;
            // On API 29 and up the row is first marked pending. The second update clears the
            // pending flag and sets _display_name together, and imagesUpdated counts the rows that
            // second update changed.
            if (Build.VERSION.SDK_INT >= 29) {
                values.put("is_pending", Integer.valueOf(1));
                getContentResolver().update(mediauri, values, null, null);
                values.put("is_pending", Integer.valueOf(0));
                values.put("_display_name", this.renamedFileNewName.getName());
                imagesUpdated = getContentResolver().update(mediauri, values, null, null);
            } else {
                imagesUpdated = getContentResolver().update(mediauri, values, null, null);
                values.put("_display_name", this.renamedFileNewName.getName());
            }
            // Notifies content observers of the row change, then scans the old path.
            getContentResolver().notifyChange(mediauri, null);
            MediaScannerConnection.scanFile(this, new String[]{this.sourceFileName.getAbsolutePath()}, null, new ScanCompletedListener());
            // The lists and preferences are updated only when at least one row actually changed.
            if (imagesUpdated > 0) {
                updateAfterRenameFile();
            }
        } else if (requestCode == 10000) {
            // Sets AppConfig.isDownloading before removing the deleted item from the lists.
            AppConfig.isDownloading = true;
            removeVideoAfterDelete();
        }
    }

    // Finds the tapped item in videosArrayList by case-insensitive path, then finds the index of
    // the same path in videoModels and passes that index, videoModels and the item to playVideo.
    // If no path matches, selectedPosition keeps its earlier value.
    @Override
    public void onItemClick(VideoModel model) {
        int i = 0;
        while (true) {
            if (i >= this.videosArrayList.size()) {
                break;
            }
            if (this.videosArrayList.get(i).getSongPath() != null && this.videosArrayList.get(i).getSongPath().equalsIgnoreCase(model.getSongPath())) {
                this.selectedPosition = i;
                break;
            }
            i++;
        }
        // Tells the player this launch came from the folder screen, value 2.
        VideoPlayerActivity.whereFrom = 2;
        ArrayList<VideoModel> arrylist = this.videosArrayList;
        int position = this.selectedPosition;
        int videoPosition = 0;
        try {
            for (int index = 0; index < this.videoModels.size(); index++) {
                // The comparison is case-sensitive and the last match wins. The try block catches
                // any exception thrown during the lookup, and videoPosition then keeps whatever
                // value it last had, 0 if none.
                if (this.videoModels.get(index).getSongPath().equals(arrylist.get(this.selectedPosition).getSongPath())) {
                    videoPosition = index;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        playVideo(this, videoPosition, this.videoModels, arrylist.get(position), "insideVideos", this.bucketId);
    }

    // Sets selectedPosition the same way as onItemClick, then opens a bottom sheet of five
    // actions. Each action's listener gets this activity and the dialog and works on the item at
    // selectedPosition.
    @Override
    public void onMoreClick(VideoModel model, View view) {
        int i = 0;
        while (true) {
            if (i >= this.videosArrayList.size()) {
                break;
            }
            if (this.videosArrayList.get(i).getSongPath() != null && this.videosArrayList.get(i).getSongPath().equalsIgnoreCase(model.getSongPath())) {
                this.selectedPosition = i;
                break;
            }
            i++;
        }
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.dialog_theme);
        dialog.setContentView(R.layout.dialog_bottom_video);
        // Semi-transparent black backdrop behind the sheet.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));

        // The dialog is not shown while the activity is finishing; the listeners below are still
        // attached to its views, which exist once the content view is set.
        if (!isFinishing()) {
            dialog.show();
        }

        RelativeLayout play = (RelativeLayout) dialog.findViewById(R.id.rel_play);
        RelativeLayout rename = (RelativeLayout) dialog.findViewById(R.id.rel_rename);
        RelativeLayout share = (RelativeLayout) dialog.findViewById(R.id.rel_share);
        RelativeLayout delete = (RelativeLayout) dialog.findViewById(R.id.rel_delete);
        RelativeLayout details = (RelativeLayout) dialog.findViewById(R.id.rel_detail);

        play.setOnClickListener(new PlayFolderVideoClickListener(this, dialog));
        rename.setOnClickListener(new RenameClickListener2(this, dialog));
        details.setOnClickListener(new DetailsClickListener(this, dialog));
        share.setOnClickListener(new ShareVideoClickListener(this, dialog));
        delete.setOnClickListener(new BottomSheetActionClick(this, dialog));
    }

    // After 50 ms it drops the deleted item from the saved recent list. If the latest-played entry
    // was that item, it clears it and replaces it with the new first recent entry when one exists.
    // It then removes the item from both lists and updates the adapter. refreshDataOnExit is set
    // at once, before the runnable runs.
    public void removeVideoAfterDelete() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                boolean removePrefsFlag = false;
                arrRecentList = getRecentVideoList(Folder_Videos_Activity.this, "prefRecentVideoList");
                for (int i = 0; i < arrRecentList.size(); i++) {
                    // Only the first recent entry with a case-insensitively equal path is removed.
                    if (arrRecentList.get(i).getSongPath().equalsIgnoreCase(videosArrayList.get(selectedPosition).getSongPath())) {
                        arrRecentList.remove(i);
                        setRecentVideoList(Folder_Videos_Activity.this, "prefRecentVideoList", arrRecentList);
                        break;
                    }
                }
                VideoModel model = getLatestVideo(Folder_Videos_Activity.this, "prefLatestPlay");
                if (model != null && model.getSongPath().equals(((VideoModel) videosArrayList.get(selectedPosition)).getSongPath())) {
                    removePrefsFlag = true;
                    removePrefsByKey(Folder_Videos_Activity.this, "prefLatestPlay");
                    setLatestVideo(Folder_Videos_Activity.this, "prefLatestPlay", null);
                }
                // The recent list is read again after the removal, so the fallback is the new
                // first entry.
                if (removePrefsFlag && getRecentVideoList(Folder_Videos_Activity.this, "prefRecentVideoList").size() > 0) {
                    setLatestVideo(Folder_Videos_Activity.this, "prefLatestPlay", getRecentVideoList(Folder_Videos_Activity.this, "prefRecentVideoList").get(0));
                }
                // remove(int) returns the removed model, and remove(Object) then drops that same
                // instance from videoModels.
                videoModels.remove(videosArrayList.remove(selectedPosition));
                videoAdapter.notifyItemRemoved(selectedPosition);
                // Rebinds from the removed index to the end, so items after it refresh their
                // position-dependent views.
                videoAdapter.notifyItemRangeChanged(selectedPosition, videoAdapter.getItemCount() - selectedPosition);

                ShowToast(Folder_Videos_Activity.this, getString(R.string.delete_success));
                // The empty view appears only when the last item has been removed.
                if (Folder_Videos_Activity.this.videosArrayList.size() <= 0) {
                    llNoData.setVisibility(0);
                    rvInsideVideos.setVisibility(8);
                }
            }
        }, 50);
        refreshDataOnExit = true;
    }

    // Reloads only when AppConfig.isPaused was set, then clears it, so each setting of the flag
    // causes one reload.
    @Override
    public void onResume() {
        super.onResume();
        if (AppConfig.isPaused) {
            PlayVideos();
            AppConfig.isPaused = false;
        }
    }

    // Deletes the item at the activity's selectedPosition. A missing file only shows a toast. On
    // API 30 and up the user confirms a MediaStore delete request, which returns to
    // onActivityResult with code 10000. Older versions show a confirm dialog whose Delete button
    // goes to DeleteFileClickListener with the file.
    public static void deleteVideoFile(final Folder_Videos_Activity activity) {
        File videoFile = new File((activity.videosArrayList.get(activity.selectedPosition)).getSongPath());
        if (!videoFile.exists()) {
            activity.ShowToast(activity, activity.getString(R.string.delete_file_not_exist));
        } else if (Build.VERSION.SDK_INT >= 30) {
            ArrayList<Uri> collection = new ArrayList<>();
            collection.add(CursorHelper.getUriFromPath(videoFile.getAbsolutePath(), activity));
            try {
                activity.startIntentSenderForResult(MediaStore.createDeleteRequest(activity.getContentResolver(), collection).getIntentSender(), 10000, null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
            builder.setMessage("Are you sure you want to delete this file?");
            builder.setPositiveButton("Delete", new DeleteFileClickListener(activity, videoFile));
            builder.setNegativeButton(android.R.string.no, new CancelDialogClickListener());
            builder.show();
        }
    }
}
