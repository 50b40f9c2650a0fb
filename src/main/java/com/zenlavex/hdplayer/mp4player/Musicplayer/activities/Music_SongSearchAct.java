/*
 * Searches the music library as the user types and lists the matching songs, albums and artists.
 * Each query change cancels any pending SearchTask and starts a new one on a single-thread
 * executor. The task loads up to 10 songs, 7 albums and 7 artists and builds one flat list in
 * which a header string comes before each non-empty group. onPostExecute hands that list to
 * Search_adapter. The query survives recreation through onSaveInstanceState; onCreate keeps the
 * saved bundle and onCreateOptionsMenu replays it once the SearchView exists. onDestroy cancels
 * the pending task and shuts the executor down.
 */
package com.zenlavex.hdplayer.mp4player.Musicplayer.activities;

import app.util.Utils2;

import compat.MenuItemHelper;
import compat.ActionExpandListenerWrapper;

import appbar.AppBar;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.hdplayer.mp4player.Activity.InterstitialAdHelper;
import com.zenlavex.hdplayer.mp4player.Musicplayer.Classloaders.Loader_Artist;
import com.zenlavex.hdplayer.mp4player.Musicplayer.Classloaders.Loader_Song;
import com.zenlavex.hdplayer.mp4player.Musicplayer.Classloaders.loader_Album;
import com.zenlavex.hdplayer.mp4player.Musicplayer.DatabaseClass.HistorySearch;
import com.zenlavex.hdplayer.mp4player.Musicplayer.adapters.Search_adapter;
import com.zenlavex.hdplayer.mp4player.Musicplayer.models.Album_Model;
import com.zenlavex.hdplayer.mp4player.Musicplayer.models.Artist_Model;
import com.zenlavex.hdplayer.mp4player.Musicplayer.models.Song_Model;
import com.zenlavex.hdplayer.mp4player.MyApp;
import com.zenlavex.hdplayer.mp4player.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.config.AppConfig;

public class Music_SongSearchAct extends com.zenlavex.hdplayer.mp4player.Activity.BaseMediaActivity implements SearchView.OnQueryTextListener, View.OnTouchListener   {


    /**
     * Holds the saved state only when it carries QUERY_STRING. It is kept because the SearchView
     * it must be replayed into is only built later, in onCreateOptionsMenu.
     */
    public Bundle bundle;

    private RecyclerView recyclerView;
    private SearchView mSearchView;
    private String queryString;
    private InputMethodManager mImm;
    /**
     * With one thread, tasks run one at a time in the order they were submitted, so a new query
     * waits until any task already running has finished.
     */
    private final ExecutorService mSearchExecutor;
    /**
     * Non-null while a task is queued or running. onPostExecute and onQueryTextChange set it back
     * to null.
     */
    private AsyncTask mSearchTask;
    private Search_adapter adapter;

    /**
     * Only used to clear the adapter when the query becomes blank; real results go straight from
     * the task to the adapter.
     */
    private List<Object> searchResults;
    public RelativeLayout rel_main;
    public SharedPreferences sharedPreferences;
    public String themeName;


    public Music_SongSearchAct() {
        mSearchExecutor = Executors.newSingleThreadExecutor();
        mSearchTask = null;
        searchResults = Collections.emptyList();
    }

