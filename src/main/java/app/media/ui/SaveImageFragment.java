/*
 * Lists the files in AppConfig.photoDir in a one-column RecyclerView and shows a text message when
 * the folder is missing or empty. loadImages rebuilds the list and adapter from scratch. It runs
 * on view creation, on a handler message whose what is 1, on resume after AppConfig.isMuted was
 * set, and whenever the fragment becomes visible to the user. The list, adapter, empty text and
 * handler are static, so they are shared across instances and replaced by whichever instance
 * loaded last.
 */
package app.media.ui;

import app.util.Utils2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig;

import com.zenlavex.hdplayer.mp4player.MyApp;
import com.zenlavex.hdplayer.mp4player.R;
import com.yandex.metrica.YandexMetrica;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.qualevik.QualeVikAdapter;

import app.model.MediaItem2;

import app.comparator.FileComparator;

@SuppressLint("WrongConstant")
public class SaveImageFragment extends Fragment {
    // view and viewgroup
    public RecyclerView recyclerView;

    public static TextView emptyText;

    // vars
    public static ArrayList<MediaItem2> imageList;
    public static QualeVikAdapter imageAdapter;

    // reloads the list when a message with what == 1 arrives
    public static Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_save_image, container, false);

        recyclerView = view.findViewById(R.id.rv_status);
        emptyText = view.findViewById(R.id.textView);
        recyclerView.setHasFixedSize(true);

        // Replaces the static handler with one that has a callback; it checks what before clearing
        // it, and returning false lets the handler's own handleMessage run as well.
        handler = new Handler(message -> {
            if (message.what == 1) {
                message.what = 0;
                loadImages();
            }
            return false;
        });

        // load the saved images from the photo folder
        loadImages();

        Log.d("video_music_player--", "save_img_frg_onCreateView");
        Utils2.logAnalyticsEvent(MyApp.analytics, "save_img_frg_onCreateView", "save_img_frg_onCreateView");

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("video_music_player--", "save_img_frg_onResume");
        Utils2.logAnalyticsEvent(MyApp.analytics, "save_img_frg_onResume", "save_img_frg_onResume");
        if (AppConfig.isMuted) {
            // Cleared before loading, so each time the flag is set it causes one reload.
            AppConfig.isMuted = false;
            loadImages();
        }
    }

    @SuppressLint("StaticFieldLeak")
    public void loadImages() {
        Log.d("video_music_player--", "save_img_frg_load_data");
        MyApp.analytics.logEvent("save_img_frg_load_data", new Bundle());
        YandexMetrica.reportEvent("save_img_frg_load_data");

        imageList = new ArrayList<>();
        final File imgFile = new File(AppConfig.photoDir);

        if (imgFile.exists()) {

            // listFiles returns null when the path is not a directory or cannot be read; the empty
            // array lets the sort and loop below run with zero entries.
            final File[] listed = imgFile.listFiles();
            final File[] filesArr = listed != null ? listed : new File[0];

            String[] path = new String[1];
            path[0] = "";

            // Entries follow FileComparator.INSTANCE; the adapter shows them in this order.
            Arrays.sort(filesArr, FileComparator.INSTANCE);

            for (int i = 0; i < filesArr.length; i++) {
                // Joined by plain concatenation, so AppConfig.photoDir must end with a path
                // separator, as with a directory ending in / followed by a.jpg.
                path[0] = AppConfig.photoDir + filesArr[i].getName();
                imageList.add(new MediaItem2(path[0], filesArr[i].getName(), 0));
            }

            // Equivalent to an isEmpty check: the directory exists but holds no entries.
            if (imageList.toArray().length <= 0) {
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText("Image List Empty.....");
            } else {
                emptyText.setVisibility(View.GONE);
            }
            // A new adapter is built on every load rather than notifying the old one.
            imageAdapter = new QualeVikAdapter(getActivity(), imageList);
            recyclerView.setAdapter(imageAdapter);

            // A span count of 1 gives a single column.
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        } else {
            // A missing directory shows the message and leaves recyclerView's adapter as it was.
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("Image List Empty.....");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                loadImages();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
