/*
 * Shows one album's detail screen: it reads an album id from the launching intent, loads that
 * album and its songs, fills a header and a song list, and tints the play button with a colour
 * taken from the album art. onCreate applies the saved theme, starts a banner ad, finds the views,
 * fetches the album, then calls setAlbumart and setUpEverything, which both read the album and so
 * must come after that fetch. The floating button plays all song ids held by the list's adapter
 * and opens the now-playing screen. Menu items queue the songs, add them to a playlist, open the
 * artist, or store a sort order and re-read the songs on a background thread. onResume sends the
 * user to a permission screen and closes this one whenever storage access is missing.
 */
package com.zenlavex.hdplayer.mp4player.Musicplayer.activities;


import app.util.UiHelpers;

import app.util.Utils2;

import androidx.core.content.ContextCompat;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Transition;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zenlavex.hdplayer.mp4player.Activity.Permission_Activity;
import com.zenlavex.hdplayer.mp4player.Musicplayer.Alertdialogs.AddMusicPlaylist;
import com.zenlavex.hdplayer.mp4player.Musicplayer.Classloaders.Loader_AlbumSong;
import com.zenlavex.hdplayer.mp4player.Musicplayer.Classloaders.loader_Album;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicPlayerClass;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicutilsClass.CLickBtnUtils;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicutilsClass.FabAnimUtils;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicutilsClass.HelpersCLass;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicutilsClass.ImageUtils;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicutilsClass.MusicUtils;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicutilsClass.MusicUtilsCLass;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicutilsClass.PreferencesUtility;
import com.zenlavex.hdplayer.mp4player.Musicplayer.Musicwidgets.RecycledeviderItem;
import com.zenlavex.hdplayer.mp4player.Musicplayer.adapters.AlbumSongs_adapter;
import com.zenlavex.hdplayer.mp4player.Musicplayer.listeners.SimplelTransitionListener;
import com.zenlavex.hdplayer.mp4player.Musicplayer.models.Album_Model;
import com.zenlavex.hdplayer.mp4player.Musicplayer.models.Song_Model;
import com.zenlavex.hdplayer.mp4player.MyApp;
import com.zenlavex.hdplayer.mp4player.R;
import com.yandex.metrica.YandexMetrica;

import java.util.ArrayList;

import app.config.AppConfig;

import palette.ColorPalette;

import theme.ThemeConfig;

public class Music_AlbumDetailActivity extends AppCompatActivity
{
    /**
     * Placeholder text in the banner area, cleared by the ad listener once an ad has loaded.
     */
    public TextView banner_txt;
    public LinearLayout ll_banner;
    /**
     * Static, so it is shared by every instance of this activity. Once one banner load has failed
     * it stays true, and later failures no longer trigger the fallback ad unit.
     */
    public static boolean native_error = false;

    private   final String TAG = "AlbumDetailAct";
    /**
     * Stays -1 only until onCreate reads the album_id extra, which becomes 0 if the extra is
     * absent.
     */
    private   long albumID = -1;
    /**
     * Set to true in the album art failure callback.
     */
    private   boolean loadFailed = false;
    /**
     * -1 marks that no palette colour was found, and onGenerated tests for it. A swatch whose rgb
     * is exactly opaque white (also -1 as an int) therefore takes the theme-colour branch.
     */
    private   int primaryColor = -1;
    private PreferencesUtility mPreferences;
    /**
     * Same object as context, typed as AppCompatActivity so the add-to-playlist dialog can use its
     * support fragment manager.
     */
    private   AppCompatActivity mContext;
    /**
     * Fetched in onCreate. The header text, the album art lookup and the go-to-artist menu item
     * all read it.
     */
    private   Album_Model album;
    /**
     * Created in setUpAlbumSongs. The queue, playlist and reload paths use it, so they depend on
     * setUpEverything having run in onCreate.
     */
    private   AlbumSongs_adapter mAdapter;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private ImageView albumArt;
    private ImageView artistArt;
    private TextView albumTitle;
    private TextView albumDetails;
    private FloatingActionButton fab;
    public ImageView img_back;
    public RelativeLayout rel_main;
    /**
     * Saved theme name, read from the prefSyncFrequency3 key. The string "null" is the default and
     * means no theme was chosen.
     */
    public  String themeName;
    public   SharedPreferences sharedPreferences;
    public   int random_no = 0;

    private Context context;



