/*
 * Lists the device's videos from the media store in a RecyclerView and handles play, rename,
 * delete, details and share actions for them. onActivityCreated finds the views and calls
 * reloadVideos, which builds the adapter through setupRecyclerView and then fills videoList
 * through scanVideos; updateEmptyState copies the result into MainActivity's list and switches
 * between the list and the empty view. On Android R and later, rename and delete first ask the
 * user through MediaStore requests, and the answer comes back to onActivityResult;
 * pendingSourceFile and pendingTargetFile carry the rename from renameFile to onActivityResult and
 * applyRenameResult. EventBus messages, received between onStart and onDestroy, trigger rescans,
 * adapter rebuilds and updates to the last-play row.
 */
package app.listeners2;

import app.util.Utils2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.CodeBoy.MediaFacer.MediaFacer;
import com.CodeBoy.MediaFacer.VideoGet;
import com.CodeBoy.MediaFacer.mediaHolders.videoContent;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.GsonBuilder;
import com.zenlavex.hdplayer.mp4player.Activity.BaseMediaActivity;
import com.zenlavex.hdplayer.mp4player.Activity.MainActivity;
import com.zenlavex.hdplayer.mp4player.Activity.SearchActivity;
import com.zenlavex.hdplayer.mp4player.Activity.SelectionActivity;
import com.zenlavex.hdplayer.mp4player.Activity.VideoPlayerActivity;
import com.zenlavex.hdplayer.mp4player.Model.MessageEvent;
import com.zenlavex.hdplayer.mp4player.Model.VideoModel;
import com.zenlavex.hdplayer.mp4player.MyApp;
import com.zenlavex.hdplayer.mp4player.R;
import com.zenlavex.hdplayer.mp4player.helper.CursorHelper;
import com.zenlavex.hdplayer.mp4player.helper.Utils;
import com.yandex.metrica.YandexMetrica;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.adapter.FilterableVideoAdapter;
import app.config.AppConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the adapter's listener, so a tap on a row lands in onItemClick and a tap on its menu
 * button lands in onMoreClick. Fields are public so the static helpers and the listener classes
 * they create can read videoList and selectedIndex.
 */
