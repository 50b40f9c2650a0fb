/*
 * Shows the recently played videos kept under "prefRecentVideoList" and lets the user play,
 * rename, delete, inspect or remove them. Stored data is loaded into arrList1, and
 * updateRecentList copies it into arrList2; the FilterableVideoAdapter shows them and calls back
 * into onItemClick and onMoreClick. A rename goes through renameFile, then either a MediaStore
 * write request answered in onActivityResult or File.renameTo plus the media scanner callbacks,
 * and ends in setupBottomNavList. A delete goes through deleteFile and, from API 30,
 * onActivityResult. EventBus messages from elsewhere trigger reloads; the subscription runs from
 * onStart to onDestroy.
 */
package app.listeners2;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.zenlavex.hdplayer.mp4player.Activity.BaseMediaActivity;
import com.zenlavex.hdplayer.mp4player.Activity.VideoPlayerActivity;
import com.zenlavex.hdplayer.mp4player.Model.MessageEvent;
import com.zenlavex.hdplayer.mp4player.Model.VideoModel;
import com.zenlavex.hdplayer.mp4player.R;
import com.zenlavex.hdplayer.mp4player.helper.CursorHelper;

import java.io.File;
import java.util.ArrayList;

import app.adapter.FilterableVideoAdapter;
import app.config.AppConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The host must be a BaseMediaActivity, because many methods cast requireActivity() to it and that
 * cast fails in any other activity.
 */
@SuppressLint("WrongConstant")
public class RecentFragment extends Fragment implements MediaScannerConnection.MediaScannerConnectionClient, FilterableVideoAdapter.VideoItemListener {
    public static final int defaultFlag = 0;
    /**
     * Working list loaded from "prefRecentVideoList"; selectedPosition, showRemoveDialog positions
     * and the grid span lookup all index into this list.
     */
    public ArrayList<VideoModel> arrList1;
    /**
     * Copy of arrList1 made by updateRecentList; it is given to the adapter and is the playlist
     * onItemClick passes to the player.
     */
    public ArrayList<VideoModel> arrList2;
    public FilterableVideoAdapter filterableVideoAdapter;
    public RecyclerView rvRecent;
    public LinearLayout llNoData;
    public RelativeLayout rlMainContainer;

    /**
     * Destination and source of the rename in progress, set by renameFile before any asynchronous
     * step so that the scanner callbacks, onActivityResult and setupBottomNavList can read them
     * later.
     */
    public File createTo, originalFile;
    public String videoName;
    public AlertDialog builder;
    public ProgressBar progressBar;
    public LinearLayout llContent;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Index into arrList1 of the item last tapped, set by onItemClick and onMoreClick; rename,
     * details, delete and the delete result all read it, so it must still point at that item when
     * they run.
     */
    public int selectedPosition;
    public View view;
    /**
     * Created in onActivityCreated with this fragment as client; renameFile connects it,
     * onMediaScannerConnected scans createTo and onScanCompleted disconnects it.
     */
    public MediaScannerConnection mediaScannerConnection;
    /**
     * Copy of the "prefViewAs" value taken by recyclerView and read by updateRecentList.
     */
    public int viewAs;

