package app.media.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.config.AppConfig;

import com.zenlavex.hdplayer.mp4player.Download.Activity.Act_Downloaded_Video;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeSettingsTest {
    final Application app = RuntimeEnvironment.getApplication();

    // AppConfig keeps the first application's preferences; the next test's MyApp makes a new one.
    @After
    public void dropConfig() {
        AppConfig.instance = null;
    }

    @Test
    public void settingsRowsSendTheirIntents() {
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SettingsFragment settings = new SettingsFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
        String store = "play.google.com/store/apps/details?id=" + app.getPackageName();

        settings.downloadLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Act_Downloaded_Video.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        settings.policyLayout.performClick();
        assertEquals(Uri.parse("http://policy.example/"), shadowOf(main).getNextStartedActivity().getData());

        settings.rateLayout.performClick();
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), shadowOf(main).getNextStartedActivity().getData());

        settings.shareLayout.performClick();
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n\nhttps://" + store));

        // No store app: rate falls back to the web page; no browser either: policy does not crash.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + store));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        settings.rateLayout.performClick();
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
        settings.policyLayout.performClick();
    }
}