@SuppressLint("WrongConstant")
public class VideoListFragment extends Fragment implements FilterableVideoAdapter.VideoItemListener {
    /**
     * Matches the "prefViewAs" value that setupRecyclerView treats as a plain list.
     */
    public static final int VIEW_AS_LIST = 0;
    public static final int defaultFlag = 0;
    /**
     * viewMode holds the "prefViewAs" value read on the latest setupRecyclerView call, and
     * updateEmptyState branches on it. selectedIndex is the row that deleteFile, showDetailsDialog
     * and applyRenameResult act on. onItemClick also sets it, to a position in MainActivity's
     * list.
     */
    public int viewMode, selectedIndex = 0;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The adapter holds this same list object, so scans clear and refill it in place. reloadVideos
     * is the one place that replaces it, and it builds a new adapter straight after.
     */
    public ArrayList<VideoModel> videoList;
    public FilterableVideoAdapter videoAdapter;
    /**
     * The record stored under "prefLatestPlay". The grid span lookup reads it at layout time to
     * decide whether a typeVal 0 row takes the full width.
     */
    public VideoModel latestVideo;
    public RecyclerView videoRecyclerView;
    public LinearLayout noDataLayout;
    public View rootView;
    public RelativeLayout mainContainer;
    public AlertDialog progressDialog;
    public String pendingName;
    /**
     * Set by renameFile and read later by onActivityResult and applyRenameResult, so both must
     * hold the current rename before either of those runs.
     */
    public File pendingSourceFile;
    public File pendingTargetFile;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is stored rather than searched here, because the child views are looked up in
        // onActivityCreated.
        rootView = inflater.inflate(R.layout.fragment_videos, container, false);
        return rootView;
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All four views must be found before reloadVideos runs, since it changes their visibility
        // and attaches the adapter.
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        videoRecyclerView = rootView.findViewById(R.id.rvVideos);
        noDataLayout = rootView.findViewById(R.id.llNoData);
        mainContainer = rootView.findViewById(R.id.rlMainContainer);
        reloadVideos();
    }

    /**
     * Hides both the list and the empty view and starts a new list. It builds a fresh adapter,
     * shows the spinner and schedules a scan 700 ms later on the main looper. It also installs the
     * pull-to-refresh listener, and each call replaces the previous one.
     */
    public final void reloadVideos() {
        videoRecyclerView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        videoList = new ArrayList<>();
        setupRecyclerView();

        // Posted so the spinner state is set after the layout pass. scanVideos posts the matching
        // setRefreshing(false).
        swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));
        // The scan still runs on the main thread, only later. Any exception from it is printed
        // instead of escaping the Handler callback.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            try {
                scanVideos();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 700);

        // A pull runs the scan right away inside the listener and logs the same analytics event
        // name that the startup path uses.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.post(new SetRefreshingRunnable(VideoListFragment.this));
            scanVideos();
            Log.d("video_music_player--", "video_frg_onCreate");
            Utils2.logAnalyticsEvent(MyApp.analytics, "video_frg_onCreate", "video_frg_onCreate");
        });
    }

    /**
     * Builds the new path in the same folder and rejects names that start with '.', '?' or a
     * space. On R and later it only requests write consent (request code 20000) and returns; the
     * rename then happens in onActivityResult. Below R it renames on disk, drops the old
     * media-store row, broadcasts a scan of the new file and calls applyRenameResult.
     */
    public final void renameFile(File file, TextInputEditText etName) {
        File parentDir = file.getParentFile();
        // A file with no parent folder throws NullPointerException here, before anything changes.
        Objects.requireNonNull(parentDir);
        String fromNewPath = parentDir.getAbsolutePath();
        String filepath_name = file.getAbsolutePath();

        // The text of the name from the last dot onward, such as ".mp4", is kept on the new name,
        // so "/sdcard/Movies/a.b.mp4" renamed to "clip" becomes "/sdcard/Movies/clip.mp4". A name
        // with no dot gets none.
        String modified_name = file.getName().lastIndexOf(".") < 0 ? "" : file.getName().substring(file.getName().lastIndexOf("."));

        // The typed text is used as it stands. For example, "clip" with ".mp4" gives
        // ".../clip.mp4".
        String mainNew = fromNewPath + "/" + etName.getText().toString() + modified_name;

        File toFile = new File(mainNew);
        // These checks run on the name after the extension has been added. An empty entry for
        // "a.mp4" gives ".mp4", which the first branch rejects.
        if (toFile.getName().startsWith(".")) {
            ShowToast(requireActivity(), "this file not support");
        } else if (toFile.getName().startsWith("?")) {
            ShowToast(requireActivity(), "this file not support");
        } else if (toFile.getName().startsWith(" ")) {
            ShowToast(requireActivity(), "Not Support Name");
        } else {
            if (file.exists()) {
                // Stored before the version check so the consent path and the direct path both
                // reach the same source and target.
                pendingSourceFile = file;
                pendingTargetFile = toFile;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                    List<Uri> uriList = new ArrayList<>();
                    // The request covers only this file's content Uri. The user's answer arrives
                    // in onActivityResult with requestCode 20000.
                    uriList.add(CursorHelper.getUriFromPath(pendingSourceFile.getAbsolutePath(), requireActivity()));
                    PendingIntent pi = MediaStore.createWriteRequest(requireActivity().getContentResolver(), uriList);
                    try {
                        startIntentSenderForResult(pi.getIntentSender(), 20000,  null, 0, 0, 0, null);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                    // Returns without touching any list. applyRenameResult runs later, and only if
                    // the media-store update reports a changed row.
                    return;
                }
                boolean isSuccess = file.renameTo(toFile);
                if (isSuccess) {
                    // Removes the row keyed by the old path from the Files table so the old entry
                    // stops showing. The scan broadcast that follows lets the media store index
                    // the new path.
                    requireActivity().getApplicationContext().getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                            MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(toFile);
                    mediaScanIntent.setData(contentUri);
                    requireActivity().getApplicationContext().sendBroadcast(mediaScanIntent);

                    // Reads pendingTargetFile and the old entry at selectedIndex, so it must run
                    // before any rescan replaces videoList.
                    applyRenameResult();
                    return;
                } else
                    ShowToast(requireActivity(), getResources().getString(R.string.rename_fail));
            } else {
                ShowToast(requireActivity(), getResources().getString(R.string.rename_file_not_exist));
            }
        }
    }

    /**
     * Deletes the entry at selectedIndex. On R and later it issues a system delete request (code
     * 10000), and onActivityResult handles the result by posting RemoveRecentVideoTask. Below R it
     * shows a confirmation dialog whose Delete button goes to DeleteImageFileListener. The file
     * itself is not deleted in this method.
     */
    public static void deleteFile(VideoListFragment videoListFragment) {
        // selectedIndex must be a valid index into videoList, or get throws
        // IndexOutOfBoundsException.
        File fileDelete = new File(videoListFragment.videoList.get(videoListFragment.selectedIndex).getSongPath());

        if (!fileDelete.exists()) {
            videoListFragment.ShowToast(videoListFragment.requireActivity(), videoListFragment.getResources().getString(R.string.delete_file_not_exist));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                List<Uri> uriList = new ArrayList<>();
                uriList.add(CursorHelper.getUriFromPath(fileDelete.getAbsolutePath(), videoListFragment.requireActivity()));
                PendingIntent pi = MediaStore.createDeleteRequest(videoListFragment.requireActivity().getContentResolver(), uriList);
                try {
                    videoListFragment.startIntentSenderForResult(pi.getIntentSender(), 10000, null, 0, 0, 0, null);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(videoListFragment.getContext(), R.style.AlertDialogTheme);
                builder.setMessage("Are you sure you want to delete this file?");
                builder.setPositiveButton("Delete", new DeleteImageFileListener(videoListFragment, fileDelete));
                builder.setNegativeButton(android.R.string.no, new CancelListener());
                builder.show();
            }
        }
    }


    /**
     * Shows name, duration, size, resolution, format, modified date and path for
     * videoList[selectedIndex]. The activity is cast to MainActivity for size formatting, so it
     * must be that type.
     */
    public static void showDetailsDialog(VideoListFragment fragment) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireActivity(), R.style.AlertDialogTheme);
        LayoutInflater inflater = (LayoutInflater) fragment.requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.dialog_details, fragment.mainContainer, false);
        builder.setView(customView);

        AppCompatTextView tvNameValue = customView.findViewById(R.id.tvNameVal);
        AppCompatTextView tvDurationValue = customView.findViewById(R.id.tvDurationVal);
        AppCompatTextView tvSizeValue = customView.findViewById(R.id.tvSizeVal);
        AppCompatTextView tvResolutionValue = customView.findViewById(R.id.tvResolutionVal);
        AppCompatTextView tvFormatValue = customView.findViewById(R.id.tvFormatVal);
        AppCompatTextView tvDateModifiedValue = customView.findViewById(R.id.tvDateModified);
        AppCompatTextView tvPathValue = customView.findViewById(R.id.tvPathVal);
        AppCompatButton btnOk = customView.findViewById(R.id.btnOk);

        String file_path = fragment.videoList.get(fragment.selectedIndex).getSongPath();
        // The format is the text after the last dot, so "/x/a.mp4" gives "mp4". With no dot,
        // lastIndexOf returns -1 and the whole path is shown.
        String file_extension = file_path.substring(file_path.lastIndexOf(".") + 1);
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        try {
            // The inner try covers only the height. If setDataSource fails or the width is missing
            // or not numeric, control goes to the outer catch, and the resolution field keeps the
            // layout's own text.
            metaRetriever.setDataSource(file_path);
            String height = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            int video_width = Integer.parseInt(Objects.requireNonNull(height));
            try {
                height = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                int video_height = Integer.parseInt(Objects.requireNonNull(height));
                // The retriever is released on each path so its native resources are freed. The
                // outer catch wraps its release in its own try so a failure there cannot escape.
                metaRetriever.release();
                tvResolutionValue.setText(fragment.getString(R.string.arg_resolution_val,
                        String.valueOf(video_width), String.valueOf(video_height)));
            } catch (Exception ex) {
                ex.printStackTrace();
                metaRetriever.release();
                // If the height is missing or not numeric, the resolution shows as "0" by "0",
                // while the width read earlier is discarded.
                tvResolutionValue.setText(fragment.getString(R.string.arg_resolution_val, "0", "0"));
            }
            tvNameValue.setText(fragment.videoList.get(fragment.selectedIndex).getSongName());
            tvDurationValue.setText(BaseMediaActivity.convertDuration(fragment.videoList.get(fragment.selectedIndex).getSongDuration()));
            tvSizeValue.setText(((MainActivity) fragment.requireActivity()).readableFileSize(fragment.videoList.get(fragment.selectedIndex).getSongSize()));
            tvDateModifiedValue.setText(((BaseMediaActivity) fragment.requireActivity()).changeMillisToDate(fragment.videoList.get(fragment.selectedIndex).getDateModified(), "yyyy-MM-dd"));
            tvPathValue.setText(file_path);
            tvFormatValue.setText(file_extension);

            AlertDialog dialog = builder.create();
            dialog.show();
            assert btnOk != null;
            btnOk.setOnClickListener(new DismissDialogListener2(dialog));
        } catch (Exception e) {
            try {
                metaRetriever.release();
            } catch (Exception ignored) {
            }
            tvNameValue.setText(fragment.videoList.get(fragment.selectedIndex).getSongName());
            tvDurationValue.setText(BaseMediaActivity.convertDuration(fragment.videoList.get(fragment.selectedIndex).getSongDuration()));
            tvSizeValue.setText(((MainActivity) fragment.requireActivity()).readableFileSize(fragment.videoList.get(fragment.selectedIndex).getSongSize()));
            tvDateModifiedValue.setText(((MainActivity) fragment.requireActivity()).changeMillisToDate(fragment.videoList.get(fragment.selectedIndex).getDateModified(), "yyyy-MM-dd"));
            tvPathValue.setText(file_path);
            tvFormatValue.setText(file_extension);

            AlertDialog dialog = builder.create();
            dialog.show();
            assert btnOk != null;
            btnOk.setOnClickListener(new DismissSheetListener(dialog));
        }
    }


    /**
     * Builds a VideoModel for the renamed file from pendingTargetFile and the old entry at
     * selectedIndex. It replaces matching entries in the saved recent list, repoints the last-play
     * record if it named the old path, tells MainActivity, then shows a toast and rescans 50 ms
     * later.
     */
    public final void applyRenameResult() {
        VideoModel videoModel = new VideoModel();
        videoModel.setBoolean_selected(false);

        videoModel.setSongPath(pendingTargetFile.getAbsolutePath());
        videoModel.setSongThumb(pendingTargetFile.getAbsolutePath());
        String name = pendingTargetFile.getName();
        // Keeps the text before the first dot, so "clip.v2.mp4" gives the name "clip".
        if (name.contains(".")) {
            String[] arr_name = name.split("\\.");
            videoModel.setSongName(arr_name[0]);
        } else {
            videoModel.setSongName(name);
        }
        // Album, duration, size and dates come from the old entry, so selectedIndex must still
        // point at the renamed video.
        videoModel.setSongAlbum(videoList.get(selectedIndex).getSongAlbum());
        videoModel.setSongDuration(videoList.get(selectedIndex).getSongDuration());
        videoModel.setSongSize(videoList.get(selectedIndex).getSongSize());
        videoModel.setDateAdded(videoList.get(selectedIndex).getDateAdded());
        videoModel.setDateModified(videoList.get(selectedIndex).getDateModified());

        BaseMediaActivity.arrRecentList = BaseMediaActivity.getRecentVideoList(requireActivity(), "prefRecentVideoList");
        // Every recent entry whose path equals the old path is replaced and keeps its own typeVal.
        // The preference is written again after each replacement.
        for (int i = 0; i < BaseMediaActivity.arrRecentList.size(); i++) {
            if (BaseMediaActivity.arrRecentList.get(i).getSongPath().equals(videoList.get(selectedIndex).getSongPath())) {
                videoModel.setTypeVal(BaseMediaActivity.arrRecentList.get(i).getTypeVal());
                BaseMediaActivity.arrRecentList.set(i, videoModel);
                BaseMediaActivity.setRecentVideoList(requireActivity(), "prefRecentVideoList", BaseMediaActivity.arrRecentList);
            }
        }

        // The last-play record changes only if it named the source file, but it is saved back in
        // both cases.
        VideoModel videoModel1 = ((MainActivity) requireActivity()).getLatestVideo(requireActivity(), "prefLatestPlay");
        if (videoModel1 != null) {
            if (videoModel1.getSongPath().equals(pendingSourceFile.getAbsolutePath())) {
                videoModel1.setBoolean_selected(false);
                videoModel1.setSongPath(pendingTargetFile.getAbsolutePath());
                videoModel1.setSongThumb(pendingTargetFile.getAbsolutePath());
                String name1 = pendingTargetFile.getName();
                if (name1.contains(".")) {
                    String[] arr_name = name1.split("\\.");
                    videoModel1.setSongName(arr_name[0]);
                } else {
                    videoModel1.setSongName(name1);
                }

                // The remaining fields are written back with their own stored values, so only the
                // flag, path, thumbnail and name change.
                videoModel1.setSongAlbum(videoModel1.getSongAlbum());
                videoModel1.setSongDuration(videoModel1.getSongDuration());
                videoModel1.setSongSize(videoModel1.getSongSize());
                videoModel1.setDateAdded(videoModel1.getDateAdded());
                videoModel1.setDateModified(videoModel1.getDateModified());

                videoModel1.setCurrDuration(videoModel1.getCurrDuration());
                videoModel1.setDateModified(videoModel1.getDateModified());
                videoModel1.setTypeVal(videoModel1.getTypeVal());
            }

            BaseMediaActivity.setLatestVideo(requireActivity(), "prefLatestPlay", videoModel1);
        }

        ((MainActivity) requireActivity()).notifyRenameExceptVideo();

        // Posted 50 ms later on the main looper. The rescan rebuilds videoList from the media
        // store so the file shows under its new name.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            ShowToast(requireActivity(),getResources().getString(R.string.rename_success));
            scanVideos();

        }, 50);

    }

    // 20000: write request issued for a rename, 10000: delete request
    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, including a refused rename, shows the delete-permission
        // message and returns with the pending fields still set.
        if (Activity.RESULT_OK != resultCode) {
            ShowToast(requireActivity(), getString(R.string.message_denied_delete_permission));
            return;
        }
        if (requestCode == 20000) {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // After consent, the rename goes through the media store by changing DISPLAY_NAME
            // instead of File.renameTo.
            Uri uri = CursorHelper.getUriFromPath(pendingSourceFile.getAbsolutePath(), requireActivity());

            int rows = 0;
            ContentValues values = new ContentValues();
            // On Q and later, a first update marks the item pending. A second update clears the
            // flag and sets the new DISPLAY_NAME, and rows counts what that second update changed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.Media.IS_PENDING, 1);
                requireActivity().getContentResolver().update(uri, values, null, null);
                values.put(MediaStore.Images.Media.IS_PENDING, 0);
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, pendingTargetFile.getName());
                rows = requireActivity().getContentResolver().update(uri, values, null, null);
            } else {
                rows = requireActivity().getContentResolver().update(uri, values, null, null);
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, pendingTargetFile.getName());

            }
            // Tells observers of this Uri that its data changed so they can query it again.
            requireActivity().getContentResolver().notifyChange(uri, null);

            // Scans the old path. MediaScanCompletedListener receives the scan's completion.
            MediaScannerConnection.scanFile(requireActivity(), new String[]{pendingSourceFile.getAbsolutePath()}, null, new MediaScanCompletedListener());

            // The lists and preferences are updated only when the media store reports at least one
            // changed row.
            if (rows > 0) {
                applyRenameResult();
            }

        } else if (requestCode == 10000) {
            // Handled 100 ms after the delete is confirmed.
            new Handler(Looper.getMainLooper()).postDelayed(new RemoveRecentVideoTask(VideoListFragment.this), 100);
        }
    }

    /**
     * viewMode comes from "prefViewAs": 0 gives a list, 1 gives a two-column grid, and any other
     * value gives a list with a DividerItemDecoration added. Each call builds a new adapter over the current
     * videoList.
     */
    public final void setupRecyclerView() {
        // Each call logs the same event to Logcat and to both analytics services.
        Log.d("video_music_player--", "video_frg_set_adapter");
        MyApp.analytics.logEvent("video_frg_set_adapter", new Bundle());
        YandexMetrica.reportEvent("video_frg_set_adapter");
        // Read again on every call, so a changed preference takes effect the next time the adapter
        // is rebuilt.
        viewMode = ((MainActivity) requireActivity()).getIntPrefs(requireActivity(), "prefViewAs");
        if (viewMode == 0) {
            videoRecyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
            // Removes DividerItemDecoration entries so a mode switch does not keep that decoration.
            for (int i = 0; i < videoRecyclerView.getItemDecorationCount(); i++) {
                if (videoRecyclerView.getItemDecorationAt(i) instanceof DividerItemDecoration) {
                    videoRecyclerView.removeItemDecorationAt(i);
                }
            }
        } else if (viewMode == 1) {
            // Two columns. latestVideo is refreshed here because the span lookup below reads it.
            GridLayoutManager mLayoutManager = new GridLayoutManager(requireActivity(), 2);
            latestVideo = ((MainActivity) requireActivity()).getLatestVideo(requireActivity(), "prefLatestPlay");
            // Rows with typeVal 2 always span both columns. Rows with typeVal 0 span both only
            // when a last-play record exists. Scanned rows have typeVal 1 and take one column, so
            // two videos share a grid row.
            mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int spanCount = 1;
                    // The lookup reads videoList at layout time, so position must be a valid index
                    // into the list the adapter currently shows.
                    if (videoList.get(position).getTypeVal() == 0) {
                        if (latestVideo != null) {
                            spanCount = 2;
                        }
                    } else if (videoList.get(position).getTypeVal() == 2) {
                        spanCount = 2;
                    }
                    return spanCount;
                }
            });
            videoRecyclerView.setLayoutManager(mLayoutManager);
            for (int i = 0; i < videoRecyclerView.getItemDecorationCount(); i++) {
                if (videoRecyclerView.getItemDecorationAt(i) instanceof DividerItemDecoration) {
                    videoRecyclerView.removeItemDecorationAt(i);
                }
            }

        } else {
            // Existing dividers are removed before a new one is added in this mode.
            for (int i = 0; i < videoRecyclerView.getItemDecorationCount(); i++) {
                if (videoRecyclerView.getItemDecorationAt(i) instanceof DividerItemDecoration) {
                    videoRecyclerView.removeItemDecorationAt(i);
                }
            }
            videoRecyclerView.addItemDecoration(new DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL));
            videoRecyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        }

        // Tells RecyclerView that changes to the adapter's content do not change the view's own
        // size.
        videoRecyclerView.setHasFixedSize(true);
        // The adapter wraps the same videoList object, so later clear and addAll calls followed by
        // notifyDataSetChanged appear on screen.
        videoAdapter = new FilterableVideoAdapter(getActivity(), videoList);
        videoRecyclerView.setAdapter(videoAdapter);
        // Set after construction; from here on, clicks on rows reach onItemClick and onMoreClick.
        videoAdapter.listener = VideoListFragment.this;

    }

    //--To Scan New Videos from storage
    @SuppressLint("ClickableViewAccessibility")
    public final void scanVideos() {
        // Both lists are emptied first. MainActivity's list is filled again in updateEmptyState,
        // but only when the scan finds videos.
        videoList.clear();
        ((MainActivity) requireActivity()).videoList.clear();
        // The query order comes from Utils.getSortByVideo, so videoList follows the user's chosen
        // sort.
        ArrayList<videoContent> videos = new ArrayList<>(MediaFacer.withVideoContex(requireActivity()).
                getAllVideoContent(VideoGet.externalContentUri, Utils.getSortByVideo(requireActivity())));
        for (videoContent allVideo : videos) {
            VideoModel video = new VideoModel();
            video.setBoolean_selected(false);
            video.setSongPath(allVideo.getPath());
            video.setSongName(allVideo.getVideoName());
            video.setSongAlbum(allVideo.getAlbum());
            video.setSongThumb(allVideo.getPath());
            // The duration is narrowed to int for the model.
            video.setSongDuration((int) allVideo.getVideoDuration());
            video.setSongSize(allVideo.getVideoSize());
            video.setDateAdded(allVideo.getDate());
            video.setDateModified(allVideo.getDate_Modified());
            // Scanned rows get typeVal 1. The grid then gives them one column, and onItemClick
            // treats them as ordinary videos rather than the last-play row.
            video.setTypeVal(1);
            video.setVideoId((int) allVideo.getVideoId());
            video.setFolder_name(allVideo.getVideo_folder_name());
            String file_path = allVideo.getPath();
            File file = new File(file_path);
            long file_size = file.length();
            Integer file_size_val = Integer.parseInt(String.valueOf(file_size / 1024));

            // Videos that report zero duration are left out of the list.
            if (allVideo.getVideoDuration() != 0) {
                videoList.add(video);
            }
        }
        CursorHelper.getTotalVideoSize(requireActivity());

        // Runs on the caller's thread, then posts the spinner off.
        updateEmptyState();
        swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(false));
    }

    @Override
    public final void onItemClick(VideoModel video_item) {
        BaseMediaActivity.setRecentVideo(requireActivity(), "prefRecentVideoList", video_item);
        // For a typeVal 0 row, this record must be non-null, because its path is read in the loop
        // below.
        latestVideo = ((BaseMediaActivity) requireActivity()).getLatestVideo(requireActivity(), "prefLatestPlay");
        if (video_item.getTypeVal() == 0) {
            for (int j = 0; j < ((MainActivity) requireActivity()).videoList.size(); j++) {
                if (latestVideo.getSongPath().equalsIgnoreCase(((MainActivity) requireActivity()).videoList.get(j).getSongPath())) {
                    selectedIndex = j;
                    break;
                }
            }
            VideoPlayerActivity.whereFrom = 1;
            ((MainActivity) requireActivity()).playVideo(getActivity(), selectedIndex, ((MainActivity) requireActivity()).videoList, latestVideo, "latestPlay", "");
        } else {
            for (int i = 0; i < ((MainActivity) requireActivity()).videoList.size(); i++) {
                if (video_item.getSongPath().equalsIgnoreCase(((MainActivity) requireActivity()).videoList.get(i).getSongPath())) {
                    selectedIndex = i;
                    break;
                }
            }
            VideoPlayerActivity.whereFrom = 1;
            ((MainActivity) requireActivity()).playVideo(getActivity(), selectedIndex, ((MainActivity) requireActivity()).videoList, ((MainActivity) requireActivity()).videoList.get(selectedIndex), "", "");
        }
    }

    @Override
    public final void onMoreClick(VideoModel video_item, View anchor) {
        // Opens a bottom sheet with five actions. Each listener gets this fragment, the item and
        // the dialog, so it can act on the item and close the sheet.
        BottomSheetDialog dialog = new BottomSheetDialog(requireActivity(), R.style.dialog_theme);
        dialog.setContentView(R.layout.dialog_bottom_video);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        // The sheet is shown only while the activity is not finishing, but the listeners are
        // attached in either case.
        if (!requireActivity().isFinishing()) {
            dialog.show();
        }

        RelativeLayout rel_play = dialog.findViewById(R.id.rel_play);
        RelativeLayout rel_rename = dialog.findViewById(R.id.rel_rename);
        RelativeLayout rel_share = dialog.findViewById(R.id.rel_share);
        RelativeLayout rel_delete = dialog.findViewById(R.id.rel_delete);
        RelativeLayout rel_detail = dialog.findViewById(R.id.rel_detail);

        assert rel_play != null;
        rel_play.setOnClickListener(new PlayVideoClickListener(this, dialog, video_item));
        assert rel_rename != null;
        rel_rename.setOnClickListener(new RenameVideoClickListener(this, video_item, dialog));
        assert rel_detail != null;
        rel_detail.setOnClickListener(new VideoSheetClickListener(this, video_item, dialog));
        assert rel_share != null;
        rel_share.setOnClickListener(new ShareVideoClickListener(this, video_item, dialog));
        assert rel_delete != null;
        rel_delete.setOnClickListener(new DeleteVideoClickListener(this, video_item, dialog));

    }

    /**
     * Acts only when "prefIsLastPlayVisible" is true and the stored path is non-empty. Row 0 is
     * replaced in place only if it exists and has typeVal 0.
     */
    public final void updateLastPlayItem() {
        if (((MainActivity) requireActivity()).getBooleanPrefs(requireActivity(), "prefIsLastPlayVisible")) {
            latestVideo = ((MainActivity) requireActivity()).getLatestVideo(requireActivity(), "prefLatestPlay");
            if (latestVideo != null && latestVideo.getSongPath() != null && !latestVideo.getSongPath().equalsIgnoreCase("")) {
                if (!videoList.isEmpty() && videoList.get(0).getTypeVal() == 0) {
                    videoList.set(0, latestVideo);
                    // Only the first row is redrawn.
                    videoAdapter.notifyItemChanged(0);
                    return;
                }
                // If row 0 is not a last-play row, the list itself is left unchanged and the whole
                // adapter is refreshed.
                videoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * When videoList has items, appends them to MainActivity's list, then shows either the list or
     * the empty view. Callers clear MainActivity's list beforehand (scanVideos and the
     * "RefreshVideo" handler both do), so entries are not duplicated.
     */
    public final void updateEmptyState() {
        if (videoList.size() > 0) {
            ((MainActivity) requireActivity()).videoList.addAll(videoList);
            if (videoList.size() > 4) {
                // In grid mode with more than four items, the list is copied into a new list and
                // back in the same order.
                if (viewMode == 1) {
                    ArrayList<VideoModel> list = new ArrayList<>();
                    for (int i = 0; i < videoList.size(); i++) {
                        list.add(videoList.get(i));
                    }
                    videoList.clear();
                    videoList.addAll(list);
                    VideoModel latestVideo = ((MainActivity) requireActivity()).getLatestVideo(requireActivity(), "prefLatestPlay");
                    if (latestVideo != null && latestVideo.getSongPath() != null && !latestVideo.getSongPath().equalsIgnoreCase("")) {
                        latestVideo.setBoolean_selected(false);
                    }
                } else {
                    VideoModel latestVideo = ((MainActivity) requireActivity()).getLatestVideo(requireActivity(), "prefLatestPlay");
                    if (latestVideo != null && latestVideo.getSongPath() != null && !latestVideo.getSongPath().equalsIgnoreCase("")) {
                        latestVideo.setBoolean_selected(false);
                    }

                    // Placeholder items are created but never inserted into the list
                    VideoModel ad = new VideoModel();

                    int i = (videoList.size() / 4) * 4;
                    if (i == videoList.size()) {
                        i = i - 4;
                    }
                    for (; i > 4; i = i - 4) {
                        ad = new VideoModel();
                    }
                }

            } else {
                VideoModel updatedAd = new VideoModel();
            }
        }

        // The adapter is notified only when there is something to show. An empty list just swaps
        // in the empty view.
        if (videoList != null && videoList.size() > 0) {
            videoRecyclerView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            videoAdapter.notifyDataSetChanged();
        } else {
            videoRecyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (AppConfig.isDownloading || AppConfig.isScanned || AppConfig.isRecording
                || AppConfig.isPaused || AppConfig.isNotified || AppConfig.isNightMode
                || AppConfig.isLandscape || AppConfig.isLooping) {
            // Checked because onResume can run when the view was never set up.
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
            }
            scanVideos();
            videoAdapter.notifyDataSetChanged();
            AppConfig.isNotified = false;
            AppConfig.isNightMode = false;
        }

    }

    @Override
    public final void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible, and EventBus throws if the same
        // subscriber registers twice, hence the check. It is unregistered only in onDestroy, so
        // events still arrive while the fragment is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        if (event.name.equalsIgnoreCase("RefreshVideo")) {
            // Builds a fresh adapter first. The filtering below then works on the same list
            // object, and updateEmptyState notifies the adapter.
            setupRecyclerView();
            ArrayList<VideoModel> tempVideoList = new ArrayList<>();
            for (int i = 0; i < videoList.size(); i++) {
                // Keeps only ordinary video rows, dropping last-play (typeVal 0) and full-width
                // (typeVal 2) rows.
                if (videoList.get(i).getTypeVal() != 2 && videoList.get(i).getTypeVal() != 0) {
                    tempVideoList.add(videoList.get(i));
                }
            }
            videoList.clear();
            videoList.addAll(tempVideoList);
            ((MainActivity) requireActivity()).videoList.clear();
            // MainActivity's list is cleared just before this so the addAll inside
            // updateEmptyState does not duplicate entries.
            updateEmptyState();
        } else if (event.name.equalsIgnoreCase("ChangeSortByVideo")
                || event.name.equalsIgnoreCase("RenameVideo") || event.name.equalsIgnoreCase("Refresh")) {
            scanVideos();
            // scanVideos has already notified the adapter when it found videos; this also covers
            // an empty result.
            videoAdapter.notifyDataSetChanged();

        } else if (event.name.equalsIgnoreCase("loadLastPlay")) {
            // A non-empty message refreshes every tab through the activity, while an empty one
            // updates only row 0 here.
            if (!event.message.equalsIgnoreCase("")) {
                ((BaseMediaActivity) requireActivity()).refreshAllTabs();
                return;
            }
            updateLastPlayItem();
        } else if (event.name.equalsIgnoreCase("DeleteVideo")) {
            reloadVideos();
        } else if (event.name.equalsIgnoreCase("loadFromFloat")) {
            // The TypeToken subclass supplies VideoModel's Type for Gson to parse the JSON in
            // event.message.
            Type type = new VideoModelTypeToken().getType();
            VideoModel video = new GsonBuilder().create().fromJson(event.message, type);
            // Saved first because updateLastPlayItem reads the record back from preferences.
            BaseMediaActivity.setLatestVideo(requireActivity(), "prefLatestPlay", video);
            updateLastPlayItem();
        } else if (event.name.equalsIgnoreCase("ActionMenuSelect")) {
            // handle actionmenu select
            if (videoList != null && videoList.size() > 0) {
                // The selection screen opens only when at least one video is listed.
                startActivity(new Intent(getActivity(), SelectionActivity.class));
            } else {
                ShowToast(requireActivity(),getResources().getString(R.string.lbl_select_not_found));
            }
        } else if (event.name.equalsIgnoreCase("RemoveLastPlay")) {
            // Removes position 0 only when the list is non-empty and it is the last-play row
            // (typeVal 0).
            if (!videoList.isEmpty() && videoList.get(0).getTypeVal() == 0) videoList.remove(0);
            // Rebuilds the adapter over the shortened list.
            setupRecyclerView();
        }else if(event.name.equalsIgnoreCase("MoveToSearch"))
            startActivity(new Intent(requireActivity(),SearchActivity.class));
    }


    /**
     * Shows a long toast with the custom_toast layout and puts the text into the view with the
     * Material library's text id. It uses getActivity(), so the fragment must be attached when it
     * is called.
     */
    public final void ShowToast(final Context context, final String text)
    {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.custom_toast, (ViewGroup) getActivity().findViewById(R.id.rel_toast));
        final TextView toast_text = (TextView) alertLayout.findViewById(com.google.android.material.R.id.text);
        toast_text.setText(text);
        Toast toast = new Toast(getActivity());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(alertLayout);
        toast.show();
    }
}