    /**
     * Copies arrList1 into arrList2, then switches between the list and the empty view; it has to
     * run after each reload of arrList1, or arrList2 keeps the previous items.
     */
    public final void updateRecentList() {
        arrList2.clear();
        arrList2.addAll(arrList1);
        if (arrList1.size() <= 4) {
            new VideoModel();
        } else {
            int count = 1;
            if (viewAs == 1) {
                ArrayList<VideoModel> arrayList = new ArrayList<>();
                for (int i = 0; i < arrList1.size(); i++) {
                    arrayList.add(arrList1.get(i));
                    if (i != 0 && count % 4 == 0) {
                        new VideoModel();
                    }
                    count++;
                }
                arrList1.clear();
                arrList1.addAll(arrayList);
            } else {
                new VideoModel();
                int remaining = arrList1.size() / 4 * 4;
                if (remaining == arrList1.size()) {
                    remaining -= 4;
                }
                for (; remaining > 4; remaining -= 4) {
                    new VideoModel();
                }
            }
        }
        ArrayList<VideoModel> arrayList2 = arrList1;
        // The null test covers a list never loaded; an empty list shows llNoData and skips the
        // adapter refresh.
        if (arrayList2 == null || arrayList2.size() <= 0) {
            rvRecent.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        } else {
            rvRecent.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
            filterableVideoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs once a rename has finished, from onScanCompleted or from onActivityResult. It rewrites
     * the renamed entry in the stored recent list and in the latest-play record, then reloads this
     * screen.
     */
    public final void setupBottomNavList() {
        VideoModel videoModel = new VideoModel();
        videoModel.setBoolean_selected(false);
        videoModel.setSongPath(createTo.getAbsolutePath());
        videoModel.setSongThumb(createTo.getAbsolutePath());
        String name = createTo.getName();
        // The stored name is the part before the first '.', so "trip.mp4" gives "trip" and
        // "my.trip.mp4" gives "my"; a name with no '.' is kept whole.
        if (name.contains(".")) {
            videoModel.setSongName(name.split("\\.")[0]);
        } else {
            videoModel.setSongName(name);
        }
        // Album, duration, size and dates come from the old entry at selectedPosition, so that
        // index must still refer to the renamed video.
        videoModel.setSongAlbum(arrList1.get(selectedPosition).getSongAlbum());
        videoModel.setSongDuration(arrList1.get(selectedPosition).getSongDuration());
        videoModel.setSongSize(arrList1.get(selectedPosition).getSongSize());
        videoModel.setDateAdded(arrList1.get(selectedPosition).getDateAdded());
        videoModel.setDateModified(arrList1.get(selectedPosition).getDateModified());
        BaseMediaActivity.arrRecentList = BaseMediaActivity.getRecentVideoList(requireActivity(), "prefRecentVideoList");
        // The stored entry is matched by its old path. Only the first match is replaced, it keeps
        // its stored typeVal, and the list is saved at once; with no match the stored list stays
        // as it was.
        for (int i = 0; i < BaseMediaActivity.arrRecentList.size(); i++) {
            if (BaseMediaActivity.arrRecentList.get(i).getSongPath().equals(arrList1.get(selectedPosition).getSongPath())) {
                videoModel.setTypeVal(BaseMediaActivity.arrRecentList.get(i).getTypeVal());
                BaseMediaActivity.arrRecentList.set(i, videoModel);
                BaseMediaActivity.setRecentVideoList(requireActivity(), "prefRecentVideoList", BaseMediaActivity.arrRecentList);
                break;
            }
        }
        VideoModel latestVideo = ((BaseMediaActivity) requireActivity()).getLatestVideo(requireActivity(), "prefLatestPlay");
        if (latestVideo != null) {
            // Only a latest-play record that points at the original file is rewritten, but a
            // non-null record is saved back either way.
            if (latestVideo.getSongPath().equals(originalFile.getAbsolutePath())) {
                latestVideo.setBoolean_selected(false);
                latestVideo.setSongPath(createTo.getAbsolutePath());
                latestVideo.setSongThumb(createTo.getAbsolutePath());
                String newName = createTo.getName();
                if (newName.contains(".")) {
                    latestVideo.setSongName(newName.split("\\.")[0]);
                } else {
                    latestVideo.setSongName(newName);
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
            BaseMediaActivity.setLatestVideo(requireActivity(), "prefLatestPlay", latestVideo);
        }
        // After a 20 ms delay the success toast shows, notifyRenameExceptRecent tells the other
        // screens, and arrList1 is reloaded from the list saved above.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            ShowToast(requireActivity(), getString(R.string.rename_success));
            ((BaseMediaActivity) requireActivity()).notifyRenameExceptRecent();
            arrList1.clear();
            arrList1.addAll(BaseMediaActivity.getRecentVideoList(requireActivity(), "prefRecentVideoList"));
            filterableVideoAdapter.notifyDataSetChanged();
        }, 20);
        // If the rename dialog is still open, it leaves its loading state (progress hidden,
        // content shown) and is dismissed.
        requireActivity().runOnUiThread(() -> {
            if (builder != null && builder.isShowing()) {
                progressBar.setVisibility(View.GONE);
                llContent.setVisibility(View.VISIBLE);
                builder.dismiss();
            }
        });
    }

    /**
     * Checks the name typed in textInputEditText and starts renaming file; every rejection or
     * failure ends in one toast with the matching message.
     */
    public final void renameFile(File file, TextInputEditText textInputEditText) {
        String s;
        String absolutePath = file.getParentFile().getAbsolutePath();
        String filePath = file.getAbsolutePath();
        // The extension is everything from the last '.' of the name, e.g.
        // "/sdcard/Movies/a.mp4" renamed to "trip" gives "/sdcard/Movies/trip.mp4". A name with no
        // '.' gets none.
        String extension = file.getName().lastIndexOf(".") < 0 ? "" : file.getName().substring(file.getName().lastIndexOf("."));
        File newFile = new File(absolutePath + "/" + textInputEditText.getText().toString() + extension);
        // Names starting with '.', '?' or ' ' are refused. The check runs on the built name, so
        // typing " trip" for a.mp4 gives " trip.mp4", which is refused.
        if (!newFile.getName().startsWith(".")) {
            if (!newFile.getName().startsWith("?")) {
                if (!newFile.getName().startsWith(" ")) {
                    if (file.exists()) {
                        originalFile = file;
                        createTo = newFile;
                        // From API 30 the file is not touched here. A MediaStore write request is
                        // launched with request code 20000, and the rename goes on in
                        // onActivityResult once the user answers; a SendIntentException is only
                        // printed.
                        if (Build.VERSION.SDK_INT >= 30) {
                            ArrayList arrayList = new ArrayList();
                            Uri uriFromPath = CursorHelper.getUriFromPath(originalFile.getAbsolutePath(), requireActivity());
                            arrayList.add(uriFromPath);
                            try {
                                PendingIntent createWriteRequest = MediaStore.createWriteRequest(requireActivity().getContentResolver(), arrayList);
                                startIntentSenderForResult(createWriteRequest.getIntentSender(), 20000, null, 0, 0, 0, null);
                                return;
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                        // Below API 30 the loading state is shown and File.renameTo moves the file
                        // directly.
                        progressBar.setVisibility(View.VISIBLE);
                        llContent.setVisibility(View.GONE);
                        if (file.renameTo(newFile)) {
                            // On success the MediaStore row for the old path is deleted and the
                            // scanner connected; onMediaScannerConnected and onScanCompleted then
                            // lead to setupBottomNavList.
                            requireActivity().getApplicationContext().getContentResolver().delete(MediaStore.Files.getContentUri("external"), "_data=?", new String[]{file.getAbsolutePath()});
                            mediaScannerConnection.connect();
                            return;
                        }
                        s = getString(R.string.rename_fail);
                    } else {
                        s = getString(R.string.rename_file_not_exist);
                    }
                } else {
                    s = "Not Support Name";
                }
            } else {
                s = "this file not support";
            }
        } else {
            s = "this file not support";
        }
        ShowToast(requireActivity(), s);
    }

    /**
     * Picks the layout from "prefViewAs": 0 is a plain list, 1 a two-column grid, any other value
     * a list with a DividerItemDecoration added.
     */
    public final void recyclerView() {
        int intPrefs = ((BaseMediaActivity) requireActivity()).getIntPrefs(requireActivity(), "prefViewAs");
        viewAs = intPrefs;
        LinearLayoutManager layoutManager;
        if (intPrefs == 0) {
            layoutManager = new LinearLayoutManager(requireActivity());
            // Decorations are removed from the last index down, so no removal shifts an index
            // still to be checked, and repeated calls do not stack dividers.
            for (int i = rvRecent.getItemDecorationCount() - 1; i >= 0; i--) {
                if (rvRecent.getItemDecorationAt(i) instanceof DividerItemDecoration) {
                    rvRecent.removeItemDecorationAt(i);
                }
            }
        } else if (intPrefs == 1) {
            layoutManager = new GridLayoutManager(requireActivity(), 2);
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Items with typeVal 2 span both columns and all others take one; the lookup
                    // relies on adapter positions matching arrList1.
                    if (RecentFragment.this.arrList1.get(position).getTypeVal() == 2) {
                        return 2;
                    }
                    return 1;
                }
            });
            for (int i = rvRecent.getItemDecorationCount() - 1; i >= 0; i--) {
                if (rvRecent.getItemDecorationAt(i) instanceof DividerItemDecoration) {
                    rvRecent.removeItemDecorationAt(i);
                }
            }
        } else {
            layoutManager = new LinearLayoutManager(requireActivity());
            for (int i = rvRecent.getItemDecorationCount() - 1; i >= 0; i--) {
                if (rvRecent.getItemDecorationAt(i) instanceof DividerItemDecoration) {
                    rvRecent.removeItemDecorationAt(i);
                }
            }
            // Only this mode adds a vertical divider, and only after the old ones are removed.
            rvRecent.addItemDecoration(new DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL));
        }
        rvRecent.setLayoutManager(layoutManager);
        // Each call builds a new adapter on the current arrList1 and arrList2 objects, so those
        // fields must already hold the lists that later reloads fill in place.
        FilterableVideoAdapter filterableVideoAdapter2 = new FilterableVideoAdapter(getActivity(), arrList1, arrList2, "recent");
        filterableVideoAdapter = filterableVideoAdapter2;
        rvRecent.setAdapter(filterableVideoAdapter2);
        // Once the listener is set, item and more clicks come back to onItemClick and onMoreClick.
        filterableVideoAdapter.listener = this;
    }

