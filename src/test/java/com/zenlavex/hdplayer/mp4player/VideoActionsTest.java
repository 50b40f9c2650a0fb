/*
 * Exercises rename, share, delete and details on single videos, opened from a row's more button on
 * the Videos tab, the Recent tab, a folder screen and the search screen, plus multi-select delete
 * in SelectionActivity. Each test starts from VideoPageTest's MainActivity and fixture files and
 * acts only through clicks, calling idle after each step. Where a system write or delete request
 * is raised, it is answered with MediaStoreFixture before the test checks files on disk, row
 * counts and the recent and last-play preferences. sheet is the common entry point: it finds a row
 * by name, opens its options dialog, taps one action and returns the newest dialog.
 */
package com.zenlavex.hdplayer.mp4player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenlavex.hdplayer.mp4player.Activity.BaseMediaActivity;
import com.zenlavex.hdplayer.mp4player.Activity.Folder_Videos_Activity;
import com.zenlavex.hdplayer.mp4player.Activity.SearchActivity;
import com.zenlavex.hdplayer.mp4player.Activity.SelectionActivity;
import com.zenlavex.hdplayer.mp4player.standin.MediaStoreFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Rename, share, delete and details from the lists, the search screen and multi-select delete, on real files. */
@RunWith(RobolectricTestRunner.class)
public class VideoActionsTest extends VideoPageTest {

