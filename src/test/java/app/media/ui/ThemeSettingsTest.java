/*
 * Robolectric tests for MainActivity's theme page and settings page. start grants storage
 * permissions, builds MainActivity and drains the main looper. page moves the activity's view
 * pager and returns the fragment of the wanted type. choose applies a theme through ThemeFragment
 * and checks three things: the activity relaunches itself with a clear-task intent, it finishes,
 * and the choice is stored in preferences. choose then builds that relaunch intent into a new
 * MainActivity. color reduces a drawable, or a drawable resource id, to one colour so backgrounds
 * and icons can be compared. The tests chain these helpers: each theme is checked on the activity
 * that the previous choice restarted.
 */
package app.media.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.config.AppConfig;
import app.model2.IndexedLabel;

import com.zenlavex.hdplayer.mp4player.Activity.MainActivity;
import com.zenlavex.hdplayer.mp4player.Download.Activity.Act_Downloaded_Video;
import com.zenlavex.hdplayer.mp4player.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeSettingsTest {
    /**
     * Robolectric gives a fresh application to each test, so preferences written by one test are
     * not seen by the next.
     */
    final Application app = RuntimeEnvironment.getApplication();

    // AppConfig keeps the first application's preferences; the next test's MyApp makes a new one.
    @After
    public void dropConfig() {
        AppConfig.instance = null;
    }

    /**
     * The intent is null for a cold start, or the relaunch intent captured by choose. Permissions
     * are granted before the build so the activity's setup already finds them.
     */
    MainActivity start(Intent intent) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Draining the looper runs work posted during setup, such as pager and fragment creation,
        // before any test reads views.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * The index is a pager position; these tests use 3 for ThemeFragment and 4 for
     * SettingsFragment. The first fragment of the given type wins. If the pager has not created
     * one, an AssertionError naming the type is thrown.
     */
    static <T extends Fragment> T page(MainActivity main, int index, Class<T> type) {
        main.viewPager.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type);
    }

    int color(Object drawable) {
        // Accepts either a Drawable or an Integer resource id, which is loaded through the
        // application.
        Drawable d = drawable instanceof Drawable ? (Drawable) drawable : app.getDrawable((Integer) drawable);
        // Only ColorDrawable and GradientDrawable are handled; any other drawable class fails the
        // cast. A GradientDrawable gives the default colour of its colour state list.
        return d instanceof ColorDrawable ? ((ColorDrawable) d).getColor() : ((GradientDrawable) d).getColor().getDefaultColor();
    }

    /** Picks the theme's slide and applies it (null: Default); returns the restarted MainActivity. */
    MainActivity choose(MainActivity main, String label) {
        ThemeFragment theme = page(main, 3, ThemeFragment.class);
        if (label == null) {
            theme.defaultLayout.performClick();
        } else {
            // Linear search over the theme items by label, e.g. "theme1". A label that is not
            // present runs past the end and throws IndexOutOfBoundsException.
            int i = 0;
            while (!((IndexedLabel) theme.themeItems.get(i)).label.equals(label)) i++;
            // false skips the smooth scroll, so the slide is current before the apply button is
            // clicked.
            theme.viewPager.setCurrentItem(i, false);
            theme.applyLayout.performClick();
        }
        // Robolectric records the started intent instead of launching it, so the relaunch can be
        // inspected here and started by hand below.
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, restart.getFlags());
        assertTrue(main.isFinishing());
        // For Default (null) the stored value must read "null", which is also what the lookup
        // returns when the key is absent.
        assertEquals(label == null ? "null" : label,
                app.getSharedPreferences("shared_ppreferences", 0).getString("prefSyncFrequency3", "null"));
        // Building the relaunch intent gives the MainActivity whose static background reflects the
        // stored theme.
        return start(restart);
    }

    @Test
    public void applyTwoThemesThenDefault() {
        MainActivity main = choose(start(null), "theme1");
        assertEquals(color(R.drawable.theme_1_bg), color(MainActivity.relBackground.getBackground()));
        // The settings page is created here only so that its theme icon can be read from the
        // static field.
        page(main, 4, SettingsFragment.class);
        assertEquals(color(R.drawable.st_t2), color(SettingsFragment.themeImageView.getDrawable()));

        main = choose(main, "theme12");
        assertEquals(color(R.drawable.theme_plan_3_bg), color(MainActivity.relBackground.getBackground()));
        assertEquals(color(R.drawable.vt_t12), color(page(main, 3, ThemeFragment.class).titleImage.getDrawable()));

        // Passing null clicks the Default layout; the background then falls back to the
        // theme_color colour.
        choose(main, null);
        assertEquals(app.getColor(R.color.theme_color), color(MainActivity.relBackground.getBackground()));
    }

    @Test
    public void settingsRowsSendTheirIntents() {
        MainActivity main = start(null);
        SettingsFragment settings = page(main, 4, SettingsFragment.class);
        // The store path is shared by the rate fallback below and by the text the share row sends.
        String store = "play.google.com/store/apps/details?id=" + app.getPackageName();

        settings.downloadLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Act_Downloaded_Video.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        settings.policyLayout.performClick();
        assertEquals(Uri.parse("http://policy.example/"), shadowOf(main).getNextStartedActivity().getData());

        settings.rateLayout.performClick();
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), shadowOf(main).getNextStartedActivity().getData());

        settings.shareLayout.performClick();
        // Share goes through a chooser, so the real intent is nested under EXTRA_INTENT.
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
        // No assertion follows: the test passes if clicking the policy row with no matching
        // activity throws nothing.
        settings.policyLayout.performClick();
    }
}
