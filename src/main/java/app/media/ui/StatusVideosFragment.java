/*
 * Lists status video files in a two-column grid with pull-to-refresh. On API 30 and later, it
 * reads the tree URI stored in DownloadFragment.wpFolderUri through DocumentFileCompat. Below API
 * 30, it reads a fixed folder under external storage directly, sorted by FileComparator. Loads
 * happen on view creation, on swipe, on a local "TAG_REFRESH_video" broadcast while resumed, and
 * on resume when shared AppConfig flags are set. The item list and adapter are static and replaced
 * on every load.
 */
package app.media.ui;

import app.util.Utils2;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lazygeniouz.dfc.file.DocumentFileCompat;
import com.zenlavex.hdplayer.mp4player.Download.Activity.Wp_Activity;
import com.zenlavex.hdplayer.mp4player.MyApp;
import com.zenlavex.hdplayer.mp4player.R;
import com.yandex.metrica.YandexMetrica;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.qualevik.DownloadAdapter;

import app.model.MediaItem2;

import app.comparator.FileComparator;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.config.AppConfig;

public class StatusVideosFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Static and replaced wholesale by each load, so readers see only the latest listing.
     */
    public static ArrayList<MediaItem2> videoItems;
    public RecyclerView recyclerView;
    public String folderPath;
    public TextView emptyText;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Static so onResume can notify whichever adapter the most recent load installed.
     */
    public static DownloadAdapter videoAdapter;

    public List<DocumentFileCompat> documentFiles;
    public StatusRefreshReceiver receiver;

    public StatusVideosFragment() {
        // Required empty public constructor
    }

    @SuppressLint("StaticFieldLeak")
    public void loadVideos() {


        Log.d("video_music_player--", "WP_video_frg_load_data");
        MyApp.analytics.logEvent("WP_video_frg_load_data", new Bundle());
        YandexMetrica.reportEvent("WP_video_frg_load_data");


        videoItems = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= 30) {


            // Relies on DownloadFragment having parsed a saved folder URI before the status screen
            // opened.
            DocumentFileCompat statusFolder = DocumentFileCompat.Companion.fromTreeUri(getContext(), DownloadFragment.wpFolderUri);


            boolean status = Wp_Activity.fallbackBannerShown;


            // Listed once per load, and the loop below indexes into this snapshot.
            documentFiles = statusFolder.listFiles();









            Log.d("Avi--", "size----------" + documentFiles.size());

            for (int i = 0; i < documentFiles.size(); i++) {

                // An exception while reading one entry's name or URI skips just that entry, and
                // the loop continues.
                try {

                    // Uses contains rather than a suffix check, so "a.mp4.tmp" is kept while any
                    // name containing ".nomedia" is dropped. No sort is applied on this path, so
                    // the order is the listing order.
                    if (documentFiles.get(i).getName().contains(".mp4") && !documentFiles.get(i).getName().contains(".nomedia")) {
                        // Items on this path carry a content Uri. The legacy path below builds
                        // them from a file path string instead.
                        videoItems.add(new MediaItem2(documentFiles.get(i).getUri(), documentFiles.get(i).getName()));
                        Log.d("wwwwwwwww", "uri---1111-------" + documentFiles.get(i).getUri());
                    }


                } catch (Exception e) {
                }
            }

            if (videoItems.toArray().length <= 0) {
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText("No Status Available \n Check Out some Status & come back again...");
            } else {
                emptyText.setVisibility(View.GONE);
            }

            videoAdapter = new DownloadAdapter(getActivity(), videoItems);
            recyclerView.setAdapter(videoAdapter);
            // A span of 2 lays the grid out in two columns.
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        } else {

            // This path is built from the external storage root and read with plain File access.
            folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses/";


            File targetDirector = new File(folderPath);

            // A missing folder shows the empty message and leaves the previous adapter in place.
            if (!(targetDirector.exists())) {

                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText("No Status Available \n Check Out some Status & come back again...");


            } else {

                File[] files = targetDirector.listFiles();
                if (files == null) {
                    files = new File[0];
                }
                String uri[] = {""};


                Arrays.sort(files, FileComparator.INSTANCE);

                for (int i = 0; i < files.length; i++) {
                    // The suffix match is case-sensitive, so "x.MP4" is skipped.
                    if (files[i].getName().endsWith(".mp4")) {

                        uri[0] = folderPath + files[i].getName();
                        videoItems.add(new MediaItem2(uri[0], files[i].getName(), 0));


                    }
                }

                if (videoItems.toArray().length <= 0) {

                    emptyText.setVisibility(View.VISIBLE);
                    emptyText.setText("No Status Available \n Check Out some Status & come back again...");


                } else {
                    emptyText.setVisibility(View.GONE);
                }


                videoAdapter = new DownloadAdapter(getActivity(), videoItems);
                recyclerView.setAdapter(videoAdapter);
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            }
        }
        // Reached after either branch, including the missing-folder case, so a swipe's spinner
        // stops once the load completes.
        swipeRefresh.setRefreshing(false);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_status_videos, container, false);

        recyclerView = v.findViewById(R.id.rv_status);

        swipeRefresh = v.findViewById(R.id.contentView);
        // The fragment is its own refresh listener, so a swipe calls onRefresh, which calls
        // loadVideos.
        swipeRefresh.setOnRefreshListener(this);
        emptyText = v.findViewById(R.id.textView);

        recyclerView.setHasFixedSize(true);

        // Must run after the three views are bound, because loadVideos writes to emptyText,
        // recyclerView and swipeRefresh.
        loadVideos();


        Log.d("video_music_player--", "WP_video_frg_onCreateView");
        Utils2.logAnalyticsEvent(MyApp.analytics, "WP_video_frg_onCreateView", "WP_video_frg_onCreateView");

        return v;
    }


    @Override
    public void onResume() {
        super.onResume();

        Log.d("wwwwwwwww", "click-------" + AppConfig.isLooping);

        Log.d("wwwwwwwww", "click---1111----" + AppConfig.isShuffled);
        try {
            // Either flag triggers a full reload, but only isLooping is cleared here. While
            // isLandscape stays true, every resume reloads.
            if (AppConfig.isLooping || AppConfig.isLandscape) {
                loadVideos();

                if (videoAdapter != null) {
                    videoAdapter.notifyDataSetChanged();
                }
                AppConfig.isLooping = false;
            }

            // isSubtitleOn and isShuffled only redraw the current adapter without re-listing
            // files, and each is cleared after use.
            if (AppConfig.isSubtitleOn) {

                if (videoAdapter != null) {
                    videoAdapter.notifyDataSetChanged();
                }
                AppConfig.isSubtitleOn = false;
            }
            if (AppConfig.isShuffled) {

                if (videoAdapter != null) {
                    videoAdapter.notifyDataSetChanged();
                }
                AppConfig.isShuffled = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("video_music_player--", "WP_video_frg_onResume");
        MyApp.analytics.logEvent("WP_video_frg_onResume", new Bundle());
        YandexMetrica.reportEvent("WP_video_frg_onResume");


        // Each onResume creates a new receiver instance and registers it until onPause.
        receiver = new StatusVideosFragment.StatusRefreshReceiver();
        // The action string must match the sender's exactly. Each matching broadcast received
        // between onResume and onPause triggers a reload.
        IntentFilter filter = new IntentFilter("TAG_REFRESH_video");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the instance created in the latest onResume, pairing each registration with
        // one removal.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }


    @Override
    public void onRefresh() {
        loadVideos();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * A non-static inner class so that onReceive can call the enclosing fragment's loadVideos.
     */
    public final class StatusRefreshReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            loadVideos();
        }
    }
}
