/*
 * Lists status pictures in a two-column grid and reloads them on view creation, on pull to
 * refresh, and when the fragment becomes visible. loadStatuses fills the static statusItems list,
 * reading a document tree on Android 11 and later or a fixed folder on external storage before
 * that. It then builds a new WallpaperPicturesAdapter over the list and toggles the empty-state
 * text. onResume checks flags in AppConfig, redraws the grid once for each one that is set and
 * clears it.
 */
package app.media.ui;

import app.util.TextBuilder;
import app.util.Utils2;

import androidx.documentfile.provider.DocumentFile;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.config.AppConfig;

import app.model.MediaItem2;

import app.qualevik.WallpaperPicturesAdapter;

import com.lazygeniouz.dfc.file.DocumentFileCompat;
import com.zenlavex.hdplayer.mp4player.Download.Activity.Wp_Activity;
import com.zenlavex.hdplayer.mp4player.MyApp;
import com.zenlavex.hdplayer.mp4player.R;
import com.yandex.metrica.YandexMetrica;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.comparator.FileComparator;

public class StatusPicsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public TextView emptyText;
    public WallpaperPicturesAdapter adapter;
    public String statusPath;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Static and replaced with a fresh list on each load, so it holds the latest result for every
     * instance of this fragment.
     */
    public static ArrayList<MediaItem2> statusItems;
    public RecyclerView recyclerView;
    public List<DocumentFileCompat> documentFiles;

    public StatusPicsFragment() {
    }

    @SuppressLint({"StaticFieldLeak", "ResourceType"})
    public final void loadStatuses() {
        Log.d("video_music_player--", "WP_img_frg_loadData");
        MyApp.analytics.logEvent("WP_img_frg_loadData", new Bundle());
        YandexMetrica.reportEvent("WP_img_frg_loadData");
        // A new list rather than clear(), so the previous adapter keeps its old list until it is
        // replaced below.
        statusItems = new ArrayList<>();

        // Android 11 and later read the children of the tree URI in the static
        // DownloadFragment.wpFolderUri instead of a file path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            DocumentFileCompat parentFile = DocumentFileCompat.Companion.fromTreeUri(getActivity(), DownloadFragment.wpFolderUri);

            boolean fallbackShown = Wp_Activity.fallbackBannerShown;
            documentFiles = parentFile.listFiles();

            for (int i = 0; i < documentFiles.size(); i++) {
                try {
                    // Uses contains, not endsWith, so a name like "a.mp4.jpg" is also skipped;
                    // gifs are kept here, unlike in the older branch.
                    if (!documentFiles.get(i).getName().contains(".mp4") && !documentFiles.get(i).getName().contains(".nomedia")) {
                        String filePath = String.valueOf(documentFiles.get(i).getUri());

                        File file = new File(filePath);
                        Log.d("Status--", "path----" + new File(String.valueOf(documentFiles.get(i).getUri())).getPath());

                        DocumentFile mediaInfoReader = DocumentFile.fromSingleUri(getActivity(), documentFiles.get(i).getUri());
                        // The stored path is the content URI string, and the display name comes
                        // from the document's own name.
                        statusItems.add(new MediaItem2(filePath, mediaInfoReader.getName(), 0));
                    }
                } catch (NullPointerException e) {
                    // A null name or reader on one entry lands here: a long custom toast with
                    // error_contact_dev is shown for that entry, and the loop goes on to the next.
                    getActivity();
                    String message = getString(R.string.error_contact_dev);

                    LayoutInflater inflater = getActivity().getLayoutInflater();
                    View layout = inflater.inflate(R.layout.custom_toast,
                            getActivity().findViewById(R.id.rel_toast));

                    // set a message
                    TextView text = (TextView) layout.findViewById(com.google.android.material.R.id.text);
                    text.setText(message);

                    Toast toast = new Toast(getActivity());
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                }

            }

            // Any item hides the hint; zero items show the "No Status Available" text.
            if (statusItems.toArray().length > 0) {
                emptyText.setVisibility(View.GONE);
            } else {
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText("No Status Available \n Check Out some Status & come back again...");
            }

            // A new adapter is made on each load; 2 is the grid's column count.
            adapter = new WallpaperPicturesAdapter(getActivity(), statusItems);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        } else {
            // Before Android 11 the status folder is a fixed path under the external storage root,
            // read with File APIs.
            statusPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses/";
            File file = new File(statusPath);

            if (file.exists()) {
                File[] files = file.listFiles();
                // listFiles returns null when the folder cannot be read, so the empty array keeps
                // the loop and the empty-text check working.
                if (files == null) {
                    files = new File[0];
                }
                String Path[] = {""};
                // Sorted before filtering, so items appear in FileComparator.INSTANCE.
                Arrays.sort(files, FileComparator.INSTANCE);

                // Add the files that are neither gifs nor videos
                for (int i = 0; i < files.length; i++) {

                    // The "gif" check has no dot, so any name ending in those letters is dropped;
                    // e.g. "a.jpg" stays while "b.gif" and "c.mp4" are dropped.
                    if (!files[i].getName().endsWith("gif")) {
                        if (!files[i].getName().endsWith(".mp4")) {
                            // statusPath already ends with a slash, so the name is appended
                            // without adding a separator.
                            Path[0] = statusPath + files[i].getName();
                            statusItems.add(new MediaItem2(Path[0], files[i].getName(), 0));
                        }
                    }

                }

                if (statusItems.toArray().length > 0) {
                    emptyText.setVisibility(View.GONE);
                } else {
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText.setText("No Status Available \n Check Out some Status & come back again...");
                }


                adapter = new WallpaperPicturesAdapter(getActivity(), statusItems);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            } else {
                // A missing folder only shows the hint; the adapter and the grid keep whatever the
                // previous load set.
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText("No Status Available \n Check Out some Status & come back again...");
            }
        }
        // Reached after either branch, ending a pull-to-refresh spinner; an exception thrown
        // earlier skips it.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.fragment_status_pics, viewGroup, false);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.rv_status);
        this.swipeRefresh = (SwipeRefreshLayout) inflate.findViewById(R.id.contentView);
        this.swipeRefresh.setOnRefreshListener(this);
        this.emptyText = (TextView) inflate.findViewById(R.id.textView);
        this.recyclerView.setHasFixedSize(true);

        // Runs only after recyclerView, swipeRefresh and emptyText are bound, since loadStatuses
        // writes to all three.
        this.loadStatuses();

        Log.d("video_music_player--", "WP_img_frg_onCreateView");
        Utils2.logAnalyticsEvent(MyApp.analytics, "WP_img_frg_onCreateView", "WP_img_frg_onCreateView");
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("video_music_player--", "WP_img_frg_onResume");
        Utils2.logAnalyticsEvent(MyApp.analytics, "WP_img_frg_onResume", "WP_img_frg_onResume");

        // Each flag forces a full grid redraw once and is then cleared; the null checks cover a
        // resume before any adapter exists.
        if (AppConfig.isDarkTheme) {
            AppConfig.isDarkTheme = false;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }

        if (AppConfig.isLocked) {
            Log.d("wwwwwwwww", TextBuilder.of("click--1111-----").append(AppConfig.isLocked).toString());
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            AppConfig.isLocked = false;
        }

        if (AppConfig.isMuted) {
            Log.d("wwwwwwwww", TextBuilder.of("click--1111-----").append(AppConfig.isLocked).toString());
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            AppConfig.isMuted = false;
        }


        try {
            if (AppConfig.isFullscreen) {

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                AppConfig.isFullscreen = false;


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onRefresh() {
        this.loadStatuses();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If this fires before onCreateView binds the views, loadStatuses throws and the catch
        // only prints it.
        if (isVisibleToUser) {
            try {
                loadStatuses();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
