/*
 * Opens the album, search, queue, artist and playlist screens under Robolectric over three seeded
 * songs. It checks what they list and what their taps and menus do to MusicPlayerClass. setUp
 * resets the album sort preference and seeds the songs. It also registers a fresh MusicService for
 * bindService and assigns its interface to MusicPlayerClass.mService, so player calls work even
 * before a screen binds. Tests build a screen, drain the main looper, lay lists out through row,
 * and read state back through MusicPlayerClass's static getters.
 */
package com.zenlavex.hdplayer.mp4player.Musicplayer;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.hdplayer.mp4player.Musicplayer.Classloaders.Loader_Song;
import com.zenlavex.hdplayer.mp4player.Musicplayer.DatabaseClass.HistorySearch;
import com.zenlavex.hdplayer.mp4player.Musicplayer.Musicfragments.PlayingQueueActivity;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicutilsClass.MusicUtilsCLass;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicutilsClass.PreferencesUtility;
import com.zenlavex.hdplayer.mp4player.Musicplayer.activities.IMusicService;
import com.zenlavex.hdplayer.mp4player.Musicplayer.activities.Music_AlbumDetailActivity;
import com.zenlavex.hdplayer.mp4player.Musicplayer.activities.Music_ArtistDetailActivity;
import com.zenlavex.hdplayer.mp4player.Musicplayer.activities.Music_PlaylistDetailActivity;
import com.zenlavex.hdplayer.mp4player.Musicplayer.activities.Music_SongPlayingAct;
import com.zenlavex.hdplayer.mp4player.Musicplayer.activities.Music_SongSearchAct;
import com.zenlavex.hdplayer.mp4player.Musicplayer.models.Song_Model;
import com.zenlavex.hdplayer.mp4player.R;
import com.zenlavex.hdplayer.mp4player.standin.MediaStoreFixture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The music screens: album detail and its menu, search, queue, artist detail, playlists, the music menu. */
@RunWith(RobolectricTestRunner.class)
public class MusicScreensTest {
    private Application app;
    /**
     * first and ann are the album and artist ids of the song at index 0 of Loader_Song's list. The
     * album tests expect that album to be Sea, holding Alpha and Gamma by Ann.
     */
    private long alpha, beta, gamma, first, ann;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The preferences singleton outlives a test; start from the default album order.
        PreferencesUtility.getInstance(app).setAlbumSongSortOrder("track, title_key");
        MediaStoreFixture.install();
        alpha = MediaStoreFixture.addAudio("Alpha", "Ann", "Sea", 3000);
        beta = MediaStoreFixture.addAudio("Beta", "Bob", "Road", 3000);
        gamma = MediaStoreFixture.addAudio("Gamma", "Ann", "Sea", 3000);
        Song_Model song = Loader_Song.getAllSongs(app).get(0);
        first = song.albumId;
        ann = song.artistId;
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.onBind(null));
        // Setting the static binding directly lets playAll and the getters reach the service in
        // tests that open no screen that binds first, such as the queue test.
        MusicPlayerClass.mService = IMusicService.Stub.asInterface(service.onBind(null));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * RecyclerView creates view holders only during layout, so the list is measured and laid out
     * at 1080 by 1920. row relies on this and throws on a position with no holder.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static View row(RecyclerView list, int i) {
        return laidOut(list).findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Passes the id through the "album_id" extra and drains the looper so the song list is loaded
     * before the caller reads it.
     */
    private Music_AlbumDetailActivity album(long id) {
        Intent intent = new Intent(app, Music_AlbumDetailActivity.class).putExtra("album_id", id);
        Music_AlbumDetailActivity activity = Robolectric.buildActivity(Music_AlbumDetailActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void albumDetailShowsTheAlbumAndItsFabPlaysIt() {
        Music_AlbumDetailActivity activity = album(first);
        assertEquals("Sea", text(activity.getWindow().getDecorView(), R.id.album_title));
        // Sea holds two seeded songs by Ann, giving "Ann - 2 songs".
        assertEquals("Ann - 2 songs", text(activity.getWindow().getDecorView(), R.id.album_details));
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // With the "track, title_key" order set in setUp, Gamma follows Alpha at row 1.
        assertEquals("Gamma", text(row(list, 1), R.id.song_title));
        activity.findViewById(R.id.fab).performClick();
        // Advancing 150 ms of looper time, rather than a plain idle, lets work posted with a delay
        // run before the queue is checked.
        shadowOf(Looper.getMainLooper()).idleFor(150, TimeUnit.MILLISECONDS);
        assertEquals(2, MusicPlayerClass.getQueue().length);
        assertTrue(MusicPlayerClass.isPlaying());
        assertEquals(Music_SongPlayingAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        row(list, 1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(150, TimeUnit.MILLISECONDS);
        assertEquals("Gamma", MusicPlayerClass.getTrackName());
    }

    @Test
    public void albumMenuQueuesSortsAndGoesToTheArtist() {
        Music_AlbumDetailActivity activity = album(first);
        // Beta alone is playing, so adding the album appends Sea's songs: [beta, alpha, gamma].
        MusicPlayerClass.playAll(app, new long[]{beta}, 0, -1, MusicUtilsCLass.IdType.NA, false);
        shadowOf(activity).clickMenuItem(R.id.popup_song_addto_queue);
        assertArrayEquals(new long[]{beta, alpha, gamma}, MusicPlayerClass.getQueue());
        // Z to A order puts Gamma first and Alpha at row 1.
        shadowOf(activity).clickMenuItem(R.id.menu_sort_by_za);
        idle();
        assertEquals("Alpha", text(row(activity.findViewById(R.id.recyclerview), 1), R.id.song_title));
        shadowOf(activity).clickMenuItem(R.id.menu_go_to_artist);
        Intent artist = shadowOf(activity).getNextStartedActivity();
        assertEquals(Music_ArtistDetailActivity.class.getName(), artist.getComponent().getClassName());
        assertEquals(ann, artist.getLongExtra("artist_id", 0));
    }

    @Test
    public void addToPlaylistCreatesOneThatThePlaylistScreenShows() {
        Music_AlbumDetailActivity activity = album(first);
        shadowOf(activity).clickMenuItem(R.id.popup_song_addto_playlist);
        idle();
        AlertDialog pick = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the picker opens a second dialog asking for a name; its EditText is found by
        // walking the dialog's views.
        shadowOf(pick.getListView()).performItemClick(0);
        idle();
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        findEdit(name.getWindow().getDecorView()).setText("Mix");
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The new playlist is looked up by name in MediaStore to get the id that the detail screen
        // needs.
        android.database.Cursor c = app.getContentResolver().query(android.provider.MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "name=?", new String[]{"Mix"}, null);
        assertTrue(c.moveToFirst());
        Intent open = new Intent(app, Music_PlaylistDetailActivity.class).putExtra("playlist_id", c.getLong(0));
        Music_PlaylistDetailActivity playlist = Robolectric.buildActivity(Music_PlaylistDetailActivity.class, open).setup().get();
        RecyclerView list = playlist.findViewById(R.id.music_list);
        // Both album songs went into Mix in album order, so Gamma is second.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Gamma", text(row(list, 1), R.id.song_title));
    }

    /**
     * Depth-first search of the view tree that returns the first EditText met, or null when there
     * is none.
     */
    private static EditText findEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    @Test
    public void searchFindsSongsAlbumsAndArtistsAndKeepsTheQuery() throws Exception {
        Music_SongSearchAct activity = Robolectric.buildActivity(Music_SongSearchAct.class).setup().get();
        idle();
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        SearchView search = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        // Submitting "a" starts a search whose results arrive later. The loop below sleeps and
        // drains the looper up to 50 times, about one second, until nine rows appear.
        search.setQuery("a", true);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() < 9; i++) {
            Thread.sleep(20);
            idle();
        }
        // Songs (3), albums (2) and artists (Ann), each under its header.
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals("Songs", text(row(list, 0), R.id.search_title));
        // Rows run: 0 is the Songs header, 1 to 3 are the songs with Beta at 2, 4 is a header, 5
        // and 6 are the two albums, 7 is a header and 8 is Ann. Bob has no "a".
        row(list, 2).performClick();
        assertEquals("Beta", MusicPlayerClass.getTrackName());
        row(list, 5).performClick();
        assertEquals(Music_AlbumDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        row(list, 8).performClick();
        assertEquals(Music_ArtistDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The submitted query must be saved as the newest entry in search history.
        assertEquals("a", HistorySearch.getInstance(activity).getRecentSearches().get(0));
    }

    @Test
    public void musicMenuShufflesAllAndHidesAMissingEqualizer() {
        Music_SongSearchAct activity = Robolectric.buildActivity(Music_SongSearchAct.class).setup().get();
        idle();
        assertNull(((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_equalizer));
        shadowOf(activity).clickMenuItem(R.id.action_shuffle);
        // Shuffle-all is given 100 ms of looper time before the check that all three songs are
        // queued and playing.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertTrue(MusicPlayerClass.isPlaying());
        assertEquals(3, MusicPlayerClass.getQueue().length);
    }

    @Test
    public void queueScreenListsReordersByDragAndPlaysATappedRow() {
        // The queue starts as [alpha, beta, gamma] with Beta current at index 1, which the
        // selected row 1 reflects.
        MusicPlayerClass.playAll(app, new long[]{alpha, beta, gamma}, 1, -1, MusicUtilsCLass.IdType.NA, false);
        PlayingQueueActivity activity = Robolectric.buildActivity(PlayingQueueActivity.class).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertEquals("Alpha", text(row(list, 0), R.id.song_title));
        assertTrue(row(list, 1).isSelected());
        View handle = row(list, 0).findViewById(R.id.reorder);
        // The touch starts 5 px inside the drag handle of row 0 and ends 5 px below the top of row
        // 2, dragging Alpha to the end.
        float x = handle.getLeft() + 5, y = row(list, 0).getTop() + 5, to = row(list, 2).getTop() + 5;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, to, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, to, 0));
        // After the drop the queue is [beta, gamma, alpha], and the position follows Beta from 1
        // to 0.
        assertArrayEquals(new long[]{beta, gamma, alpha}, MusicPlayerClass.getQueue());
        assertEquals(0, MusicPlayerClass.getQueuePosition());
        // Row 1 is now Gamma, so tapping it plays Gamma.
        row(list, 1).performClick();
        assertEquals("Gamma", MusicPlayerClass.getTrackName());
    }

    @Test
    public void artistDetailListsTheAlbumsAndOpensOne() {
        Intent intent = new Intent(app, Music_ArtistDetailActivity.class).putExtra("artist_id", ann);
        Music_ArtistDetailActivity activity = Robolectric.buildActivity(Music_ArtistDetailActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.music_list);
        // Ann's two songs share one album, so the artist screen lists a single entry.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Sea", text(row(list, 0), R.id.album_title));
        row(list, 0).performClick();
        idle();
        Intent open = shadowOf(activity).getNextStartedActivity();
        // Tapping the album opens album detail with Sea's id under "album_id".
        assertEquals(first, open.getLongExtra("album_id", 0));
    }
}
