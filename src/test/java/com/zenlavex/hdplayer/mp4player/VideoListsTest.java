/*
 * Drives MainActivity's three tabs and its overflow menu through clicks, checking row counts, row
 * texts, started intents and the recent-list preference. Helpers come from VideoPageTest. menu
 * opens the overflow popup once and taps its items in order, so a sort option is reached by
 * passing Sort By and then the option. first reads the top shown row's name to check ordering.
 * Tabs are chosen by ViewPager index: 0 for Videos, 1 for Folders, 2 for Recent.
 */
package com.zenlavex.hdplayer.mp4player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenlavex.hdplayer.mp4player.Activity.BaseMediaActivity;
import com.zenlavex.hdplayer.mp4player.Activity.Folder_Videos_Activity;
import com.zenlavex.hdplayer.mp4player.Activity.SelectionActivity;
import com.zenlavex.hdplayer.mp4player.Activity.VideoPlayerActivity;
import com.zenlavex.hdplayer.mp4player.Model.VideoModel;
import com.zenlavex.hdplayer.mp4player.standin.MediaStoreFixture;

import app.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The Video page's Videos, Folders and Recent tabs and its overflow menu, on the MediaStore stand-in's files. */
@RunWith(RobolectricTestRunner.class)
public class VideoListsTest extends VideoPageTest {

    static String first(RecyclerView rv) {
        // Reads the first laid-out child, which is the top row only while the list is scrolled to
        // its start.
        return ((TextView) rv.getChildAt(0).findViewById(R.id.linearSongName)).getText().toString();
    }

    /** Opens the overflow menu and taps the given items in turn. */
    void menu(int... ids) {
        main.findViewById(R.id.ivMainMenu).performClick();
        // The content view is fetched once before the loop, so every later id, such as a sort
        // option shown after Sort By, must be found in that same popup.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int id : ids) popup.findViewById(id).performClick();
        idle();
    }

    @Test
    public void videosTabListsPlayableVideosRefreshesAndPlaysTheTappedOne() throws Exception {
        RecyclerView rv = main.findViewById(R.id.rvVideos);
        // Setup adds four files but three rows show, so broken.mp4, with zero duration, is left
        // out.
        assertEquals(3, rv.getAdapter().getItemCount());
        String cat = texts(row(rv, "cat"));
        // cat's row shows 12000 ms as 00:12, its 64-byte size, and today's date in yyyy-MM-dd.
        assertTrue(cat, cat.contains("[00:12]") && cat.contains("[64 B]")
                && cat.contains(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));

        MediaStoreFixture.addVideo("Movies", "dog.mp4", 3000);
        // dog only appears after a pull-to-refresh, which brings the count to 4.
        pull(rv);
        assertEquals(4, rv.getAdapter().getItemCount());

        row(rv, "cat").performClick();
        Intent play = nextStarted();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(path("DCIM/Camera/cat.mp4"), play.getStringExtra("path"));
        // Playing a video also puts it at the head of the recent list.
        assertEquals(path("DCIM/Camera/cat.mp4"), BaseMediaActivity.getRecentVideoList(main, "prefRecentVideoList").get(0).getSongPath());
    }

    @Test
    public void switchingTheViewKeepsEachVideoOnceInThePlaylist() {
        menu(R.id.llViewAs, R.id.llGrid);
        row(main.findViewById(R.id.rvVideos), "cat").performClick();
        nextStarted();
        // After switching to grid, tapping a row must fill the playlist with exactly the three
        // videos.
        assertEquals(3, AppConfig.videoList.size());
    }