    @Override
    public void onBackPressed() {
        Log.d("video_music_player--", "Musicsearch_backpress");
        Utils2.logAnalyticsEvent(MyApp.analytics, "Musicsearch_backpress", "Musicsearch_backpress");

        InterstitialAdHelper.loadInterstitial(Music_SongSearchAct.this, AppConfig.adInterstitial5, 0, new InterstitialAdHelper.CloseAdsListener() {
            @Override
            public void Close_IsAds() {
                com.zenlavex.hdplayer.mp4player.Musicplayer.activities.Music_SongSearchAct.super.onBackPressed();
                return;
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPreferences = getSharedPreferences("shared_ppreferences", MODE_PRIVATE);

        // The theme is picked from the same preference key as the now-playing screen and is
        // applied before setContentView so the inflated views use it.
        themeName = sharedPreferences.getString("prefSyncFrequency3", "null");

        if (themeName.equals("null")){
            setTheme(R.style.them_0);
        }else {
            if (themeName.equals("theme10")) {
                setTheme(R.style.them_10);
            } else if (themeName.equals("theme11")) {
                setTheme(R.style.them_11);
            }else if (themeName.equals("theme12")) {
                setTheme(R.style.them_12);
            }else if (themeName.equals("theme1")){
                setTheme(R.style.them_1);
            }else if (themeName.equals("theme2")){
                setTheme(R.style.them_2);
            }else if (themeName.equals("theme3")){
                setTheme(R.style.them_3);
            }else if (themeName.equals("theme4")){
                setTheme(R.style.them_4);
            }else if (themeName.equals("theme5")){
                setTheme(R.style.them_5);
            }else if (themeName.equals("theme6")){
                setTheme(R.style.them_6);
            }else if (themeName.equals("theme7")){
                setTheme(R.style.them_7);
            }else if (themeName.equals("theme8")){
                setTheme(R.style.them_8);
            }

        }

        setContentView(R.layout.music_activity_search);
        mImm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The tint is set on the navigation icon's drawable, and a click on it goes through
        // onBackPressed and so through the interstitial.
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        rel_main =findViewById(R.id.rel_main);

        sharedPreferences = getSharedPreferences("shared_ppreferences", MODE_PRIVATE);
        themeName = sharedPreferences.getString("prefSyncFrequency3", "null");

        if (themeName.equals("null")){
            rel_main.setBackgroundColor(getResources().getColor(R.color.theme_color));
        }else {
            if (themeName.equals("theme10")) {
                rel_main.setBackgroundResource(R.drawable.theme_plan_1_bg);
            } else if (themeName.equals("theme11")) {
                rel_main.setBackgroundResource(R.drawable.theme_plan_2_bg);
            }else if (themeName.equals("theme12")) {
                rel_main.setBackgroundResource(R.drawable.theme_plan_3_bg);
            }else if (themeName.equals("theme1")){
                rel_main.setBackgroundResource(R.drawable.theme_1_bg);
            }else if (themeName.equals("theme2")){
                rel_main.setBackgroundResource(R.drawable.theme_2_bg);
            }else if (themeName.equals("theme3")){
                rel_main.setBackgroundResource(R.drawable.theme_3_bg);
            }else if (themeName.equals("theme4")){
                rel_main.setBackgroundResource(R.drawable.theme_4_bg);
            }else if (themeName.equals("theme5")){
                rel_main.setBackgroundResource(R.drawable.theme_5_bg);
            }else if (themeName.equals("theme6")){
                rel_main.setBackgroundResource(R.drawable.theme_6_bg);
            }else if (themeName.equals("theme7")){
                rel_main.setBackgroundResource(R.drawable.theme_7_bg);
            }else if (themeName.equals("theme8")){
                rel_main.setBackgroundResource(R.drawable.theme_8_bg);
            }




        }

        {
            // Starts a search with whatever queryString holds at this point. On a fresh create no
            // text has been entered yet, so this runs before any user query.
            mSearchTask = new SearchTask().executeOnExecutor(mSearchExecutor, queryString);
        }


        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new Search_adapter(this);
        recyclerView.setAdapter(adapter);
        // A bundle without QUERY_STRING is ignored, so a null bundle field later means there is no
        // query to restore.
        if (savedInstanceState != null && savedInstanceState.containsKey("QUERY_STRING")) {
            bundle = savedInstanceState;
        }
        Log.d("video_music_player--", "Musicsearch_Create");
        Utils2.logAnalyticsEvent(MyApp.analytics, "Musicsearch_Create", "Musicsearch_Create");
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        mSearchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();

        // These calls open the SearchView expanded with the keyboard focus on it, rather than as a
        // collapsed icon.
        mSearchView.setFocusable(true);
        mSearchView.requestFocus();
        mSearchView.setIconified(false);
        mSearchView.setIconifiedByDefault(false);
        mSearchView.requestFocusFromTouch();
        mSearchView.onActionViewExpanded();
        mSearchView.setLayoutParams(new AppBar.SearchViewLayoutParams(3));
        mSearchView.setMaxWidth(Integer.MAX_VALUE);
        ((ImageView) mSearchView.findViewById(androidx.appcompat.R.id.search_mag_icon)).setImageDrawable(null);

        // txtSearch is captured by the close-button listener below.
        EditText txtSearch = mSearchView.findViewById(androidx.appcompat.R.id.search_src_text);
        ImageView closeIcon = mSearchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        if (closeIcon != null) {
            closeIcon.setImageDrawable(getResources().getDrawable(R.drawable.vm_ic_search));
        }

        txtSearch.setHintTextColor(getResources().getColor(R.color.tab_text_gry));
        txtSearch.setTextColor(Color.WHITE);
        mSearchView.setOnQueryTextListener(this);
        mSearchView.setQueryHint(getString(R.string.search_library));

        getResources().getIdentifier("android:id/search_close_btn", null, null);
        ImageView closebtn = (ImageView) mSearchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        closebtn.setImageResource(R.drawable.popup_close);
        mSearchView.setIconifiedByDefault(false);
        mSearchView.setIconified(false);

        // Clearing the text and then calling hideInputManager also records the current queryString
        // in HistorySearch.
        mSearchView.findViewById(androidx.appcompat.R.id.search_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtSearch.setText("");
                hideInputManager();
            }
        });

        ImageView imageView = (ImageView) mSearchView.findViewById(androidx.appcompat.R.id.search_button);
        imageView.setImageResource(R.drawable.ic_back);
        MenuItem item = menu.findItem(R.id.menu_search);
        MenuItemHelper.ExpandListener expandListener = new MenuItemHelper.ExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing the search action view closes the whole screen. Returning false keeps
                // the view from collapsing while the activity finishes.
                finish();
                return false;
            }
        };
        item.setOnActionExpandListener(new ActionExpandListenerWrapper(expandListener));
        // The item is expanded as soon as the menu is built, so the search field is open when the
        // screen appears.
        menu.findItem(R.id.menu_search).expandActionView();

