/*
 * Shows the music player's current queue as a drag-to-reorder list, under an adaptive banner ad
 * and a background picked from a saved theme preference. onCreate wires the views, requests the
 * banner, applies the theme and then starts loadQueueSongs. That task builds the adapter off the
 * UI thread and, back on it, attaches the adapter and the drag-sort helper. Each drag is applied
 * to the adapter and to MusicPlayerClass's queue so both keep the same order, and metadata changes
 * redraw the list once the adapter exists.
 */
package com.zenlavex.hdplayer.mp4player.Musicplayer.Musicfragments;

import app.util.Utils2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.zenlavex.hdplayer.mp4player.Activity.BaseMediaActivity;
import com.zenlavex.hdplayer.mp4player.Musicplayer.Classloaders.Loader_Queue;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicPlayerClass;
import com.zenlavex.hdplayer.mp4player.Musicplayer.Musicwidgets.DragSortRecycler;
import com.zenlavex.hdplayer.mp4player.Musicplayer.Musicwidgets.MainRecyclerViewClass;
import com.zenlavex.hdplayer.mp4player.Musicplayer.adapters.PlayingQueue_adapter;
import com.zenlavex.hdplayer.mp4player.Musicplayer.models.Song_Model;
import com.zenlavex.hdplayer.mp4player.MyApp;
import com.zenlavex.hdplayer.mp4player.R;

import app.config.AppConfig;

public class PlayingQueueActivity extends BaseMediaActivity {

    private String TAG = "PlayQueueActivity";
    private MainRecyclerViewClass recyclerView;
    private PlayingQueue_adapter mAdapter;

