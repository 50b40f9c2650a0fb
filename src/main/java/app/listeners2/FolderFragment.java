/*
 * Shows the device's video folders in a RecyclerView, as a list or a two-column grid depending on
 * the saved view preference. loadFolders asks MediaFacer for the folders and turns each into a
 * VideoModel carrying its path, thumbnail, name, date, video count and summed duration. It then
 * sorts them by the saved sort preferences and calls updateEmptyState, which appends a footer row
 * to short lists or swaps in the no-data layout. The folders list is shared by reference with
 * FolderAdapter, so it is edited in place and followed by notifyDataSetChanged. EventBus messages,
 * pull to refresh and a resume while downloading all trigger reloads.
 */
package app.listeners2;

import app.util.Utils2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.config.AppConfig;

import com.CodeBoy.MediaFacer.MediaFacer;
import com.CodeBoy.MediaFacer.VideoGet;
import com.CodeBoy.MediaFacer.mediaHolders.videoContent;
import com.CodeBoy.MediaFacer.mediaHolders.videoFolderContent;
import com.zenlavex.hdplayer.mp4player.Activity.MainActivity;
import com.zenlavex.hdplayer.mp4player.Activity.BaseMediaActivity;
import com.zenlavex.hdplayer.mp4player.Model.MessageEvent;
import com.zenlavex.hdplayer.mp4player.Model.VideoModel;
import com.zenlavex.hdplayer.mp4player.MyApp;
import com.zenlavex.hdplayer.mp4player.R;
import com.zenlavex.hdplayer.mp4player.helper.Utils;
import com.yandex.metrica.YandexMetrica;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.adapter.FolderAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@SuppressLint("WrongConstant")
public class FolderFragment extends Fragment {

    public static final int ZERO_VALUE;
    public FolderAdapter folderAdapter;
    public RecyclerView recyclerView;
    public View rootView;
    /**
     * Backing list handed to FolderAdapter; it is created once in onActivityCreated and afterwards
     * only cleared and refilled, so every adapter built over it sees the changes.
     */
    public ArrayList<VideoModel> folders;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayout noDataLayout;

    /**
     * Last value read from prefViewAs: 0 gives a list, 1 a two-column grid and anything else a
     * list; updateEmptyState also branches on it.
     */
    public int viewMode;

    static {
        ZERO_VALUE = 0;
    }