        if (bundle != null && bundle.containsKey("QUERY_STRING")) {
            // submit=true sends the restored text through onQueryTextSubmit, which reruns the
            // search and hides the keyboard.
            mSearchView.setQuery(bundle.getString("QUERY_STRING"), true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        Log.d("video_music_player--", "Musicsearch_destroy");
        Utils2.logAnalyticsEvent(MyApp.analytics, "Musicsearch_destroy", "Musicsearch_destroy");

        // cancel(false) does not interrupt a running doInBackground; the task stops at its next
        // isCancelled check. A cancelled AsyncTask does not get onPostExecute, so the adapter is
        // not updated after this.
        if (mSearchTask != null && mSearchTask.getStatus() != AsyncTask.Status.FINISHED) {
            mSearchTask.cancel(false);
        }
        // shutdown accepts no new tasks but lets a task that is already running finish.
        mSearchExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("video_music_player--", "Musicsearch_pause");
        Utils2.logAnalyticsEvent(MyApp.analytics, "Musicsearch_pause", "Musicsearch_pause");


        if (mSearchView != null) {
            mSearchView.clearFocus();
            if (mImm != null) {
                mImm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
            }
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Text that begins with a space is ignored and leaves queryString unchanged. For example,
        // " a" starts no search, while "a " does, and it searches for "a " untrimmed.
        if (newText.startsWith(" ")) {
            return true;
        }
        String test = queryString;
        // Repeating the current query starts nothing. This is why onQueryTextSubmit, which calls
        // this method, does not run the search a second time.
        if (newText.equals(test)) {
            return true;
        }
        if (mSearchTask != null) {
            mSearchTask.cancel(false);
            mSearchTask = null;
        }
        queryString = newText;
        // Only blank text that does not start with a space reaches this check, which in practice
        // means "".
        if (newText.trim().equals("")) {
            searchResults.clear();
            adapter.updateSearchResults(searchResults);
            adapter.notifyDataSetChanged();
        } else {
            mSearchTask = new SearchTask().executeOnExecutor(mSearchExecutor, queryString);
            Log.d("AAAABBBBBB", "TaskCanelled? " + mSearchTask.isCancelled());
        }
        return true;
    }

    /**
     * Besides hiding the keyboard, this adds queryString to HistorySearch. Nothing is recorded
     * when the SearchView has not been created yet.
     */
    public void hideInputManager() {
        if (mSearchView != null) {
            if (mImm != null) {
                mImm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
            }
            mSearchView.clearFocus();
            HistorySearch.getInstance(this).addSearchString(queryString);
        }
    }

    public class SearchTask extends AsyncTask<String, Void, ArrayList<Object>> {

        private SearchTask() {
        }

        @Override
        public ArrayList<Object> doInBackground(String... params) {
            // The initial capacity of 27 is the most entries the loader limits allow: 10 songs
            // plus 7 albums plus 7 artists, plus 3 header strings.
            ArrayList<Object> results = new ArrayList(27);
            List<Song_Model> songs = Loader_Song.searchSongs(Music_SongSearchAct.this, params[0], 10);
            // Each group adds its header string only when it has matches. For example, 2 songs, no
            // albums and 1 artist give [songs header, song, song, artists header, artist], 5
            // entries in all.
            if (!songs.isEmpty()) {
                results.add(getString(R.string.songs));
                results.addAll(songs);
            }
            // The task checks for cancellation between the loaders so that a query replaced
            // mid-way skips the remaining loaders.
            if (isCancelled()) {
                return null;
            }
            List<Album_Model> albums = loader_Album.getAlbums(Music_SongSearchAct.this, params[0], 7);
            if (!albums.isEmpty()) {
                results.add(getString(R.string.albums));
                results.addAll(albums);
            }
            if (isCancelled()) {
                return null;
            }
            List<Artist_Model> artists = Loader_Artist.getArtists(Music_SongSearchAct.this, params[0], 7);
            if (!artists.isEmpty()) {
                results.add(getString(R.string.artists));
                results.addAll(artists);
            }
            // When all three groups are empty, the list holds just the nothing_found string, so
            // the adapter always receives at least one entry.
            if (results.size() == 0) {
                results.add(getString(R.string.nothing_found));
            }
            return results;
        }

        @Override
        public void onPostExecute(ArrayList<Object> result) {
            super.onPostExecute(result);
            // Clearing the field marks that no task is pending, so the next query change has
            // nothing to cancel.
            mSearchTask = null;
            if (result != null) {
                adapter.updateSearchResults(result);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (queryString != null) {
            // The query is saved only after the user has typed something; onCreate looks for this
            // key.
            savedInstanceState.putString("QUERY_STRING", queryString);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the screen directly, without the interstitial that onBackPressed
        // shows.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The library's own search item is hidden here, since the expanded SearchView takes its
        // place. Returning true keeps the menu shown.
        menu.findItem(R.id.action_search).setVisible(false);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        onQueryTextChange(query);
        hideInputManager();
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        hideInputManager();
        // Returning false lets the touch go on to the view's own handling after the keyboard is
        // hidden.
        return false;
    }
}