    @Test
    public void foldersTabListsBucketsOpensThemAndSharesAndDeletesAFolder() {
        ViewPager pager = main.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        idle();
        RecyclerView rv = main.findViewById(R.id.rvFolder);
        String folders = texts(rv);
        // Camera's row shows its name, full path and 2 Videos, a count that includes broken.mp4,
        // and it comes before Movies.
        assertTrue(folders, folders.contains("[Camera][" + path("DCIM/Camera") + "][2 Videos]")
                && folders.indexOf("[Camera]") < folders.indexOf("[Movies]"));

        row(rv, "Camera").performClick();
        idle();
        Intent open = nextStarted();
        assertEquals(Folder_Videos_Activity.class.getName(), open.getComponent().getClassName());
        Folder_Videos_Activity folder = Robolectric.buildActivity(Folder_Videos_Activity.class, open).setup().get();
        idle();
        RecyclerView inside = folder.findViewById(R.id.rvInsideVideos);
        // Inside Camera only cat is listed, although the folder row counted two.
        assertEquals(1, inside.getAdapter().getItemCount());
        row(inside, "cat");

        row(rv, "Movies").findViewById(R.id.iv_more_folder).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.rel_share);
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        // Sharing Movies sends both of its files, beach and city, as one multiple-stream send.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        row(rv, "Movies").findViewById(R.id.iv_more_folder).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.rel_delete);
        MediaStoreFixture.confirmDeleteRequest(main);
        // The folder list is checked after a pause and resume of MainActivity.
        controller.pause().resume();
        idle();
        assertFalse(new File(path("Movies/beach.mp4")).exists());
        assertFalse(texts(rv).contains("[Movies]"));
        pager.setCurrentItem(0);
        idle();
        // With Movies deleted, only cat is left on the Videos tab.
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.rvVideos)).getAdapter().getItemCount());
    }

    @Test
    public void aVideoDeletedInAFolderLeavesItsPlaylist() {
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        idle();
        row(main.findViewById(R.id.rvFolder), "Movies").performClick();
        idle();
        Folder_Videos_Activity folder = Robolectric.buildActivity(Folder_Videos_Activity.class, nextStarted()).setup().get();
        idle();
        RecyclerView inside = folder.findViewById(R.id.rvInsideVideos);
        row(inside, "city").findViewById(R.id.iv_more).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.rel_delete);
        MediaStoreFixture.confirmDeleteRequest(folder);
        idle();
        row(inside, "beach").performClick();
        // After city is deleted inside Movies, tapping beach gives a playlist of beach alone.
        assertEquals(1, AppConfig.videoList.size());
    }

    @Test
    public void recentTabPlaysAndRemovesOneAndAll() throws Exception {
        RecyclerView videos = main.findViewById(R.id.rvVideos);
        row(videos, "cat").performClick();
        row(videos, "beach").performClick();
        // Both play intents are drained, so later nextStarted calls see only new ones.
        nextStarted();
        nextStarted();
        RecyclerView recent = main.findViewById(R.id.rvRecent);
        pull(recent);
        assertEquals(2, recent.getAdapter().getItemCount());

        row(recent, "cat").performClick();
        assertEquals(path("DCIM/Camera/cat.mp4"), nextStarted().getStringExtra("path"));

        row(recent, "cat").findViewById(R.id.iv_more).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.rel_remove);
        // Removal from recent needs the confirmation tap on txt_ok.
        click(ShadowDialog.getLatestDialog(), R.id.txt_ok);
        assertEquals(1, BaseMediaActivity.getRecentVideoList(main, "prefRecentVideoList").size());
        assertEquals(1, recent.getAdapter().getItemCount());
        assertFalse(texts(recent).contains("[cat]"));

        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Remove All is used with the Recent tab selected.
        menu(R.id.tvRemoveAll);
        click(ShadowDialog.getLatestDialog(), R.id.txt_ok);
        assertEquals(0, BaseMediaActivity.getRecentVideoList(main, "prefRecentVideoList").size());
        // Remove all leaves the Videos tab's rows alone.
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.rvVideos)).getAdapter().getItemCount());
        // The empty-state view is looked up two levels above the list and must now be visible.
        assertEquals(View.VISIBLE, ((View) recent.getParent().getParent()).findViewById(R.id.llNoData).getVisibility());
    }

    @Test
    public void overflowMenuSortsReversesSwitchesViewPlaysLastAndSelects() {
        RecyclerView rv = main.findViewById(R.id.rvVideos);
        menu(R.id.llSortBy, R.id.llDuration);
        // Duration order puts the longest first: beach 65000, cat 12000, city 5000.
        assertEquals("beach", first(rv));
        menu(R.id.llSortBy, R.id.tvReverseAll);
        // Reversing gives city, cat, beach.
        assertEquals("city", first(rv));
        menu(R.id.llSortBy, R.id.llName);
        // Name order reversed gives city, cat, beach, so the reverse setting carries over to the
        // new sort key.
        assertEquals("city", first(rv));

        menu(R.id.llViewAs, R.id.llGrid);
        // Grid view swaps in a GridLayoutManager but keeps the same three rows.
        assertTrue(rv.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(3, rv.getAdapter().getItemCount());

        row(rv, "city").performClick();
        nextStarted();
        VideoModel last = BaseMediaActivity.getRecentVideoList(main, "prefRecentVideoList").get(0);
        // The saved last play carries a 2000 ms position, which Last Play passes on as
        // seekPosition.
        last.setCurrDuration(2000);
        BaseMediaActivity.setLatestVideo(main, "prefLatestPlay", last);
        menu(R.id.tvLastPlay);
        Intent play = nextStarted();
        assertEquals(path("Movies/city.mp4"), play.getStringExtra("path"));
        assertEquals(2000, play.getIntExtra("seekPosition", 0));

        menu(R.id.tvSelect);
        assertEquals(SelectionActivity.class.getName(), nextStarted().getComponent().getClassName());

        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        RecyclerView folders = main.findViewById(R.id.rvFolder);
        menu(R.id.llSortBy, R.id.tvReverseAll);
        menu(R.id.llSortBy, R.id.llDuration);
        // On the Folders tab the order is read from the first album name after each menu step.
        assertEquals("Movies", ((TextView) folders.getChildAt(0).findViewById(R.id.tvAlbumName)).getText());
        menu(R.id.llSortBy, R.id.llName);
        assertEquals("Camera", ((TextView) folders.getChildAt(0).findViewById(R.id.tvAlbumName)).getText());
    }
}