    /** Opens the sheet of the Videos tab's row and taps one of its actions. */
    Dialog sheet(String name, int action) {
        RecyclerView rv = main.findViewById(R.id.rvVideos);
        row(rv, name).findViewById(R.id.iv_more).performClick();
        // The latest dialog after the more button is the row's options dialog; after the action
        // tap it becomes whatever dialog that action opened, or stays the options dialog if none
        // opened.
        click(ShadowDialog.getLatestDialog(), action);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void renameRenamesTheFileItsRowAndTheRecentAndLastPlay() {
        RecyclerView rv = main.findViewById(R.id.rvVideos);
        // Playing cat puts it at the head of the recent list, and that entry is then also stored
        // as the latest play, so the rename has both preferences to update.
        row(rv, "cat").performClick();
        nextStarted();
        BaseMediaActivity.setLatestVideo(main, "prefLatestPlay", BaseMediaActivity.getRecentVideoList(main, "prefRecentVideoList").get(0));
        Dialog rename = sheet("cat", R.id.rel_rename);
        Button ok = rename.findViewById(R.id.btnRename);
        // The button starts disabled while the field holds the prefilled name, and it turns on
        // once the text is changed.
        assertFalse(ok.isEnabled());
        ((EditText) rename.findViewById(R.id.etRename)).setText("kitten");
        assertTrue(ok.isEnabled());
        ok.performClick();
        idle();
        // The rename only happens after the write request is confirmed; the second idle lets the
        // rename and the list refresh finish.
        MediaStoreFixture.confirmWriteRequest(main);
        idle();
        assertFalse(new File(path("DCIM/Camera/cat.mp4")).exists());
        assertTrue(new File(path("DCIM/Camera/kitten.mp4")).exists());
        // row throws if no shown row is named kitten, so this checks that the list was refreshed.
        row(rv, "kitten");
        assertEquals(path("DCIM/Camera/kitten.mp4"), BaseMediaActivity.getRecentVideoList(main, "prefRecentVideoList").get(0).getSongPath());
        assertEquals(path("DCIM/Camera/kitten.mp4"), main.getLatestVideo(main, "prefLatestPlay").getSongPath());
    }

    @Test
    public void renameWorksOnANameWithoutADot() throws Exception {
        // A 4000 ms file named clip with no extension; the pull refreshes the Videos tab so its
        // row appears.
        MediaStoreFixture.addVideo("Movies", "clip", 4000);
        pull(main.findViewById(R.id.rvVideos));
        Dialog rename = sheet("clip", R.id.rel_rename);
        // The whole name is prefilled, and the renamed file keeps no extension: Movies/clip2.
        assertEquals("clip", ((EditText) rename.findViewById(R.id.etRename)).getText().toString());
        ((EditText) rename.findViewById(R.id.etRename)).setText("clip2");
        rename.findViewById(R.id.btnRename).performClick();
        idle();
        MediaStoreFixture.confirmWriteRequest(main);
        idle();
        assertTrue(new File(path("Movies/clip2")).exists());
    }

    @Test
    public void emptyOrDottedOrSpacedNamesAreRefused() {
        Dialog rename = sheet("cat", R.id.rel_rename);
        EditText name = rename.findViewById(R.id.etRename);
        Button ok = rename.findViewById(R.id.btnRename);
        name.setText("");
        assertFalse(ok.isEnabled());
        // A name with a leading space; enablement is not asserted here, and the click itself must
        // refuse it with a toast.
        name.setText(" cat2");
        ok.performClick();
        idle();
        assertEquals("Not Support Name", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText());
        // Nothing was started for result and cat.mp4 is still on disk.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertTrue(new File(path("DCIM/Camera/cat.mp4")).exists());
    }

    @Test
    public void renameOfANameWithoutDotOffersTheWholeName() {
        // The same extensionless name is checked from the Movies folder screen and from the search
        // screen.
        MediaStoreFixture.addVideo("Movies", "clip", 3000);
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        idle();
        row(main.findViewById(R.id.rvFolder), "Movies").performClick();
        idle();
        // nextStarted returns the intent MainActivity fired for the folder, and building the
        // activity from it gives the screen that tap would have opened.
        Folder_Videos_Activity folder = Robolectric.buildActivity(Folder_Videos_Activity.class, nextStarted()).setup().get();
        idle();
        row(folder.findViewById(R.id.rvInsideVideos), "clip").findViewById(R.id.iv_more).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.rel_rename);
        assertEquals("clip", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etRename)).getText().toString());

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        idle();
        ((EditText) search.findViewById(R.id.edtSearch)).setText("clip");
        idle();
        row(search.findViewById(R.id.rvVideos), "clip").findViewById(R.id.iv_more).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.rel_rename);
        assertEquals("clip", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etRename)).getText().toString());
    }

    @Test
    public void titlesKeepMp4WithinTheName() {
        // Only the trailing extension is dropped, so the mp4 inside the name stays and both
        // screens show trip_mp4.
        MediaStoreFixture.addVideo("Movies", "trip_mp4.mp4", 3000);
        SelectionActivity select = Robolectric.buildActivity(SelectionActivity.class).setup().get();
        idle();
        row(select.findViewById(R.id.rvSelection), "trip_mp4");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        idle();
        ((EditText) search.findViewById(R.id.edtSearch)).setText("trip");
        idle();
        row(search.findViewById(R.id.rvVideos), "trip_mp4");
    }

    @Test
    public void shareSendsTheVideoThroughTheFileProvider() throws Exception {
        sheet("beach", R.id.rel_share);
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.zenlavex.hdplayer.mp4player.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("Movies/beach.mp4"));

        // After beach is played, sharing it again from the Recent tab must give the identical Uri.
        row(main.findViewById(R.id.rvVideos), "beach").performClick();
        nextStarted();
        RecyclerView recent = main.findViewById(R.id.rvRecent);
        pull(recent);
        row(recent, "beach").findViewById(R.id.iv_more).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.rel_share);
        Intent again = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(uri, again.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteRemovesTheFileItsRowAndItsRecentEntry() {
        RecyclerView rv = main.findViewById(R.id.rvVideos);
        // Playing city first puts it in the recent list, so the delete can be seen removing it
        // there too.
        row(rv, "city").performClick();
        nextStarted();
        sheet("city", R.id.rel_delete);
        MediaStoreFixture.confirmDeleteRequest(main);
        idle();
        assertFalse(new File(path("Movies/city.mp4")).exists());
        // Three rows drop to two; broken.mp4 was never listed.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertFalse(texts(rv).contains("[city]"));
        assertEquals(0, BaseMediaActivity.getRecentVideoList(main, "prefRecentVideoList").size());
    }

    @Test
    public void detailsShowNameDurationSizeResolutionFormatDateAndPath() {
        String details = texts(sheet("beach", R.id.rel_detail).getWindow().getDecorView());
        // 01:05 is beach's 65000 ms as minutes and seconds, and 64 B is the size of each fixture
        // file.
        for (String s : new String[]{"beach.mp4", "01:05", "64 B", "640 x 360", "[mp4]", path("Movies/beach.mp4")}) {
            assertTrue(s + " in " + details, details.contains(s));
        }
    }

    @Test
    public void searchFiltersPlaysSharesDeletesAndRefreshesTheTabs() {
        main.findViewById(R.id.ivSearch).performClick();
        idle();
        Intent open = nextStarted();
        assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        idle();
        ((EditText) search.findViewById(R.id.edtSearch)).setText("CA");
        idle();
        RecyclerView results = search.findViewById(R.id.rvVideos);
        assertEquals(1, results.getAdapter().getItemCount());
        row(results, "cat").performClick();
        // Tapping a result starts the player with the file's absolute path in the path extra.
        assertEquals(path("DCIM/Camera/cat.mp4"), shadowOf(search).getNextStartedActivity().getStringExtra("path"));

        ((EditText) search.findViewById(R.id.edtSearch)).setText("CA");
        idle();
        row(results, "cat").findViewById(R.id.iv_more).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.rel_share);
        Uri shared = shadowOf(search).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(shared.getPath().endsWith("DCIM/Camera/cat.mp4"));

        row(results, "cat").findViewById(R.id.iv_more).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.rel_delete);
        // The delete request is confirmed against the search activity, which is the one that
        // raised it.
        MediaStoreFixture.confirmDeleteRequest(search);
        idle();
        assertFalse(new File(path("DCIM/Camera/cat.mp4")).exists());
        // Going back to MainActivity must leave its Videos tab at two rows, without cat.
        search.onBackPressed();
        idle();
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.rvVideos)).getAdapter().getItemCount());
    }

    @Test
    public void searchDetailsOfAnUnreadableVideoOpenOneDialog() {
        // Makes Robolectric's MediaMetadataRetriever throw for cat.mp4, so reading its metadata
        // fails.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(path("DCIM/Camera/cat.mp4")), new IllegalArgumentException());
        main.findViewById(R.id.ivSearch).performClick();
        idle();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, nextStarted()).setup().get();
        idle();
        ((EditText) search.findViewById(R.id.edtSearch)).setText("CA");
        idle();
        row(search.findViewById(R.id.rvVideos), "cat").findViewById(R.id.iv_more).performClick();
        // Exactly one more dialog is shown for details despite the failure, and its resolution
        // reads 0 x 0.
        int shown = ShadowDialog.getShownDialogs().size();
        click(ShadowDialog.getLatestDialog(), R.id.rel_detail);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("0 x 0"));
    }

    @Test
    public void selectionDeletesEveryCheckedVideoAndClosesWhenNoneIsLeft() {
        SelectionActivity select = Robolectric.buildActivity(SelectionActivity.class).setup().get();
        shadowOf(select).setIsTaskRoot(false); // opened from MainActivity's menu
        idle();
        RecyclerView rv = select.findViewById(R.id.rvSelection);
        // Three listed videos at 64 B each give 192 B.
        assertEquals("3 videos, 192 B", ((TextView) select.findViewById(R.id.tvVidCountSize)).getText());
        row(rv, "cat").findViewById(R.id.chk).performClick();
        row(rv, "city").findViewById(R.id.chk).performClick();
        assertEquals("2 selected", ((TextView) select.findViewById(R.id.tvSelection)).getText());
        select.findViewById(R.id.ivDelete).performClick();
        idle();
        MediaStoreFixture.confirmDeleteRequest(select);
        idle();
        assertFalse(new File(path("DCIM/Camera/cat.mp4")).exists());
        assertFalse(new File(path("Movies/city.mp4")).exists());
        // Only beach is left after the two checked rows go.
        assertEquals(1, rv.getAdapter().getItemCount());

        // Select all, then delete, removes the last video, and with none left the activity must be
        // finishing.
        select.findViewById(R.id.chkAll).performClick();
        select.findViewById(R.id.ivDelete).performClick();
        idle();
        MediaStoreFixture.confirmDeleteRequest(select);
        idle();
        assertFalse(new File(path("Movies/beach.mp4")).exists());
        assertTrue(select.isFinishing());
    }

    @Test
    public void lastScanCompletingOnTheScannerThreadResetsTheCountOnTheMainThread() throws Exception {
        SelectionActivity select = Robolectric.buildActivity(SelectionActivity.class).setup().get();
        idle();
        row(select.findViewById(R.id.rvSelection), "cat").findViewById(R.id.chk).performClick();
        // Delete is tapped but not confirmed; instead the scan callback is called directly below.
        select.findViewById(R.id.ivDelete).performClick();
        TextView selection = select.findViewById(R.id.tvSelection);
        // A one-element array so the anonymous watcher can record, across calls, whether any text
        // change ran off the main thread.
        boolean[] offMain = {false};
        selection.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) { offMain[0] |= Looper.myLooper() != Looper.getMainLooper(); }
        });
        // Below API 30 the scanner reports each deleted file on its own thread.
        Thread scanner = new Thread(() -> select.onScanCompleted(path("DCIM/Camera/cat.mp4"), null));
        scanner.start();
        scanner.join();
        idle();
        // The count must read 0 selected, and no change to it may have been applied off the main
        // thread.
        assertEquals("0 selected", selection.getText().toString());
        assertFalse(offMain[0]);
    }
}