    @Override
    public final void onMediaScannerConnected() {
        // String.valueOf turns the target File into its path for the scan.
        mediaScannerConnection.scanFile(String.valueOf(createTo), null);
    }

    @Override
    public final void onScanCompleted(String str, Uri uri) {
        // The str and uri arguments are ignored; the rename details come from createTo and
        // originalFile.
        mediaScannerConnection.disconnect();
        setupBottomNavList();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK; any other result, for either request, shows the same denial
        // toast and changes nothing.
        if (resultCode != -1) {
            ShowToast(requireActivity(), getString(R.string.message_denied_delete_permission));
        } else if (requestCode == 20000) {
            // 20000 is the write request from renameFile, so the user has allowed the rename.
            Dialog dialog = builder;
            if (dialog != null && dialog.isShowing()) {
                builder.dismiss();
            }
            Uri uriFromPath = CursorHelper.getUriFromPath(originalFile.getAbsolutePath(), requireActivity());
            ContentValues contentValues = new ContentValues();
            int update;
            // From API 29 the row is first marked is_pending 1, then a second update clears it and
            // sets the new display name; the second update's row count decides whether
            // setupBottomNavList runs.
            if (Build.VERSION.SDK_INT >= 29) {
                contentValues.put("is_pending", (Integer) 1);
                requireActivity().getContentResolver().update(uriFromPath, contentValues, null, null);
                contentValues.put("is_pending", (Integer) 0);
                contentValues.put("_display_name", this.createTo.getName());
                update = requireActivity().getContentResolver().update(uriFromPath, contentValues, null, null);
            } else {
                update = requireActivity().getContentResolver().update(uriFromPath, contentValues, null, null);
                contentValues.put("_display_name", this.createTo.getName());
            }
            // Observers of the Uri are notified and the old path is rescanned, with
            // ScanCompletedLogger as callback.
            requireActivity().getContentResolver().notifyChange(uriFromPath, null);
            MediaScannerConnection.scanFile(requireActivity(), new String[]{originalFile.getAbsolutePath()}, null, new ScanCompletedLogger());
            if (update > 0) {
                setupBottomNavList();
            }
        } else if (requestCode == 10000) {
            // 10000 is the delete request from deleteFile. The path is read now, before the 100 ms
            // delay.
            String songPath = arrList1.get(selectedPosition).getSongPath();
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // Posted, so every list reloads after the preferences below are saved.
                ((BaseMediaActivity) requireActivity()).notifyDelete();
                ArrayList<VideoModel> recentVideoList = BaseMediaActivity.getRecentVideoList(requireActivity(), "prefRecentVideoList");
                int foundIndex = -1;
                // The loop has no break, so the last entry with that path is the one removed; with
                // no match nothing is saved.
                for (int k = 0; k < recentVideoList.size(); k++) {
                    if (recentVideoList.get(k).getSongPath().equals(songPath)) {
                        foundIndex = k;
                    }
                }
                if (foundIndex != -1) {
                    recentVideoList.remove(foundIndex);
                    VideoModel latestVideo = ((BaseMediaActivity) requireActivity()).getLatestVideo(requireActivity(), "prefLatestPlay");
                    if (latestVideo != null) {
                        // When the deleted video is also the latest play (paths matched ignoring
                        // case), that key is removed, the list saved and a "SetHidden" event
                        // posted.
                        if (songPath.equalsIgnoreCase(latestVideo.getSongPath())) {
                            ((BaseMediaActivity) requireActivity()).removePrefsByKey(requireActivity(), "prefLatestPlay");
                            BaseMediaActivity.setRecentVideoList(requireActivity(), "prefRecentVideoList", recentVideoList);
                            EventBus.getDefault().post(new MessageEvent("SetHidden", ""));
                        } else {
                            BaseMediaActivity.setRecentVideoList(requireActivity(), "prefRecentVideoList", recentVideoList);
                            return;
                        }
                    } else {
                        BaseMediaActivity.setRecentVideoList(requireActivity(), "prefRecentVideoList", recentVideoList);
                    }
                }
            }, 100);
        }
    }

    /**
     * Static helper that takes the fragment as an argument and shows the details of the item at
     * selectedPosition in arrList1.
     */
    public static void showDetailsDialog(RecentFragment recentFragment) {
        AlertDialog.Builder builder = new AlertDialog.Builder(recentFragment.requireActivity());
        View view = ((LayoutInflater) recentFragment.requireActivity().getSystemService("layout_inflater")).inflate(R.layout.dialog_details, recentFragment.rlMainContainer, false);
        builder.setView(view);
        AppCompatTextView tvNameVal = view.findViewById(R.id.tvNameVal);
        AppCompatTextView tvDurationVal = view.findViewById(R.id.tvDurationVal);
        AppCompatTextView tvSizeVal = view.findViewById(R.id.tvSizeVal);
        AppCompatTextView tvResolutionVal = view.findViewById(R.id.tvResolutionVal);
        AppCompatTextView tvFormatVal = view.findViewById(R.id.tvFormatVal);
        AppCompatTextView tvDateVal = view.findViewById(R.id.tvDateModified);
        AppCompatTextView tvPathVal = view.findViewById(R.id.tvPathVal);
        AppCompatButton btnOk = view.findViewById(R.id.btnOk);
        String songPath = recentFragment.arrList1.get(recentFragment.selectedPosition).getSongPath();
        // The format is the text after the last '.', so "/v/a.mp4" gives "mp4"; a path with no '.'
        // gives -1 + 1 = 0, the whole path.
        String substring = songPath.substring(songPath.lastIndexOf(".") + 1);
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            // setDataSource and Integer.parseInt can throw, parseInt also when extractMetadata
            // returns null; metadata keys 18 and 19 fill the two slots of arg_resolution_val.
            mediaMetadataRetriever.setDataSource(songPath);
            int parseInt = Integer.parseInt(mediaMetadataRetriever.extractMetadata(18));
            int parseInt2;
            try {
                parseInt2 = Integer.parseInt(mediaMetadataRetriever.extractMetadata(19));
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                tvResolutionVal.setText(recentFragment.getString(R.string.arg_resolution_val, "0", "0"));
                e.printStackTrace();
                tvNameVal.setText(recentFragment.arrList1.get(recentFragment.selectedPosition).getSongName());
                tvDurationVal.setText(BaseMediaActivity.convertDuration(recentFragment.arrList1.get(recentFragment.selectedPosition).getSongDuration()));
                tvSizeVal.setText(((BaseMediaActivity) recentFragment.requireActivity()).readableFileSize(recentFragment.arrList1.get(recentFragment.selectedPosition).getSongSize()));
                tvDateVal.setText(((BaseMediaActivity) recentFragment.requireActivity()).changeMillisToDate(recentFragment.arrList1.get(recentFragment.selectedPosition).getDateModified(), "yyyy-MM-dd"));
                tvPathVal.setText(songPath);
                tvFormatVal.setText(substring);
                AlertDialog create = builder.create();
                create.show();
                btnOk.setOnClickListener(new DismissAlertListener(create));
                return;
            }
            try {
                tvResolutionVal.setText(recentFragment.getString(R.string.arg_resolution_val, String.valueOf(parseInt), String.valueOf(parseInt2)));
            } catch (Exception ignored) {
                // the resolution line is left as it is
            }
        } catch (Exception e) {
            // A failed setDataSource or first value ends here, with the same "0" by "0" fallback
            // and the same fields filled.
            tvResolutionVal.setText(recentFragment.getString(R.string.arg_resolution_val, "0", "0"));
            e.printStackTrace();
            tvNameVal.setText(recentFragment.arrList1.get(recentFragment.selectedPosition).getSongName());
            tvDurationVal.setText(BaseMediaActivity.convertDuration(recentFragment.arrList1.get(recentFragment.selectedPosition).getSongDuration()));
            tvSizeVal.setText(((BaseMediaActivity) recentFragment.requireActivity()).readableFileSize(recentFragment.arrList1.get(recentFragment.selectedPosition).getSongSize()));
            tvDateVal.setText(((BaseMediaActivity) recentFragment.requireActivity()).changeMillisToDate(recentFragment.arrList1.get(recentFragment.selectedPosition).getDateModified(), "yyyy-MM-dd"));
            tvPathVal.setText(songPath);
            tvFormatVal.setText(substring);
            AlertDialog create = builder.create();
            create.show();
            btnOk.setOnClickListener(new DismissAlertListener(create));
            return;
        } finally {
            // finally runs on every path, including both early returns, so the retriever is
            // released after an exception too; the second release on the normal path is caught and
            // ignored.
            try {
                mediaMetadataRetriever.release();
            } catch (Exception ignored) {
                // nothing left to release
            }
        }
        // Normal path: the same fields as in both fallbacks, with the real resolution already set.
        tvNameVal.setText(recentFragment.arrList1.get(recentFragment.selectedPosition).getSongName());
        tvDurationVal.setText(BaseMediaActivity.convertDuration(recentFragment.arrList1.get(recentFragment.selectedPosition).getSongDuration()));
        tvSizeVal.setText(((BaseMediaActivity) recentFragment.requireActivity()).readableFileSize(recentFragment.arrList1.get(recentFragment.selectedPosition).getSongSize()));
        tvDateVal.setText(((BaseMediaActivity) recentFragment.requireActivity()).changeMillisToDate(recentFragment.arrList1.get(recentFragment.selectedPosition).getDateModified(), "yyyy-MM-dd"));
        tvPathVal.setText(songPath);
        tvFormatVal.setText(substring);
        AlertDialog create = builder.create();
        create.show();
        btnOk.setOnClickListener(new DismissAlertListener(create));
    }

    /**
     * Static helper that deletes the file of the item at selectedPosition in arrList1.
     */
    public static void deleteFile(RecentFragment recentFragment) {
        File file = new File(recentFragment.arrList1.get(recentFragment.selectedPosition).getSongPath());
        // A file that no longer exists only produces a toast.
        if (!file.exists()) {
            recentFragment.ShowToast(recentFragment.requireActivity(), recentFragment.getString(R.string.delete_file_not_exist));
        } else if (Build.VERSION.SDK_INT >= 30) {
            ArrayList arrayList = new ArrayList();
            Uri uriFromPath = CursorHelper.getUriFromPath(file.getAbsolutePath(), recentFragment.requireActivity());
            arrayList.add(uriFromPath);
            try {
                PendingIntent createDeleteRequest = MediaStore.createDeleteRequest(recentFragment.requireActivity().getContentResolver(), arrayList);
                recentFragment.startIntentSenderForResult(createDeleteRequest.getIntentSender(), 10000, null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            // Below API 30 a confirmation dialog passes the fragment and the file to
            // DeleteVideoFileListener.
            AlertDialog.Builder builder = new AlertDialog.Builder(recentFragment.getContext(), R.style.AlertDialogTheme);
            builder.setMessage("Are you sure you want to delete this file?");
            builder.setPositiveButton("Delete", new DeleteVideoFileListener(recentFragment, file));
            builder.setNegativeButton(android.R.string.no, new CancelDialogListener());
            builder.show();
        }
    }

    /**
     * action selects the step: "remove" drops the item at position, "removeAll" clears the whole
     * list. Any other value only runs the empty-state check and dismisses.
     */
    public final void showRemoveDialog(int position, String action) {
        // A new dialog is built on each call; it can be cancelled, and the cancel text dismisses
        // it with nothing changed.
        Dialog dialog = new Dialog(getContext());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.dialog_remove);
        dialog.setCancelable(true);

        ((TextView) dialog.findViewById(R.id.txt_cancel)).setOnClickListener(new DismissClickListener(dialog));

        ((TextView) dialog.findViewById(R.id.txt_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean removedLatest = false;
                if (action.equalsIgnoreCase("remove")) {
                    VideoModel latestVideo = ((BaseMediaActivity) requireActivity()).getLatestVideo(requireActivity(), "prefLatestPlay");

                    // Removing the current latest play clears that key and posts "RemoveLastPlay";
                    // removedLatest remembers this for the step below.
                    if (latestVideo != null && arrList1.get(position).getSongPath().equalsIgnoreCase(latestVideo.getSongPath())) {
                        ((BaseMediaActivity) requireActivity()).removePrefsByKey(requireActivity(), "prefLatestPlay");
                        EventBus.getDefault().post(new MessageEvent("RemoveLastPlay", ""));
                        removedLatest = true;
                    }

                    // position indexes arrList1 and must be in range; the adapter is refreshed
                    // straight after the removal.
                    arrList1.remove(position);
                    filterableVideoAdapter.notifyDataSetChanged();

                    if (arrList1.size() <= 0) {
                        ShowToast(getContext(), "No Video Found");
                    } else {
                        ShowToast(getContext(), "Video Remove Successfully");
                    }

                    // Items with typeVal 2 are left out of the saved list, so [A(0), X(2), B(0)]
                    // is saved as [A, B].
                    ArrayList<VideoModel> arrayList = new ArrayList<>();
                    for (int index = 0; index < arrList1.size(); index++) {
                        if (arrList1.get(index).getTypeVal() != 2) {
                            arrayList.add(arrList1.get(index));
                        }
                    }

                    BaseMediaActivity.setRecentVideoList(requireActivity(), "prefRecentVideoList", arrayList);

                    // With removedLatest set and items left, the first item of arrList1 becomes
                    // the new latest play, and PostLoadLastPlayTask is posted after 20 ms.
                    if (removedLatest && arrList1.size() > 0) {
                        BaseMediaActivity.setLatestVideo(requireActivity(), "prefLatestPlay", arrList1.get(0));
                        new Handler(Looper.getMainLooper()).postDelayed(new PostLoadLastPlayTask(), 20);
                    }
                } else if (action.equalsIgnoreCase("removeAll")) {
                    // The toast uses the size before clearing, so a non-empty list reports
                    // success.
                    if (arrList1.size() <= 0) {
                        ShowToast(getContext(), "No Video Found");
                    } else {
                        ShowToast(getContext(), "Video Remove Successfully");
                    }

                    arrList1.clear();

                    // The cleared arrList1 itself is saved, which stores an empty list, and the
                    // latest-play key is removed in every removeAll.
                    BaseMediaActivity.setRecentVideoList(requireActivity(), "prefRecentVideoList", arrList1);
                    ((BaseMediaActivity) requireActivity()).removePrefsByKey(requireActivity(), "prefLatestPlay");
                    EventBus.getDefault().post(new MessageEvent("RemoveLastPlay", ""));
                }

                // An emptied list switches to the empty state.
                new Handler(Looper.getMainLooper()).post(() -> {
                    // The check runs after this click handler returns and the dialog is dismissed.
                    if (arrList1.size() <= 0) {
                        rvRecent.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                    }
                });

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * With no threadMode given, EventBus calls this on the posting thread, so the view changes
     * here rely on events being posted from the main thread. Names are matched ignoring case, and
     * unknown names do nothing.
     */
    @Subscribe
    public void OnMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.name.equalsIgnoreCase("RefreshRecent")) {
            // "RefreshRecent" builds the layout manager and adapter again first, so a changed
            // "prefViewAs" takes effect, then reloads the data.
            recyclerView();
            arrList1.clear();
            arrList1.addAll(BaseMediaActivity.getRecentVideoList(requireActivity(), "prefRecentVideoList"));

            if (arrList1.size() > 0) {
                rvRecent.setVisibility(View.VISIBLE);
                llNoData.setVisibility(View.GONE);
                updateRecentList();
                filterableVideoAdapter.notifyDataSetChanged();
            } else {
                rvRecent.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            }
        } else if (messageEvent.name.equalsIgnoreCase("DeleteRecent")) {
            // "DeleteRecent" runs the full load again, replacing both lists and the adapter.
            loadRecentVideos();
        } else if (messageEvent.name.equalsIgnoreCase("RenameRecent") || messageEvent.name.equalsIgnoreCase("loadLastPlay") || messageEvent.name.equalsIgnoreCase("Refresh")) {
            // These three names reload the data into the existing lists and adapter without
            // rebuilding the layout.
            arrList1.clear();
            arrList1.addAll(BaseMediaActivity.getRecentVideoList(requireActivity(), "prefRecentVideoList"));

            if (arrList1.size() > 0) {
                rvRecent.setVisibility(View.VISIBLE);
                llNoData.setVisibility(View.GONE);
                updateRecentList();
                filterableVideoAdapter.notifyDataSetChanged();
            } else {
                rvRecent.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            }
        } else if (messageEvent.name.equalsIgnoreCase("ActionMenuRemoveAll")) {
            // "ActionMenuRemoveAll" opens the dialog only for a non-empty list; the removeAll
            // action ignores the 0 passed as position.
            if (arrList1.size() == 0) {
                ShowToast(getContext(), "No Video Found");
            } else {
                showRemoveDialog(0, "removeAll");
            }
        }
    }

    /**
     * Needs view from onCreateView. Finds the views, loads arrList1, builds the adapter and sets
     * up pull-to-refresh.
     */
    public final void loadRecentVideos() {
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        llNoData = view.findViewById(R.id.llNoData);
        rvRecent = view.findViewById(R.id.rvRecent);
        rlMainContainer = view.findViewById(R.id.rlMainContainer);
        swipeRefreshLayout.setRefreshing(true);
        // New lists are created before recyclerView, so the new adapter is built on them; swapping
        // this order would leave the adapter on the old lists.
        arrList1 = new ArrayList<>();
        arrList2 = new ArrayList<>();
        arrList1.addAll(BaseMediaActivity.getRecentVideoList(requireActivity(), "prefRecentVideoList"));
        recyclerView();
        if (arrList1.size() > 0) {
            rvRecent.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
            updateRecentList();
            filterableVideoAdapter.notifyDataSetChanged();
        } else {
            rvRecent.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        }

        // The spinner is set and cleared within this call, because the stored list is read
        // synchronously.
        swipeRefreshLayout.setRefreshing(false);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // The listener keeps the SwipeRefreshLayout found above and passes it to
            // refreshRecentVideos.
            private final SwipeRefreshLayout refreshLayout = swipeRefreshLayout;

            @Override
            public final void onRefresh() {
                RecentFragment.this.refreshRecentVideos(this.refreshLayout);
            }
        });
    }

    /**
     * Reloads in place, as the event handlers do, without rebuilding the adapter, and then clears
     * the spinner.
     */
    private void refreshRecentVideos(SwipeRefreshLayout refreshLayout) {
        refreshLayout.setRefreshing(true);
        arrList1.clear();
        arrList1.addAll(BaseMediaActivity.getRecentVideoList(requireActivity(), "prefRecentVideoList"));
        if (arrList1.size() > 0) {
            rvRecent.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
            updateRecentList();
            filterableVideoAdapter.notifyDataSetChanged();
        } else {
            rvRecent.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        }
        refreshLayout.setRefreshing(false);
    }

    /**
     * Inflates custom_toast and shows it for Toast.LENGTH_LONG; because it uses getActivity(), the
     * fragment must be attached, including when the delayed posts call it.
     */
    public final void ShowToast(Context context, String str) {
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.custom_toast, (ViewGroup) getActivity().findViewById(R.id.rel_toast));
        ((TextView) inflate.findViewById(com.google.android.material.R.id.text)).setText(str);
        Toast toast = new Toast(getActivity());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(inflate);
        toast.show();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The scanner connection must exist before any rename, since renameFile connects it below
        // API 30.
        mediaScannerConnection = new MediaScannerConnection(requireActivity(), this);
        loadRecentVideos();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept in view so that loadRecentVideos can find its children later.
        view = inflater.inflate(R.layout.fragment_recent, container, false);
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onStart.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onItemClick(VideoModel item) {
        // selectedPosition becomes the first arrList1 index whose path matches ignoring case; with
        // no match it keeps its old value.
        int i = 0;
        for (int i2 = 0; i2 < arrList1.size(); i2++) {
            if (arrList1.get(i2).getSongPath() != null && arrList1.get(i2).getSongPath().equalsIgnoreCase(item.getSongPath())) {
                selectedPosition = i2;
                break;
            }
        }

        VideoPlayerActivity.whereFrom = 3;
        int index = 0;
        try {
            // In arrList2 the last exact path match wins. index stays 0 with no match, and an
            // exception, such as from a null path, is printed and keeps the index found so far.
            for (; i < arrList2.size(); i++) {
                if (arrList2.get(i).getSongPath().equals(arrList1.get(selectedPosition).getSongPath())) {
                    index = i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((BaseMediaActivity) requireActivity()).playVideo(getActivity(), index, arrList2, arrList2.get(index), "recentPlay", "");
    }

    @Override
    public final void onMoreClick(VideoModel item, View adapterPosition) {
        // The item is selected the same way as in onItemClick, before the action sheet opens.
        for (int i = 0; i < arrList1.size(); i++) {
            if (arrList1.get(i).getSongPath() != null && arrList1.get(i).getSongPath().equalsIgnoreCase(item.getSongPath())) {
                selectedPosition = i;
                break;
            }
        }

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireActivity(), R.style.dialog_theme);
        bottomSheetDialog.setContentView(R.layout.dialog_bottom_video);
        bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));

        // While the activity is finishing the sheet is not shown, but the handlers below are still
        // attached.
        if (!requireActivity().isFinishing()) {
            bottomSheetDialog.show();
        }

        RelativeLayout rel_play = bottomSheetDialog.findViewById(R.id.rel_play);
        RelativeLayout rel_share = bottomSheetDialog.findViewById(R.id.rel_share);
        RelativeLayout rel_rename = bottomSheetDialog.findViewById(R.id.rel_rename);
        RelativeLayout rel_delete = bottomSheetDialog.findViewById(R.id.rel_delete);
        RelativeLayout rel_detail = bottomSheetDialog.findViewById(R.id.rel_detail);
        RelativeLayout rel_remove = bottomSheetDialog.findViewById(R.id.rel_remove);

        // The remove row is made visible on this screen.
        rel_remove.setVisibility(View.VISIBLE);
        // Each handler gets this fragment and the sheet; the chosen item is already recorded in
        // selectedPosition.
        rel_play.setOnClickListener(new PlayRecentVideoListener(this, bottomSheetDialog));
        rel_remove.setOnClickListener(new RemoveVideoOrWarnListener(this, bottomSheetDialog));
        rel_rename.setOnClickListener(new RenameDialogClickListener(this, bottomSheetDialog));
        rel_detail.setOnClickListener(new DeleteVideoConfirmListener(this, bottomSheetDialog));
        rel_share.setOnClickListener(new ShareVideoClickListener(this, bottomSheetDialog));
        rel_delete.setOnClickListener(new DeleteClickListener(this, bottomSheetDialog));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The list is reloaded only while AppConfig.isDownloading, isScanned or isPaused is set,
        // and otherwise resuming changes nothing; exceptions are printed, not rethrown.
        if (AppConfig.isDownloading || AppConfig.isScanned || AppConfig.isPaused) {
            try {
                arrList1.clear();
                arrList1.addAll(BaseMediaActivity.getRecentVideoList(requireActivity(), "prefRecentVideoList"));
                if (arrList1.size() > 0) {
                    rvRecent.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                    updateRecentList();
                    filterableVideoAdapter.notifyDataSetChanged();
                } else {
                    rvRecent.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }
                filterableVideoAdapter.notifyDataSetChanged();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // register runs only when isRegistered(this) returns false, so repeated onStart calls do not
        // reach it twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