    /**
     * Reads the media store on the calling thread, then stops the refresh spinner.
     * updateEmptyState notifies the adapter only when folders exist, which is why callers notify
     * again afterwards.
     */
    public void loadFolders() {
        Log.d("video_music_player--", "folder_fetch_data");
        Utils2.logAnalyticsEvent(MyApp.analytics, "folder_fetch_data", "folder_fetch_data");

        // Cleared first so footer rows and folders from an earlier load do not remain.
        folders.clear();
        List<videoFolderContent> list = MediaFacer.withVideoContex(requireActivity())
                .getAbsoluteVideoFolders(VideoGet.externalContentUri, Utils.getSortByVideo(requireActivity()));
        for (int i = 0; i < list.size(); i++) {
            VideoModel songModel = new VideoModel();
            videoFolderContent mVideoFolder = list.get(i);
            songModel.setBoolean_selected(false);
            songModel.setVidBucketId(String.valueOf(mVideoFolder.getBucket_id()));
            songModel.setSongPath(mVideoFolder.getFolderPath());
            // The first video's path serves as the thumbnail, so each folder returned must hold at
            // least one video.
            songModel.setSongThumb(((videoContent) mVideoFolder.getVideoFiles().get(0)).getPath());
            songModel.setSongAlbum(mVideoFolder.getFolderName());
            songModel.setSongName(mVideoFolder.getFolderName());
            songModel.setDateAdded(mVideoFolder.getDate());
            songModel.setVidCount(mVideoFolder.getVideoFiles().size());
            // Total length of all the folder's videos; the duration comparators sort on this sum.
            int duration = 0;
            for (videoContent video : mVideoFolder.getVideoFiles()) {
                duration += video.getVideoDuration();
            }
            songModel.setSongDuration(duration);
            songModel.setVideoFiles1(mVideoFolder.getVideoFiles());
            // typeVal 1 marks a real folder row; updateEmptyState adds footer rows with typeVal 2,
            // and the RefreshFolder handler drops rows of type 0 and 2.
            songModel.setTypeVal(1);
            folders.add(songModel);
        }

        // prefFolderSortBy 2 sorts by duration, 3 by date and 4 by count. Reverse gives ascending
        // order, otherwise descending. Any other value orders by album A to Z, or Z to A when
        // reversed.
        int prefFolderSortBy = ((BaseMediaActivity) MainActivity.class.cast(requireActivity()))
                .getIntPrefs(requireActivity(), "prefFolderSortBy");
        boolean prefIsReverseAll = ((BaseMediaActivity) MainActivity.class.cast(requireActivity()))
                .getBooleanPrefs(requireActivity(), "prefIsReverseAll");

        // Example: with prefFolderSortBy 3 and prefIsReverseAll false, a folder dated 200 sorts
        // ahead of one dated 100.
        if (prefFolderSortBy == 2) {
            if (prefIsReverseAll) {
                Collections.sort(folders, new FolderDurationAscComparator());
            } else {
                Collections.sort(folders, new FolderDurationDescComparator());
            }
        } else if (prefFolderSortBy == 3) {
            if (prefIsReverseAll) {
                Collections.sort(folders, new FolderDateAscComparator());
            } else {
                Collections.sort(folders, new FolderDateDescComparator());
            }
        } else if (prefFolderSortBy == 4) {
            if (prefIsReverseAll) {
                Collections.sort(folders, new FolderCountAscComparator());
            } else {
                Collections.sort(folders, new FolderCountDescComparator());
            }
        } else if (prefIsReverseAll) {
            Collections.sort(folders, new FolderAlbumComparator());
        } else {
            // FolderAlbumComparator on its own yields Z to A, so wrapping it in reverseOrder is
            // what gives A to Z here.
            Collections.sort(folders, Collections.reverseOrder(new FolderAlbumComparator()));
        }

        // Runs after sorting, so a footer row it appends stays at the end.
        updateEmptyState();

        // Posted to the view's queue instead of called directly, so the spinner stops once the
        // current main-thread work has finished.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Must run after recyclerView and folders are assigned. Each call builds a new FolderAdapter
     * over folders and sets a new listener, replacing any earlier adapter.
     */
    public void setupViewMode() {
        viewMode = ((BaseMediaActivity) MainActivity.class.cast(requireActivity()))
                .getIntPrefs(requireActivity(), "prefViewAs");
        if (viewMode == 0) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            if (viewMode == 1) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    // footer rows (typeVal 2) span both columns
                    @Override
                    public int getSpanSize(int position) {
                        // Positions are looked up directly in folders, so this relies on the
                        // adapter showing folders one entry per position.
                        if (folders.get(position).getTypeVal() == 2) {
                            return 2;
                        }
                        return 1;
                    }
                });
                recyclerView.setLayoutManager(gridLayoutManager);
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            }
        }

        recyclerView.setHasFixedSize(true);
        folderAdapter = new FolderAdapter(requireActivity(), folders);
        recyclerView.setAdapter(folderAdapter);
        folderAdapter.listener = new VideosFragmentHost(this);
    }

    /**
     * Called by EventBus for each posted MessageEvent while this fragment is registered; names are
     * matched ignoring case, and any other name is ignored.
     */
    @Subscribe
    public void OnMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.name.equalsIgnoreCase("RefreshFolder")) {
            // Rebuilds the layout manager and adapter first, so a changed view preference takes
            // effect.
            setupViewMode();
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < folders.size(); i++) {
                // Drops footer rows (2) and rows of type 0 so updateEmptyState can add one fresh
                // footer. Example: 3 folders plus a footer become 3, and the new footer brings the
                // list back to 4.
                if (folders.get(i).getTypeVal() != 2 && folders.get(i).getTypeVal() != 0) {
                    arrayList.add(folders.get(i));
                }
            }
            folders.clear();
            folders.addAll(arrayList);
            updateEmptyState();
        } else if (messageEvent.name.equalsIgnoreCase("DeleteFolder") ||
                messageEvent.name.equalsIgnoreCase("ChangeSortByFolder")
                || messageEvent.name.equalsIgnoreCase("RenameFolder")
                || messageEvent.name.equalsIgnoreCase("Refresh")) {
            // Reloading clears and re-sorts the list, so deletions, renames and sort changes
            // appear; this notify also covers an empty result, where updateEmptyState does not
            // notify.
            loadFolders();
            folderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Switches between the list and the no-data layout. It may add to folders, so calling it twice
     * without first removing the footer leaves two footers.
     */
    public void updateEmptyState() {
        if (folders != null && folders.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            // Example: 4 folders gain a fifth entry, the footer; with 5 or more folders no footer
            // is added.
            if (folders.size() <= 4) {
                // a short list gets a footer row
                VideoModel res = new VideoModel();
                res.setTypeVal(2);
                folders.add(res);
            } else {
                if (this.viewMode == 1) {
                    ArrayList arrayList = new ArrayList();
                    for (int i = 0; i < folders.size(); i++) {
                        arrayList.add(folders.get(i));
                    }
                    folders.clear();
                    folders.addAll(arrayList);
                } else {
                    VideoModel folderHeaderModel = new VideoModel();
                    int size = folders.size() / 4;
                    int i2 = size * 4;
                    if (i2 == folders.size()) {
                        i2 -= 4;
                    }
                    while (i2 > 4) {
                        VideoModel folderHeaderModel2 = new VideoModel();
                        i2 -= 4;
                    }
                }
            }
            // Only the non-empty path notifies; the empty path just swaps visibility.
            folderAdapter.notifyDataSetChanged();
            return;
        }
        recyclerView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates here; the child views are looked up later, in onActivityCreated, through
        // rootView.
        View inflate = inflater.inflate(R.layout.fragment_folders, container, false);
        rootView = inflate;
        return inflate;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        swipeRefresh = rootView.findViewById(R.id.swipeRefreshLayout);
        recyclerView = rootView.findViewById(R.id.rvFolder);
        noDataLayout = rootView.findViewById(R.id.llNoData);
        // Created before setupViewMode because the adapter and the span lookup both read this
        // list.
        folders = new ArrayList();
        setupViewMode();
        // ShowRefreshingTask is posted at once, while ReloadTask runs 1000 ms later on the main
        // looper.
        swipeRefresh.post(new ShowRefreshingTask(FolderFragment.this));
        new Handler(Looper.getMainLooper()).postDelayed(new ReloadTask(FolderFragment.this), 1000);
        swipeRefresh.setOnRefreshListener(new VideoRefreshListener(FolderFragment.this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onStart; since unregistering waits until onDestroy,
        // events still arrive while the fragment is stopped.
        EventBus.getDefault().unregister(FolderFragment.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("video_music_player--", "folder_onResume");
        MyApp.analytics.logEvent("folder_onResume", new Bundle());
        YandexMetrica.reportEvent("folder_onResume");
        Log.d("Jordan-----", "data----------" + AppConfig.isDownloading);
        // AppConfig.isDownloading is read here but not reset, so every resume while it stays true
        // reloads the folders.
        if (AppConfig.isDownloading) {
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(true);
            }
            loadFolders();
            folderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Checked because onStart runs again after each stop, and EventBus throws when a
        // subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The adapter's listener; a folder tap reaches this fragment through it.
     */
    public static final class VideosFragmentHost implements FolderAdapter.FolderListener {
        public final FolderFragment folderFragment;

        public VideosFragmentHost(FolderFragment folderFragment) {
            this.folderFragment = folderFragment;
        }
    }
}