    /**
     * Static, so once set it stays true for the whole process: after one failed load anywhere,
     * later failures in any instance do not try the fallback unit again.
     */
    public static boolean native_error = false;
    private ImageView iv_back;
    public LinearLayout ll_banner;
    public TextView banner_txt;
    public RelativeLayout rel_main;
    /**
     * Static and reassigned on every onCreate, so it holds the value read by the most recent
     * instance.
     */
    public static SharedPreferences sharedPreferences;
    public static String themeName;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.d("video_music_player--", "PlayingQueueAct_backpress");
        Utils2.logAnalyticsEvent(MyApp.analytics,"PlayingQueueAct_backpress", "PlayingQueueAct_backpress");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_activity_queue);

        iv_back = findViewById(R.id.iv_back);
        rel_main = findViewById(R.id.rel_main);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ll_banner = findViewById(R.id.ll_banner);
        banner_txt= findViewById(R.id.banner_txt);
        Google_Adaptive_Banner(AppConfig.adBanner8);
        sharedPreferences =getSharedPreferences("shared_ppreferences", Context.MODE_PRIVATE);
        // A missing preference yields the string "null", which matches no branch below, so
        // rel_main keeps its layout background.
        themeName = sharedPreferences.getString("prefSyncFrequency3", "null");
        Log.d("Dev--1-", "theme------"+themeName);
        if(themeName.equals("theme1")) {
            rel_main.setBackgroundResource(R.drawable.theme_1_bg);
            setTheme(R.style.them_1);}
        else if(themeName.equals("theme2")) {
            setTheme(R.style.them_2);
            rel_main.setBackgroundResource(R.drawable.theme_2_bg);
        }
        else if(themeName.equals("theme3")){
            setTheme(R.style.them_3);
            rel_main.setBackgroundResource(R.drawable.theme_3_bg);
        }
        else if(themeName.equals("theme4")) {
            setTheme(R.style.them_4);
            rel_main.setBackgroundResource(R.drawable.theme_4_bg);
        }
        else if(themeName.equals("theme5")) {
            setTheme(R.style.them_5);
            rel_main.setBackgroundResource(R.drawable.theme_5_bg);
        }
        else if(themeName.equals("theme6")) {
            setTheme(R.style.them_6);
            rel_main.setBackgroundResource(R.drawable.theme_6_bg);
        }
        else if(themeName.equals("theme7")) {
            setTheme(R.style.them_7);
            rel_main.setBackgroundResource(R.drawable.theme_7_bg);
        }
        else if(themeName.equals("theme8")) {
            setTheme(R.style.them_8);
            rel_main.setBackgroundResource(R.drawable.theme_8_bg);
        }
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(null);
        // The list_empty1 view and its message stand in for the list while the adapter has no
        // songs.
        recyclerView.setEmptyView(this, findViewById(R.id.list_empty1), "No songs in queue");

        // The queue is read in the background, so mAdapter stays null until onPostExecute;
        // onMetaChanged checks for that.
        new loadQueueSongs().execute("");
        Log.d("video_music_player--", "PlayingQueueAct_oncreate");
        Utils2.logAnalyticsEvent(MyApp.analytics,"PlayingQueueAct_oncreate", "PlayingQueueAct_oncreate");

    }

    /**
     * Adds a new AdView to ll_banner on each call, so a fallback attempt adds a second view beside
     * the first.
     */
    public void Google_Adaptive_Banner(String id){

        AdView adView = new AdView(this);
        adView.setAdUnitId(id);
        ll_banner.addView(adView);

        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating",AppConfig.ratingCode);

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class,extras)
                .build();
        Display display = getWindowManager().getDefaultDisplay();



        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width from pixels to dp, which the adaptive size API expects; for
        // example 1080 px at density 2.625 gives 411.43, truncated to 411 dp.
        int adWidth = (int) (widthPixels / density);

        // The banner's height adapts to the full dp width and is capped at 100 dp.
        AdSize adSize = AdSize.getInlineAdaptiveBannerAdSize(adWidth, 100);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Clears the placeholder text in banner_txt once an ad fills the banner.
                banner_txt.setText("");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Retry once with the fallback banner unit
                if(!native_error) {
                    native_error = true;
                    Google_Adaptive_Banner(AppConfig.adBanner5);
                }
            }
        });
    }


    @Override
    public void onMetaChanged() {
        // Redraws every row so the playing-item state follows the new track; before the queue has
        // loaded there is nothing to refresh.
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    @Override
    public void restartLoader() {
    }

    @Override
    public void onPlaylistChanged() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // AppConfig.isFloating is true while this screen is paused and false while it is in the
        // foreground.
        AppConfig.isFloating = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppConfig.isFloating = false;
    }

    @SuppressLint("StaticFieldLeak")
    public class loadQueueSongs extends AsyncTask<String, Void, String> {
        private loadQueueSongs() {
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs off the UI thread, and the adapter is only handed to the RecyclerView later in
            // onPostExecute; the returned string is not used.
            mAdapter = new PlayingQueue_adapter(PlayingQueueActivity.this, Loader_Queue.getQueueSongs(PlayingQueueActivity.this));
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            recyclerView.setAdapter(mAdapter);
            DragSortRecycler dragSortRecycler = new DragSortRecycler();
            // Drags start only from the view with id reorder inside each row.
            dragSortRecycler.setViewHandleId(R.id.reorder);

            dragSortRecycler.setOnItemMovedListener(new DragSortRecycler.OnItemMovedListener() {
                @Override
                public void onItemMoved(int from, int to) {
                    Log.d("queue", "onItemMoved " + from + " to " + to);
                    // The song is read before it is removed, because removal shifts the later
                    // indices. Moving from 2 to 5 takes the song at 2, closes the gap, then
                    // inserts it at 5 in the shortened list.
                    Song_Model mtemp = mAdapter.getSongAt(from);
                    mAdapter.removeSongAt(from);
                    mAdapter.addSongTo(to, mtemp);
                    mAdapter.notifyDataSetChanged();
                    // Applies the same from/to move to the player's queue so playback order
                    // matches what the list shows.
                    MusicPlayerClass.moveQueueItem(from, to);
                }
            });
            // The helper is registered as a decoration, a touch listener and a scroll listener,
            // and all three are needed for drawing, dragging and auto-scrolling.
            recyclerView.addItemDecoration(dragSortRecycler);
            recyclerView.addOnItemTouchListener(dragSortRecycler);
            recyclerView.addOnScrollListener(dragSortRecycler.getScrollListener());

            // Opens the list at the song the adapter reports as currently playing.
            recyclerView.getLayoutManager().scrollToPosition(mAdapter.currentlyPlayingPosition);
        }
    }
}