    /* Fills in the album title and the artist / song count / year line */
    private void setAlbumDetails() {

        Log.e( "video_music_player--","setAlbumDetails");
        MyApp.analytics.logEvent("setAlbumDetails",  new Bundle());
        YandexMetrica.reportEvent("setAlbumDetails");

        // Builds the song-count label from the Nsongs plurals resource, so the wording follows
        // album.songCount.
        String songCount = MusicUtilsCLass.makeLabel(getApplicationContext(),
                R.plurals.Nsongs, album.songCount);
        // A year of 0 counts as unknown and adds nothing. A year of 1998 adds " - 1998".
        String artistDetails = album.year != 0 ?
                " - " + album.year

                : "";
        albumTitle.setText(album.title);
        // Joins the artist name, a separator, the count label and the optional year, in that
        // order, into the details line.
        albumDetails.setText(UiHelpers.appendFourAndGet(new StringBuilder(), album.artistName, " - ", songCount, artistDetails));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.d( "video_music_player--","AlbumDetailAct_backpress");
        Utils2.logAnalyticsEvent(MyApp.analytics, "ArtistDetailAct_backpress", "ArtistDetailAct_backpress");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);



        // The theme has to be applied before setContentView so that the inflated views resolve its
        // attributes. A name outside the listed values keeps the activity's default theme.
        sharedPreferences = getSharedPreferences("shared_ppreferences", Context.MODE_PRIVATE);
        themeName = sharedPreferences.getString("prefSyncFrequency3", "null");
        if (themeName.equals("null")) {
            setTheme(R.style.them_0);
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
        } else if (themeName.equals("theme10")) {
            setTheme(R.style.them_10);
        } else if (themeName.equals("theme11")) {
            setTheme(R.style.them_11);
        } else if (themeName.equals("theme12")) {
            setTheme(R.style.them_12);
        }

        // The layout is inflated here, and every findViewById below depends on it.
        setContentView(R.layout.music_activity_album_detail);

        ll_banner = findViewById(R.id.ll_banner);
        banner_txt = findViewById(R.id.banner_txt);

        // Called right after ll_banner is found, because the method adds its AdView into that
        // layout. Failures retry from the ad listener.
        Google_Adaptive_Banner(AppConfig.adBanner7);

        context = this;
        mContext = this;
        mPreferences = PreferencesUtility.getInstance(this);


        img_back = findViewById(R.id.img_back);
        rel_main = findViewById(R.id.rel_main);

        // A second pass over the same preference that sets the root background. The default case
        // uses a plain colour. theme1 to theme8 use a drawable and call setTheme again, while
        // theme10 to theme12 only change the background.
        sharedPreferences = getSharedPreferences("shared_ppreferences", Context.MODE_PRIVATE);
        themeName = sharedPreferences.getString("prefSyncFrequency3", "null");
        if (themeName.equals("null")) {
            rel_main.setBackgroundColor(getResources().getColor(R.color.theme_color));
        } else if (themeName.equals("theme1")) {
            rel_main.setBackgroundResource(R.drawable.theme_1_bg);
            Music_AlbumDetailActivity.this.setTheme(R.style.them_1);
        } else if (themeName.equals("theme2")) {
            rel_main.setBackgroundResource(R.drawable.theme_2_bg);
            Music_AlbumDetailActivity.this.setTheme(R.style.them_2);
        } else if (themeName.equals("theme3")) {
            rel_main.setBackgroundResource(R.drawable.theme_3_bg);
            Music_AlbumDetailActivity.this.setTheme(R.style.them_3);
        } else if (themeName.equals("theme4")) {
            rel_main.setBackgroundResource(R.drawable.theme_4_bg);
            Music_AlbumDetailActivity.this.setTheme(R.style.them_4);
        } else if (themeName.equals("theme5")) {
            rel_main.setBackgroundResource(R.drawable.theme_5_bg);
            Music_AlbumDetailActivity.this.setTheme(R.style.them_5);
        } else if (themeName.equals("theme6")) {
            rel_main.setBackgroundResource(R.drawable.theme_6_bg);
            Music_AlbumDetailActivity.this.setTheme(R.style.them_6);
        } else if (themeName.equals("theme7")) {
            rel_main.setBackgroundResource(R.drawable.theme_7_bg);
            Music_AlbumDetailActivity.this.setTheme(R.style.them_7);
        } else if (themeName.equals("theme8")) {
            rel_main.setBackgroundResource(R.drawable.theme_8_bg);
            Music_AlbumDetailActivity.this.setTheme(R.style.them_8);
        }
        else if (themeName.equals("theme10")) {
            rel_main.setBackgroundResource(R.drawable.theme_plan_1_bg);
        } else if (themeName.equals("theme11")) {
            rel_main.setBackgroundResource(R.drawable.theme_plan_2_bg);
        } else if (themeName.equals("theme12")) {
            rel_main.setBackgroundResource(R.drawable.theme_plan_3_bg);
        }

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Get intent extras
        albumID = getIntent().getLongExtra("album_id", 0);
        // Views
        toolbar = findViewById(R.id.toolbar);
        // Makes the toolbar the action bar, so the menu built in onCreateOptionsMenu appears
        // there.
        setSupportActionBar(toolbar);
        albumArt = findViewById(R.id.album_art);
        artistArt = findViewById(R.id.artist_art);

