/*
 * Exercises the storage-permission screen and the main tabbed screen under Robolectric. It covers
 * granting, denying and permanently denying storage, the five-page pager and its tab bar, and back
 * navigation into the exit dialog. It also covers the rating dialog, the in-app update snackbar
 * and forwarding to the video player. setUp clears the shared AppConfig flags, and tests that
 * expect the pager must call grant() before launchMain(), since otherwise the main screen asks for
 * storage and leaves the pager empty. Started activities are read back through next(), which
 * reduces each intent to a class name or to an action and data pair.
 */
package com.zenlavex.hdplayer.mp4player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.zenlavex.hdplayer.mp4player.Activity.MainActivity;
import com.zenlavex.hdplayer.mp4player.Activity.Permission_Activity;
import com.zenlavex.hdplayer.mp4player.Activity.VideoPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import app.config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The two storage permissions; GRANTED and DENIED have one entry per permission so they can be
     * passed to onRequestPermissionsResult in the same order.
     */
    static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE, WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
    static final int[] DENIED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // These flags are static and persist between tests, so each test starts with all of them
        // false.
        AppConfig.isRunning = AppConfig.isAdShowing = AppConfig.isVisible = AppConfig.isSelectAll = false;
    }

    void grant() {
        shadowOf(app).grantPermissions(READ, WRITE);
    }

    static void idle() {
        // Runs main-looper tasks due within the next two seconds, which covers posted and short
        // delayed work in the screens.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
    }

    static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : (i.getComponent() != null ? i.getComponent().getClassName() : i.getAction() + " " + i.getData());
    }

    MainActivity launchMain() {
        // Created, started and resumed, then idled so posted setup work, such as building the
        // pager, has run before the test looks.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return a;
    }

    @Test
    public void permissionAllowGrantedCreatesChannelsAndOpensMain() {
        Permission_Activity a = Robolectric.buildActivity(Permission_Activity.class).setup().get();
        // Allow asks for storage with request code 1. The test then grants both permissions and
        // delivers the result by hand, since Robolectric only records the request.
        a.findViewById(R.id.txt_allow).performClick();
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        assertEquals(1, req.requestCode);
        grant();
        a.onRequestPermissionsResult(1, req.requestedPermissions, GRANTED);
        idle();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // A grant creates both notification channels and the app folder before moving on to the
        // main screen.
        assertNotNull(nm.getNotificationChannel("com.sample.video.playerNotificationService"));
        assertNotNull(nm.getNotificationChannel("com.sample.video.playerNotificationServiceBack"));
        assertTrue(AppConfig.appFolderFile.isDirectory());
        assertEquals(MainActivity.class.getName(), next(a));
    }

    @Test
    public void permissionDenyBackAndPermanentDenial() {
        Permission_Activity a = Robolectric.buildActivity(Permission_Activity.class).setup().get();
        // Deny, and the back button below, both skip the request and go straight to the main
        // screen.
        a.findViewById(R.id.txt_deny).performClick();
        assertEquals(MainActivity.class.getName(), next(a));

        a = Robolectric.buildActivity(Permission_Activity.class).setup().get();
        a.onBackPressed();
        assertEquals(MainActivity.class.getName(), next(a));

        // no rationale after a denial: the system won't ask again, so the settings dialog shows
        a = Robolectric.buildActivity(Permission_Activity.class).setup().get();
        a.onRequestPermissionsResult(1, new String[]{WRITE, READ}, DENIED);
        assertTrue(a.settingsDialog.isShowing());
        a.settingsDialog.findViewById(R.id.tv_setting).performClick();
        // The settings button opens the app's details screen for a result with code 101 and
        // dismisses the dialog.
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(101, r.requestCode);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", r.intent.getAction());
        assertFalse(a.settingsDialog.isShowing());
    }

    @Test
    public void mainTabsAndSwipeShowPagesAndRestyleBar() {
        grant();
        MainActivity a = launchMain();
        assertEquals(5, a.viewPager.getAdapter().getCount());
        assertEquals(0, a.viewPager.getCurrentItem());
        int white = ContextCompat.getColor(a, R.color.white), grey = ContextCompat.getColor(a, R.color.tab_text_gry);
        // the pages hold views with the same ids, so the bar is reached through the activity's fields
        View[] tabs = {a.videoTabContainer, a.musicTabContainer, a.downloadTabContainer, a.themeTabContainer, a.settingTabContainer};
        TextView[] texts = {a.txtVideo, a.txtMusic, a.txtDownload, a.txtTheme, a.txtSetting};
        // Round 0 taps each tab, and round 1 sets the page directly as a swipe would. Walking from
        // the last index down means the first step always moves away from page 0. After every step
        // only the selected tab's label is white and the rest are grey.
        for (int round = 0; round < 2; round++) {
            for (int i = tabs.length - 1; i >= 0; i--) {
                if (round == 0) tabs[i].performClick();
                else a.viewPager.setCurrentItem(i);
                idle();
                assertEquals(i, a.viewPager.getCurrentItem());
                for (int j = 0; j < texts.length; j++) assertEquals(j == i ? white : grey, texts[j].getCurrentTextColor());
                assertTrue(a.getSupportFragmentManager().getFragments().size() >= 1);
            }
        }
    }

    @Test
    public void mainStorageRecheckRequestsAndBuildsPagerOnGrant() {
        MainActivity a = launchMain();
        // Without storage granted, the main screen asks again with code 11 and builds no pager
        // yet.
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        assertEquals(11, req.requestCode);
        assertNull(a.viewPager.getAdapter());
        // permanently denied: the settings dialog, whose button opens the app's details (101)
        a.onRequestPermissionsResult(11, req.requestedPermissions, DENIED);
        assertTrue(a.permissionDialog.isShowing());
        a.permissionDialog.findViewById(R.id.tv_setting).performClick();
        assertEquals(101, shadowOf(a).getNextStartedActivityForResult().requestCode);
        // Coming back from the settings screen with storage now granted builds the five-page
        // pager, even with a cancelled result.
        grant();
        a.onActivityResult(101, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(5, a.viewPager.getAdapter().getCount());
    }

    @Test
    public void mainBackGoesToFirstPageThenExitDialog() {
        grant();
        AppConfig.isVisible = true;
        MainActivity a = launchMain();
        // Back goes through three steps: it first collapses the expanded music panel, then jumps
        // from page 2 to page 0, and only then offers to exit.
        a.viewPager.setCurrentItem(2);
        a.slidingPanel.expandPanel();
        idle();
        assertTrue(a.slidingPanel.isPanelExpanded());
        a.onBackPressed();   // an expanded music panel is collapsed first
        idle();
        assertFalse(a.slidingPanel.isPanelExpanded());
        assertEquals(2, a.viewPager.getCurrentItem());
        a.onBackPressed();
        assertEquals(0, a.viewPager.getCurrentItem());
        a.onBackPressed();   // exit interstitial: no fill, so the exit dialog follows
        idle();
        assertTrue(a.exitDialogView.isShowing());
        a.exitDialogView.findViewById(R.id.img_no).performClick();
        assertFalse(a.exitDialogView.isShowing());
        // showExitDialog reopens the dialog before each button: rate opens the store page and yes
        // finishes the activity.
        a.showExitDialog();
        a.exitDialogView.findViewById(R.id.lin_rate).performClick();
        assertEquals("android.intent.action.VIEW market://details?id=" + a.getPackageName(), next(a));
        a.showExitDialog();
        a.exitDialogView.findViewById(R.id.btn_yes).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void mainRateDialogOnSecondCountedLaunch() {
        grant();
        // The first counted launch shows no rating dialog and the second one does.
        assertNull(launchMain().rateDialog);
        MainActivity a = launchMain();
        Dialog d = a.rateDialog;
        assertTrue(d.isShowing());
        d.findViewById(R.id.img_rate5).performClick();
        d.findViewById(R.id.tvRateshare).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        // The share button starts a wrapping intent whose inner EXTRA_INTENT carries text ending
        // with the app's store details link.
        assertTrue(share.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("details?id=" + a.getPackageName()));
        d.findViewById(R.id.tvSubmit).performClick();
        // Submitting a five-star rating records rateonetime and opens the store, so the next
        // launch shows no dialog.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("rateonetime", false));
        assertEquals("android.intent.action.VIEW market://details?id=" + a.getPackageName(), next(a));
        assertNull(launchMain().rateDialog);
    }

    @Test
    public void mainUpdateDownloadedShowsRestartSnackbar() {
        grant();
        MainActivity a = launchMain();
        boolean[] completed = {false};
        // A fake update manager that records completeUpdate calls in the array slot, so the
        // snackbar action can be checked without the Play service.
        a.appUpdateManager = new AppUpdateManager() {
            public Task<AppUpdateInfo> getAppUpdateInfo() { return Tasks.forResult(new AppUpdateInfo(1, 11)); }
            public void registerListener(InstallStateUpdatedListener l) { }
            public void unregisterListener(InstallStateUpdatedListener l) { }
            public Task<Void> completeUpdate() { completed[0] = true; return Tasks.forResult(null); }
            public boolean startUpdateFlowForResult(AppUpdateInfo i, int t, Activity act, int c) { return false; }
        };
        // Passing an install state to the screen's own listener shows the snackbar, and its
        // RESTART action must call completeUpdate.
        a.updateListener.onStateUpdate(new InstallState(11, 10, 10));
        idle();
        View restart = findText(a.getWindow().getDecorView(), "RESTART");
        assertNotNull(findText(a.getWindow().getDecorView(), "App Update Alomost done."));
        restart.performClick();
        assertTrue(completed[0]);
    }

    @Test
    public void mainOpenFromBackgroundForwardsToPlayer() {
        grant();
        launchMain(); // the relaunch below is the second counted launch, which offers the rating
        Intent i = new Intent(app, MainActivity.class).putExtra("openFromBackground", true)
                .putExtra("path", "/sdcard/Movies/a.mp4").putExtra("name", "a.mp4").putExtra("position", 3).putExtra("seekPosition", 1500);
        // An openFromBackground launch forwards path, position and seek to the player and finishes
        // itself, and the rating dialog this launch would offer is not left showing.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, i).setup();
        Intent out = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), out.getComponent().getClassName());
        assertEquals("/sdcard/Movies/a.mp4", out.getStringExtra("path"));
        assertEquals(3, out.getIntExtra("position", 0));
        assertEquals(1500, out.getIntExtra("seekPosition", 0));
        assertTrue(c.get().isFinishing());
        idle();
        assertFalse(c.get().rateDialog.isShowing());
    }

    /**
     * Depth-first search from the given view that returns the first TextView, in child order,
     * whose text equals the string; contentEquals also matches styled text. Returns null if
     * nothing matches.
     */
    static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
            View f = findText(((ViewGroup) v).getChildAt(k), text);
            if (f != null) return f;
        }
        return null;
    }
}
