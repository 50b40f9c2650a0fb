package com.zenlavex.hdplayer.mp4player.Musicplayer;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zenlavex.hdplayer.mp4player.Musicplayer.activities.IMusicService;
import com.zenlavex.hdplayer.mp4player.standin.MediaStoreFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScratchServiceTest {
    @Test
    public void t() throws Exception {
        MediaStoreFixture.install();
        long a = MediaStoreFixture.addAudio("Alpha", "Art", "Alb", 3000);
        long b = MediaStoreFixture.addAudio("Beta", "Art", "Alb", 3000);
        MusicService svc = Robolectric.buildService(MusicService.class).create().get();
        IMusicService s = IMusicService.Stub.asInterface(svc.onBind(new Intent()));
        s.open(new long[]{a, b}, 0, -1, 0);
        s.play();
        assertTrue(s.isPlaying());
        assertEquals("Alpha", s.getTrackName());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(MusicService.notificationId);
        assertNotNull(n);
        assertEquals(3, n.actions.length);
        ShadowLooper.idleMainLooper(3500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("Beta", s.getTrackName());
        assertTrue(s.isPlaying());
        s.pause();
        MusicService.mNotificationManager.cancel(MusicService.notificationId);
        assertNull(shadowOf(nm).getNotification(MusicService.notificationId));
    }
}