        // The shared-element transition name is set only when the launcher asked for a transition.
        // Otherwise the view keeps whatever name the layout gives it.
        if (getIntent().getBooleanExtra("transition", false)) {
            artistArt.setTransitionName(getIntent().getStringExtra("transition_name"));

        }

        albumTitle = findViewById(R.id.album_title);
        albumDetails = findViewById(R.id.album_details);
        fab = findViewById(R.id.fab);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setEnabled(false);
        // Uses a vertical list. The adapter is attached later, in setUpAlbumSongs.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // Looks the album up by id. With no extra the id is 0, and the result then depends on what
        // the loader returns for that id.
        album = loader_Album.getAlbum(getApplicationContext(), albumID);

        // The art is requested before the lists are filled. Its callbacks later tint the fab, so
        // the fab must already have been found above.
        setAlbumart();
        setUpEverything();

        // Play the whole album after a short delay and open the player screen
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The Handler is created on the main thread, so after the 100 ms delay the
                // runnable runs on the main thread and can touch views and start activities.
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        AppConfig.isFirstRun = false;

                        // Reads back the adapter installed by setUpAlbumSongs, so the songs play
                        // in whatever order the list currently shows. Playback starts at index 0
                        // and is tagged with this album's id and the Album type.
                        AlbumSongs_adapter adapter = (AlbumSongs_adapter) recyclerView.getAdapter();
                        MusicPlayerClass.playAll(getApplicationContext(), adapter.getSongIds(), 0,
                                albumID, MusicUtilsCLass.IdType.Album, true);

