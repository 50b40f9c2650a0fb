/*
 * Lists the files in AppConfig.videoDownloadDir as a one-column list, skipping names that end in
 * image extensions. onCreateView binds the views and asks the media scanner to scan the directory,
 * then loads the list. Loading also happens when the fragment becomes user-visible, and on resume
 * when the shared AppConfig.isShuffled flag is set. Each load builds a new item list and a new
 * SavedVideoAdapter rather than updating the old one.
 */
package app.media.ui;

import app.util.Utils2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.hdplayer.mp4player.MyApp;
import com.zenlavex.hdplayer.mp4player.R;
import com.yandex.metrica.YandexMetrica;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.qualevik.SavedVideoAdapter;

import app.model.MediaItem2;

import app.comparator.FileComparator;

import app.config.AppConfig;

public class SavedVideosFragment extends Fragment {

    public ArrayList<MediaItem2> videoItems;
    public RecyclerView recyclerView;
    /**
     * Static and reassigned on every onCreateView, so it points at the most recently created view;
     * cleared when the view is destroyed.
     */
    public static TextView savedEmptyText;
    /**
     * The application singleton, used here to send the media-scanner broadcast.
     */
    public MyApp app;

    public SavedVideosFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_save_image, container, false);

        recyclerView = v.findViewById(R.id.rv_status);
        savedEmptyText = v.findViewById(R.id.textView);
        recyclerView.setHasFixedSize(true);
        app = MyApp.getInstance();

        // The directory's file URI is sent with the scan-file action so the system media index
        // picks up saved videos.
        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        Uri downloadDirUri = Uri.fromFile(new File(AppConfig.videoDownloadDir));
        mediaScanIntent.setData(downloadDirUri);
        app.sendBroadcast(mediaScanIntent);

        loadVideos();


        Log.d("video_music_player--", "save_video_frg_onCreateView");
        Utils2.logAnalyticsEvent(MyApp.analytics, "save_video_frg_onCreateView", "save_video_frg_onCreateView");
        return v;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        savedEmptyText = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("video_music_player--", "save_video_frg_onResume");
        Utils2.logAnalyticsEvent(MyApp.analytics, "save_video_frg_onResume", "save_video_frg_onResume");

        // The flag is cleared before reloading, so one set causes one reload.
        // StatusVideosFragment.onResume also clears this flag, so whichever fragment resumes first
        // consumes it.
        if (AppConfig.isShuffled) {
            AppConfig.isShuffled = false;
            loadVideos();

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {

            // Any exception from the load is caught and printed, so this visibility callback never
            // throws.
            try {
                loadVideos();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    @SuppressLint({"StaticFieldLeak", "WrongConstant"})
    public void loadVideos() {

        Log.d("video_music_player--", "save_video_frg_data_load");
        MyApp.analytics.logEvent("save_video_frg_data_load", new Bundle());
        YandexMetrica.reportEvent("save_video_frg_data_load");

        videoItems = new ArrayList<>();


        File targetDirector = new File(AppConfig.videoDownloadDir);

        // When the directory is missing, only the empty message is shown; the existing adapter and
        // layout manager are left as they were.
        if (!targetDirector.exists()) {

            savedEmptyText.setVisibility(View.VISIBLE);
            savedEmptyText.setText("Video List Empty.....");

        } else {


            File[] files = targetDirector.listFiles();
            // listFiles returns null for a non-directory or on an I/O error, and that case is
            // treated as an empty folder.
            if (files == null) {
                files = new File[0];
            }
            String uri[] = {""};


            // Sort order is whatever FileComparator.INSTANCE defines, applied before filtering.
            Arrays.sort(files, FileComparator.INSTANCE);


            for (int i = 0; i < files.length; i++) {
                // The suffix check is case-sensitive, and everything else is kept, subdirectories
                // included. For example, "clip.mp4" and "pic.JPG" are listed, but "pic.jpg" is
                // not.
                if (!files[i].getName().endsWith(".jpg") && !files[i].getName().endsWith(".png") && !files[i].getName().endsWith(".jpeg")) {

                    // No separator is inserted, so the path is the directory string followed
                    // directly by the name, for example ".../Videos/" + "clip.mp4".
                    uri[0] = AppConfig.videoDownloadDir + files[i].getName();

                    videoItems.add(new MediaItem2(uri[0], files[i].getName(), 0));


                }
            }

            if (videoItems.toArray().length <= 0) {

                savedEmptyText.setVisibility(View.VISIBLE);
                savedEmptyText.setText("Video List Empty.....");


            } else {
                savedEmptyText.setVisibility(View.GONE);
            }
            SavedVideoAdapter videoAdapter = new SavedVideoAdapter(getActivity(), videoItems);
            recyclerView.setAdapter(videoAdapter);
            // A grid with span 1 gives a single column.
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        }
    }
}
