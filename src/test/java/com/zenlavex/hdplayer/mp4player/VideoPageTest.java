/*
 * Base class for the video screen tests. Before each test it grants storage permissions, installs
 * MediaStoreFixture with four videos and starts MainActivity, then drains its looper: beach (65000
 * ms) and city (5000 ms) go in Movies, cat (12000 ms) and broken (0 ms) in DCIM/Camera. Subclasses
 * work on controller and main from that setup. The static helpers find rows by visible text,
 * simulate pull-to-refresh and taps in dialogs, and read the next intent MainActivity started.
 */
package com.zenlavex.hdplayer.mp4player;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenlavex.hdplayer.mp4player.Activity.MainActivity;
import com.zenlavex.hdplayer.mp4player.standin.MediaStoreFixture;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

/** Starts MainActivity on the MediaStore stand-in holding four real files; helpers for the video screens' tests. */
@Config(qualifiers = "w400dp-h1400dp")
public abstract class VideoPageTest {
    /**
     * Kept so tests can drive lifecycle steps such as pause and resume on the same activity.
     */
    ActivityController<MainActivity> controller;
    MainActivity main;

    @Before
    public void start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaStoreFixture.install();
        MediaStoreFixture.addVideo("Movies", "beach.mp4", 65000);
        MediaStoreFixture.addVideo("Movies", "city.mp4", 5000);
        MediaStoreFixture.addVideo("DCIM/Camera", "cat.mp4", 12000);
        MediaStoreFixture.addVideo("DCIM/Camera", "broken.mp4", 0);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle();
    }

    static void idle() {
        // Advances main-looper time by 3 s, running every posted or delayed task that falls due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    static String path(String name) {
        return new File(Environment.getExternalStorageDirectory(), name).getAbsolutePath();
    }

    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        // Only visible TextViews add text, each wrapped in brackets so that [cat] cannot match
        // inside [cat2]. A hidden group's children are still visited.
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView) b.append('[').append(((TextView) v).getText()).append(']');
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** The shown row whose texts include [name]. */
    static View row(RecyclerView rv, String name) {
        // Only laid-out children are searched, so a row scrolled out of view is not found; the
        // 1400dp-high qualifier leaves room for every row.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains("[" + name + "]")) return rv.getChildAt(i);
        }
        throw new AssertionError(name + " not in " + texts(rv));
    }

    /** Pulls the list down: runs the refresh listener the fragment gave its SwipeRefreshLayout. */
    static void pull(RecyclerView rv) throws Exception {
        // The listener is read by reflection from SwipeRefreshLayout's private field, which
        // requires the list's direct parent to be that layout; otherwise the cast fails.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(rv.getParent())).onRefresh();
        idle();
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    Intent nextStarted() {
        // Each call takes one started intent from MainActivity's queue and returns null when none
        // is left.
        return shadowOf(main).getNextStartedActivity();
    }
}