                        // The now-playing screen opens only after playAll has been called, within
                        // the same delayed runnable.
                        Intent main_intent2 = new Intent(Music_AlbumDetailActivity.this, Music_SongPlayingAct.class);
                        startActivity(main_intent2);

                    }
                }, 100);

            }
        });

        Log.e("video_music_player--", "AlbumDetailAct_oncreate");
        Utils2.logAnalyticsEvent(MyApp.analytics, "AlbumDetailAct_oncreate", "AlbumDetailAct_oncreate");

    }

    @Override
    public void onResume() {
        super.onResume();

        Log.e("video_music_player--", "AlbumDetailAct_resume");
        Utils2.logAnalyticsEvent(MyApp.analytics, "AlbumDetailAct_resume", "AlbumDetailAct_resume");

        // Checked on every resume, including after returning from settings. finish() removes this
        // screen, so pressing back from the permission screen does not return here.
        if (!permissionAlreadyGranted()) {
            startActivity(new Intent(this, Permission_Activity.class));
            finish();
        }
    }

    /**
     * Hides the fab when an enter transition starts and scales it back in when the transition
     * ends, so the button does not show during the shared-element animation.
     */
    public class EnterTransitionListener extends SimplelTransitionListener {
        private EnterTransitionListener() {
        }

        @Override
        @TargetApi(21)
        public void onTransitionEnd(Transition transition) {
            FabAnimUtils.scaleIn(fab);
        }

        @Override
        public void onTransitionStart(Transition transition) {
            FabAnimUtils.scaleOut(fab, 0, null);
        }

    }

    /**
     * Returns true only if both read and write storage permissions are granted. A status of 0 is
     * PackageManager.PERMISSION_GRANTED.
     */
    private boolean permissionAlreadyGranted() {
        int readExternalStorageStatus = ContextCompat.checkSelfPermission(this,
                "android.permission.READ_EXTERNAL_STORAGE");
        int writeExternalStorageStatus = ContextCompat.checkSelfPermission(this,
                "android.permission.WRITE_EXTERNAL_STORAGE");

        return readExternalStorageStatus == 0
                && writeExternalStorageStatus == 0;

    }


    /* Loads the album's songs into the list */
    private void setUpAlbumSongs() {
        Log.e("video_music_player--", "setUpAlbumSongs");
        MyApp.analytics.logEvent("setUpAlbumSongs",  new Bundle());
        YandexMetrica.reportEvent("setUpAlbumSongs");

        // Songs are read synchronously on the main thread here. reloadAdapter does the same read
        // on a background thread.
        ArrayList<Song_Model> songsForAlbum = Loader_AlbumSong.getSongsForAlbum(getApplicationContext(), albumID);
        mAdapter = new AlbumSongs_adapter
                (this, songsForAlbum, albumID);
        // Every call adds another divider decoration. It runs once, through setUpEverything from
        // onCreate.
        recyclerView.addItemDecoration(new
                RecycledeviderItem
                (getApplicationContext(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(mAdapter);


    }

    /**
     * Fills the header text first, then the song list. Both read album and albumID, which onCreate
     * sets beforehand.
     */
    private void setUpEverything() {
        setAlbumDetails();
        setUpAlbumSongs();
    }


    private void setAlbumart() {
        // Loads art for album.id into the header image. The listener decides the fab's icon and
        // colours from how the load ends.
        ImageUtils.loadAlbumArtIntoView
                (album.id, albumArt, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // On failure the fab uses the theme colour, and getBlackWhiteColor picks
                        // the icon tint from that same colour.
                        loadFailed = true;

                        fab.setImageResource(R.drawable.vm_ic_play_white);
                        fab.setColorFilter(MusicUtilsCLass.getBlackWhiteColor
                                (ThemeConfig.themeColor(context,
                                        HelpersCLass.getATEKey(context))));
                        MusicUtils.setFabBackgroundTint(fab, ThemeConfig.themeColor
                                (context,
                                        HelpersCLass.getATEKey(context)));

                    }


                    @Override
                    public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {

                        // Palette generation reports through a listener. Any exception thrown
                        // while building or generating is swallowed, so the fab keeps its layout
                        // appearance.
                        try {
                            new ColorPalette.Builder(loadedImage)
                                    .generate(new
                                            ColorPalette.OnGeneratedListener() {
                                                @Override
                                                public void onGenerated(ColorPalette palette) {
                                                    // Tries the main swatch first and the default swatch
                                                    // second. If both are null, primaryColor keeps its
                                                    // earlier value, which is -1 on a first load.
                                                    ColorPalette.Swatch swatch =
                                                            palette
                                                                    .getMainSwatch();
                                                    if (swatch != null) {
                                                        primaryColor =
                                                                swatch
                                                                        .rgb;
                                                    } else {
                                                        ColorPalette.Swatch default_swatch =
                                                                palette
                                                                        .getDefaultSwatch();
                                                        if (default_swatch != null) {
                                                            primaryColor =
                                                                    default_swatch
                                                                            .rgb;
                                                        }
                                                    }

                                                    // Sets the play icon, then tints the background with
                                                    // the art colour when one was found, or with the
                                                    // theme colour otherwise.
                                                    if (getApplicationContext() != null) {
                                                        fab.setImageResource(R.drawable.vm_ic_play_white);

                                                        if (primaryColor != -1) {

                                                            // The icon tint is derived from the same colour as
                                                            // the background so the icon keeps contrast against
                                                            // it.
                                                            fab.setColorFilter(MusicUtilsCLass.
                                                                    getBlackWhiteColor
                                                                            (primaryColor));


                                                            MusicUtils.setFabBackgroundTint
                                                                    (fab,
                                                                            primaryColor);

                                                        } else {

                                                            // Without a context the theme colour cannot be
                                                            // looked up, so the fab keeps the play icon and its
                                                            // current tint.
                                                            if (context == null) {
                                                                return;
                                                            }

                                                            MusicUtils.setFabBackgroundTint
                                                                    (fab, ThemeConfig.
                                                                            themeColor(context,
                                                                                    HelpersCLass.
                                                                                            getATEKey(context)));
                                                            fab.setColorFilter(MusicUtilsCLass.
                                                                    getBlackWhiteColor
                                                                            (ThemeConfig.
                                                                                    themeColor(context,
                                                                                            HelpersCLass.
                                                                                                    getATEKey(context))));
                                                        }
                                                    }

                                                }
                                            }
                            );
                        } catch (Exception e) {

                        }
                    }


                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
    }


    /**
     * Each call creates a new AdView and adds it to ll_banner. The first failure since the class
     * was loaded calls this again with adBanner5, which adds a second AdView.
     */
    public void Google_Adaptive_Banner(String adUnitId) {
        final BaseAdView mAdView = new AdView(this);
        mAdView.setAdUnitId(adUnitId);
        ll_banner.addView(mAdView);

        Bundle extras = new Bundle();
        // Passes the configured content-rating code to the ad request as an extra for the ad
        // network adapter.
        extras.putString("max_ad_content_rating", AppConfig.ratingCode);

        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

        // Get the ad width in dp from the display
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width to dp. For example, 1080 px at density 2.75 gives 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and load adaptive ad.
        AdSize adSize = AdSize.getInlineAdaptiveBannerAdSize(adWidth, 100);
        mAdView.setAdSize(adSize);
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

                // The static flag is set before the retry, so a failure of the fallback ad does
                // not start a third load.
                if (!native_error) {
                    native_error = true;
                    Google_Adaptive_Banner(AppConfig.adBanner5);
                }

            }

            @Override
            public void onAdLoaded() {
                // Clears the placeholder text only once an ad is actually shown.
                banner_txt.setText("");
            }
        });
    }

    /**
     * Inflates the custom toast layout with this activity's inflater, but builds the Toast itself
     * on the application context, with a long duration.
     */
    public void ShowToast(Context context, String text) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast, findViewById(R.id.rel_toast));

        TextView txttoast = (TextView) layout.findViewById(R.id.text);
        txttoast.setText(text);

        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only when the delete request started from the album song adapter returns RESULT_OK.
        if (requestCode == AlbumSongs_adapter.REQUEST_CODE_DELETE_MUSIC_Album && resultCode == RESULT_OK) {

            ShowToast(Music_AlbumDetailActivity.this, "Delete Successfully");

            if(AlbumSongs_adapter.albumSongsAdapter != null) {
                // Removes the row at AppConfig.currentIndex from the static adapter instance, but
                // only if one is set.
                AlbumSongs_adapter.albumSongsAdapter.remove_model_album(AppConfig.currentIndex);
            }
            // The shared flag is set after every confirmed delete, whether or not a row was
            // removed.
            AppConfig.isPlayingBackground = true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The queue, playlist and go-to-artist cases break and then return the result of super.
        // The sort cases return true without calling super.
        switch (item.getItemId()) {

            case R.id.popup_song_addto_queue:
                // Queues every song id currently in the list, with -1 and the NA type in place of
                // a source id and kind.
                MusicPlayerClass.addToQueue(context,
                        mAdapter.getSongIds(), -1,
                        MusicUtilsCLass.IdType.NA);
                break;
            case R.id.popup_song_addto_playlist:
                AddMusicPlaylist.newInstance
                        (mAdapter.getSongIds())
                        .show(mContext
                                .getSupportFragmentManager(), "ADD_PLAYLIST");
                break;
            case R.id.menu_sort_by_za:

                // Each sort choice stores an ORDER BY-style string, such as title_key DESC for Z
                // to A, and then re-reads the songs.
                mPreferences.setAlbumSongSortOrder
                        ("title_key DESC");
                reloadAdapter();

                return true;

            case R.id.menu_sort_by_az:

                mPreferences.setAlbumSongSortOrder
                        ("title_key");
                reloadAdapter();

                return true;

            case R.id.menu_sort_by_year:
                mPreferences.setAlbumSongSortOrder
                        ("year DESC");
                reloadAdapter();

                return true;

            case R.id.menu_sort_by_duration:
                mPreferences.setAlbumSongSortOrder
                        ("duration DESC");
                reloadAdapter();

                return true;

            case R.id.menu_sort_by_track_number:
                // Sorts by track number and breaks ties between equal tracks by title.
                mPreferences.setAlbumSongSortOrder
                        ("track, title_key");
                reloadAdapter();

                return true;
            case R.id.menu_go_to_artist:

                // Opens the artist screen using the artistId from the album fetched in onCreate.
                CLickBtnUtils.goToArtist
                        (this, album.artistId);
                break;

        }
        return super.onOptionsItemSelected
                (item);
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        // Returning true makes the inflated album menu visible. Its items are handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_album_detail, menu);
        return true;
    }

    private void reloadAdapter() {
        // Songs are re-read on a background thread. The data set is replaced and the RecyclerView
        // is told to redraw in onPostExecute, on the main thread.
        new AsyncTask<Void, Void, ArrayList<Song_Model>>() {
            @Override
            public ArrayList<Song_Model> doInBackground(Void... params) {
                // Uses the application context for the query so the background work holds no
                // reference to the activity's own context.
                ArrayList<Song_Model>
                        songsForAlbum = Loader_AlbumSong.getSongsForAlbum(getApplicationContext(), albumID);
                return songsForAlbum;
            }

            @Override
            public void onPostExecute(ArrayList<Song_Model> result) {
                // Replaces the adapter's list and then requests a full redraw, so the rows are
                // rebound in the new order without per-item animations.
                mAdapter.updateDataSet(result);
                mAdapter.notifyDataSetChanged();
            }
        }.execute();
    }

}
