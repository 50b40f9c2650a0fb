/*
 * A single Robolectric test that boots the app as a device would. First it warms up native
 * graphics on the main thread. Then it installs content: a process lifecycle provider, MediaStore
 * entries and a local ad-key HTTP server. It builds the launcher activity and repeatedly advances
 * the main looper, following each activity the app starts within its own package. The last
 * activity reached is then measured, drawn to a bitmap and saved as PNG. Its visible texts are
 * gathered by a recursive walk of the view tree. The output is printed only; nothing is asserted.
 */
package com.zenlavex.hdplayer.mp4player;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.sun.net.httpserver.HttpServer;
import com.zenlavex.hdplayer.mp4player.standin.MatroskaFixture;
import com.zenlavex.hdplayer.mp4player.standin.MediaStoreFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.time.Duration;

import adkeyserver.AdKeyServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on Robolectric (README: mvn -q test -Dtest=AppStart): launches the manifest's launcher activity,
 * follows the activities it starts as a user would (permission requests granted), then prints which activity shows,
 * its visible texts, and writes the screen to target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Native graphics look up java.nio's buffer classes once, on first use; a background thread that comes first
        // can abort the JVM ("JniConstants: Class not found: java/nio/FloatBuffer"), so the main thread goes first.
        FloatBuffer.allocate(1);
        ShortBuffer.allocate(1);
        // Creating, drawing and copying a small bitmap makes the native graphics code touch
        // ByteBuffer on the main thread as well.
        Bitmap first = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        new Canvas(first).drawColor(Color.WHITE);
        first.copyPixelsToBuffer(ByteBuffer.allocate(first.getByteCount()));
        // What the device gives: the process lifecycle, the MediaStore with a few real files, the ad-key server.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // The MediaStore must be installed before the addVideo and addAudio calls add their rows
        // to it.
        MediaStoreFixture.install();
        MediaStoreFixture.addVideo("Movies", "holiday.mp4", 65000);
        MediaStoreFixture.addVideo("DCIM/Camera", "birthday.mp4", 120000);
        MediaStoreFixture.addVideo("Movies", "subtitled.mkv", 10000, MatroskaFixture.mkv(true));
        MediaStoreFixture.addAudio("Morning", "The Band", "First Album", 180000);
        MediaStoreFixture.addAudio("Evening", "The Band", "First Album", 200000);
        // The ad-key server listens on port 18089 and serves the given JSON file; it is stopped at
        // the end of the test.
        HttpServer server = AdKeyServer.start(18089, new File("stubs/adkeyserver/ad-keys.json"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The launch intent comes from the manifest's launcher entry, so the first activity is
        // whichever one the app declares.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity shown = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        System.out.println("AppStart: " + shown.getClass().getSimpleName());
        // 120 steps of 250 ms each give the app 30 seconds of simulated main-looper time to move
        // between activities.
        for (int step = 0; step < 120; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            // Some starts are recorded on the activity and others on the application, so both are
            // checked, activity first.
            Intent next = shadowOf(shown).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // Intents without a component, or for another package, are skipped, so only the app's
            // own activities are built.
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(shown.getPackageName())) {
                // The newly built activity replaces shown; the earlier activity is neither paused
                // nor destroyed.
                shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                System.out.println("AppStart: -> " + shown.getClass().getSimpleName());
            }
        }
        View root = shown.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("AppStart: showing " + shown.getClass().getName());
        System.out.println("AppStart: texts " + texts);
        // The decor view is measured and laid out at exactly 1080 by 1920 so the drawing has a
        // fixed size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("AppStart: screen written to target/app-start.png");
        server.stop(0);
    }

    /**
     * Depth-first walk that skips any view not VISIBLE together with its whole subtree. Each
     * non-empty TextView adds "[text] ", in tree order.
     */
    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
