/*
 * Robolectric tests for the Downloads features: the status saver, My downloads, the
 * downloaded-video player, and the Facebook and Instagram downloaders. setUp creates a status
 * folder under external storage, reachable through a documents provider tree URI, and registers
 * its video with ShadowMediaPlayer. Helpers host DownloadFragment, start activities, click list
 * rows after a forced layout, read the latest toast, and fetch the last DownloadManager request.
 * facebookHost sends all HTTPS traffic through a proxy to a local FacebookHost server with its own
 * TLS context; tearDown restores the JVM-wide proxy and socket factory. App state kept in static
 * fields is set or cleared by the tests themselves.
 */
package com.zenlavex.hdplayer.mp4player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.zenlavex.hdplayer.mp4player.Activity.InterstitialAdHelper;
import com.zenlavex.hdplayer.mp4player.Download.Activity.Act_Downloaded_Video;
import com.zenlavex.hdplayer.mp4player.Download.Activity.Fb_Activity;
import com.zenlavex.hdplayer.mp4player.Download.Activity.Insta_Activity;
import com.zenlavex.hdplayer.mp4player.Download.Activity.Save_Image_view_Activity;
import com.zenlavex.hdplayer.mp4player.Download.Activity.Video_Player_Activity;
import com.zenlavex.hdplayer.mp4player.Download.Activity.Wp_Activity;
import com.zenlavex.hdplayer.mp4player.Download.Activity.Wp_image_Activity;
import com.zenlavex.hdplayer.mp4player.Download.DeepLinks;
import com.zenlavex.hdplayer.mp4player.standin.ExternalStorageDocumentsProvider;
import com.zenlavex.hdplayer.mp4player.standin.FacebookHost;
import com.zenlavex.hdplayer.mp4player.standin.MediaStoreFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import app.config.AppConfig;
import app.media.ui.DownloadFragment;
import app.media.ui.SaveImageFragment;
import app.media.ui.SavedVideosFragment;
import app.media.ui.StatusPicsFragment;
import app.media.ui.StatusVideosFragment;
import app.qualevik.QualeVikAdapter;
import app.qualevik.SavedVideoAdapter;

/** The Downloads page: status saver, My downloads, the downloaded-video player, Facebook, Instagram. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = DownloadsTest.FileImageDecoder.class)
public class DownloadsTest {
    /**
     * The authority under which setUp registers ExternalStorageDocumentsProvider; tree and
     * document URIs are built with it.
     */
    static final String DOCS = "com.android.externalstorage.documents";
    /**
     * The document id of the status folder. Its first 8 characters, "primary:", are removed in
     * setUp to get the folder's path under external storage.
     */
    static final String STATUS_ID = "primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses";
    Context app;
    File statuses, videoDir, photoDir;
    /**
     * The tree URI that the tests hand to the app as the folder the user granted.
     */
    Uri tree = DocumentsContract.buildTreeDocumentUri(DOCS, STATUS_ID);
    FacebookHost facebook;
    /**
     * The JVM-wide defaults are saved at construction because facebookHost replaces them; tearDown
     * puts them back.
     */
    ProxySelector oldProxy = ProxySelector.getDefault();
    SSLSocketFactory oldTls = HttpsURLConnection.getDefaultSSLSocketFactory();

    /**
     * setUp must be safe to run twice: statusVideoIsSavedToDownloadsThenDeleted calls it again
     * after moving the storage root. mkdirs, write and createNewFile all tolerate files that
     * already exist.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // skipCount is static, so it is reset here to stop one test's ad counting from leaking
        // into the next.
        InterstitialAdHelper.skipCount = 0;
        MediaStoreFixture.install();
        Robolectric.setupContentProvider(ExternalStorageDocumentsProvider.class, DOCS);
        File sd = Environment.getExternalStorageDirectory();
        statuses = new File(sd, STATUS_ID.substring(8));
        statuses.mkdirs();
        // The folder holds one picture, one video and a .nomedia file. The status lists are
        // expected to show exactly one picture and one video, so .nomedia must not appear.
        picture(new File(statuses, "a.jpg"), "jpg");
        Files.write(new File(statuses, "b.mp4").toPath(), FacebookHost.MP4);
        new File(statuses, ".nomedia").createNewFile();
        videoDir = new File(AppConfig.videoDownloadDir);
        photoDir = new File(AppConfig.photoDir);
        // The video's document URI is registered with a 1000 ms duration so ShadowMediaPlayer can
        // prepare it. The player test idles for 2 s, well past that length, and then expects
        // playback to have ended.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, DocumentsContract.buildDocumentUriUsingTree(tree, STATUS_ID + "/b.mp4")),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() throws IOException {
        ProxySelector.setDefault(oldProxy);
        HttpsURLConnection.setDefaultSSLSocketFactory(oldTls);
        if (facebook != null) facebook.close();
        AppConfig.instance = null;
    }

    /** Lets the legacy graphics decode a picture opened from a content URI (a file descriptor), as the device does. */
    @Implements(android.graphics.ImageDecoder.class)
    public static class FileImageDecoder extends ShadowImageDecoder {
        /**
         * Opening from a file descriptor is replaced by reading the descriptor as a stream through
         * an 8192-byte buffer.
         */
        @Implementation
        protected static android.graphics.ImageDecoder nCreate(java.io.FileDescriptor fd, long length, boolean animated, android.graphics.ImageDecoder.Source source) {
            return ImageDecoder_nCreateInputStream(new java.io.FileInputStream(fd), new byte[8192], source);
        }
    }

    /** Facebook's hosts answered by the stand-in, reached through the proxy setting of the run. */
    void facebookHost() throws Exception {
        // The PKCS12 store, with password "standin", supplies both the server's key and the trust
        // roots. The client therefore accepts the certificate that FacebookHost presents.
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(getClass().getResourceAsStream("/standin/facebook.p12"), "standin".toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "standin".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        facebook = new FacebookHost(tls);
        // The default HTTPS socket factory is JVM-wide, so connections made by app code also use
        // this context.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        // Every URI is routed through an HTTP proxy at the FacebookHost socket, so requests to any
        // host reach that server. connectFailed is left empty.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, facebook.serverSocket.getLocalSocketAddress()));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
    }

    /** Where MediaStore.Downloads puts a saved file (Download/<app>/Video or Photo). */
    static File saved(String folder, String name) {
        // For example, saved("Video", "b.mp4") gives <external
        // storage>/Download/<appName>/Video/b.mp4. saved("Video", "") is used for the folder
        // itself.
        return new File(Environment.getExternalStorageDirectory(), "Download/" + AppConfig.appName + "/" + folder + "/" + name);
    }

    static void picture(File f, String format) throws IOException {
        // Writes a 4 by 4 black RGB image in the given ImageIO format, e.g. "jpg" or "png".
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), format, f);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 500 times, 20 ms apart, for about 10 seconds of real time. Each poll idles the
     * main looper so callbacks posted by background work can run. The final assert fails the test
     * if the condition never held.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Reads the text from the R.id.text view inside the latest toast's view.
     */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return ((TextView) t.getView().findViewById(R.id.text)).getText().toString();
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * setup runs create, start and resume; the extra idle runs work those callbacks posted.
     */
    static <T extends Activity> T start(Intent intent, Class<T> type) {
        T a = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return a;
    }

    /**
     * RecyclerView creates view holders only after layout, so the list is measured and laid out at
     * 1080 by 1920 first. id 0 clicks the whole row; any other id clicks that child of the row.
     */
    static void clickItem(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        idle();
    }

    /**
     * Robolectric keeps requests in enqueue order, so index count minus one is the most recent
     * download.
     */
    ShadowDownloadManager.ShadowRequest lastDownload() {
        ShadowDownloadManager dm = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        return shadowOf(dm.getRequest(dm.getRequestCount() - 1));
    }

    /**
     * DownloadFragment is hosted in a plain AppCompatActivity. commitNow attaches it at once, so
     * its layout fields are set on return.
     */
    DownloadFragment hub() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DownloadFragment hub = new DownloadFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, hub).commitNow();
        return hub;
    }

    @Test
    public void hubRowsOpenTheirScreens() {
        DownloadFragment hub = hub();
        Activity host = hub.requireActivity();
        hub.fbLayout.performClick();
        assertEquals(Fb_Activity.class.getName(), next(host).getComponent().getClassName());
        hub.instaLayout.performClick();
        assertEquals(Insta_Activity.class.getName(), next(host).getComponent().getClassName());
        hub.downloadLayout.performClick();
        assertEquals(Act_Downloaded_Video.class.getName(), next(host).getComponent().getClassName());
    }

    @Test
    public void statusFolderIsGrantedOnceThenOpens() {
        DownloadFragment hub = hub();
        Activity host = hub.requireActivity();
        hub.wpLayout.performClick();
        // The first tap shows an explanation dialog; allowing it launches the folder picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_allow).performClick();
        Intent picker = next(host);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // The result acts as the user picking the status tree, with read and persistable grants.
        Intent result = new Intent().setData(tree).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        shadowOf(host).receiveResult(picker, Activity.RESULT_OK, result);
        assertEquals(Wp_Activity.class.getName(), next(host).getComponent().getClassName());
        // The granted tree is stored under "path_wp" in preferences named after the package. The
        // second tap then opens Wp_Activity straight away, with no dialog or picker.
        assertEquals(tree.toString(), app.getSharedPreferences(app.getPackageName(), 0).getString("path_wp", ""));
        hub.wpLayout.performClick();
        assertEquals(Wp_Activity.class.getName(), next(host).getComponent().getClassName());
        assertEquals(tree, DownloadFragment.wpFolderUri);
    }

    Wp_Activity statusScreen() {
        // Wp_Activity reads the folder from this static field, so it must be set before the
        // activity starts.
        DownloadFragment.wpFolderUri = tree;
        return start(new Intent(app, Wp_Activity.class), Wp_Activity.class);
    }

    RecyclerView list(androidx.fragment.app.FragmentActivity a, Class<?> fragment) {
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Both status fragments and both My downloads fragments use R.id.rv_status for their
            // list, so the fragment type decides which list is returned.
            if (fragment.isInstance(f)) return f.requireView().findViewById(R.id.rv_status);
        }
        throw new AssertionError(fragment);
    }

    @Test
    public void statusVideosAndPicturesAreListed() throws Exception {
        // LocalBroadcastManager's singleton is reset through reflection so receivers registered by
        // screens from earlier tests do not answer the broadcasts below.
        Field manager = LocalBroadcastManager.class.getDeclaredField("mInstance");
        manager.setAccessible(true);
        manager.set(null, null); // receivers left by screens of earlier tests
        DownloadFragment.wpFolderUri = tree;
        ActivityController<Wp_Activity> wp = Robolectric.buildActivity(Wp_Activity.class, new Intent(app, Wp_Activity.class)).setup();
        idle();
        assertEquals(1, StatusVideosFragment.videoItems.size());
        assertEquals("b.mp4", StatusVideosFragment.videoItems.get(0).name);
        assertEquals(1, StatusPicsFragment.statusItems.size());
        assertEquals("a.jpg", StatusPicsFragment.statusItems.get(0).name);
        // The video list listens for refreshes only while it is on screen.
        wp.pause().resume();
        // sendBroadcast returns true only if a registered receiver matched. It does after resume
        // and does not after pause.
        assertTrue(LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("TAG_REFRESH_video")));
        wp.pause();
        assertFalse(LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("TAG_REFRESH_video")));
    }

    @Test
    public void statusVideoIsSavedToDownloadsThenDeleted() throws Exception {
        // My downloads lists AppConfig's folder, fixed when the first test loaded it: one storage root, as on a device.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(videoDir.getParentFile().getParentFile().getParentFile().toPath());
        setUp();
        Wp_Activity wp = statusScreen();
        clickItem(list(wp, StatusVideosFragment.class), 0, R.id.img_btn_download);
        assertEquals("Video Saved successfully", toast());
        File file = saved("Video", "b.mp4");
        assertTrue(java.util.Arrays.equals(FacebookHost.MP4, Files.readAllBytes(file.toPath())));
        // My downloads deletes it through MediaStore.Video, where the device lists a video download too.
        Act_Downloaded_Video a = start(new Intent(app, Act_Downloaded_Video.class), Act_Downloaded_Video.class);
        int row = 0;
        while (!SavedVideoAdapter.videoList.get(row).name.equals("b.mp4")) row++;
        clickItem(list(a, app.media.ui.SavedVideosFragment.class), row, R.id.img_delete);
        // Deleting through MediaStore asks for user confirmation, which MediaStoreFixture grants
        // here.
        MediaStoreFixture.confirmDeleteRequest(a);
        assertEquals("Delete Successfully", toast());
        assertTrue(!file.exists());
        // No MediaStore.Downloads row may remain for the file's path.
        try (android.database.Cursor rows = app.getContentResolver().query(MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                null, "_data=?", new String[]{file.getAbsolutePath()}, null)) {
            assertEquals(0, rows.getCount());
        }
    }

    @Test
    public void statusPictureIsSavedToDownloads() {
        Wp_Activity wp = statusScreen();
        clickItem(list(wp, StatusPicsFragment.class), 0, R.id.img_btn_download);
        // Two seconds of looper time let the picture save finish before its toast is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals("Image Saved successfully", toast());
        assertTrue(saved("Photo", "a.jpg").length() > 0);
    }

    @Test
    public void statusVideoPlaysWithItsControlsAndCloses() {
        Wp_Activity wp = statusScreen();
        // id 0 clicks the whole row, which starts Video_Player_Activity; the started intent is
        // built by hand below.
        clickItem(list(wp, StatusVideosFragment.class), 0, 0);
        Video_Player_Activity player = start(next(wp), Video_Player_Activity.class);
        assertTrue(player.player.isPlaying());
        assertEquals(View.VISIBLE, player.downloadButton.getVisibility());
        player.pauseButton.performClick();
        assertTrue(!player.player.isPlaying() && player.playButton.getVisibility() == View.VISIBLE);
        player.playButton.performClick();
        assertTrue(player.player.isPlaying());
        player.btn_lock.performClick();
        assertEquals(View.INVISIBLE, player.controlsLayout.getVisibility());
        player.btn_unlock.performClick();
        assertEquals(View.VISIBLE, player.controlsLayout.getVisibility());
        // Two seconds is past the registered 1000 ms length, so the player reaches STATE_ENDED and
        // the activity finishes itself.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(Player.STATE_ENDED, player.player.getPlaybackState());
        assertTrue(player.isFinishing());
    }

    @Test
    public void statusVideoPlayerGivesUpAudioFocusWhenClosed() {
        Wp_Activity wp = statusScreen();
        clickItem(list(wp, StatusVideosFragment.class), 0, 0);
        ActivityController<Video_Player_Activity> c = Robolectric.buildActivity(Video_Player_Activity.class, next(wp)).setup();
        c.destroy();
        // The activity itself is the audio focus listener, and destroy must abandon focus with it.
        assertEquals(c.get(), shadowOf(c.get().audioManager).getLastAbandonedAudioFocusListener());
    }

    @Test
    public void statusPictureFullScreenSendsToWhatsApp() {
        Wp_Activity wp = statusScreen();
        clickItem(list(wp, StatusPicsFragment.class), 0, R.id.imageView);
        Wp_image_Activity viewer = start(next(wp), Wp_image_Activity.class);
        // The viewer shows the 1-based position of the opened picture among the statuses.
        assertEquals("1", viewer.countText.getText().toString());
        viewer.findViewById(R.id.lin_wp).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Intent send = next(viewer);
        // The WhatsApp button saves the picture first. The intent it starts points to the store
        // page for com.whatsapp.
        assertTrue(saved("Photo", "a.jpg").exists());
        assertEquals(Uri.parse("market://details?id=com.whatsapp"), send.getData());
    }

    @Test
    public void expiredStatusPictureSavesNothing() {
        Wp_Activity wp = statusScreen();
        RecyclerView pictures = list(wp, StatusPicsFragment.class);
        clickItem(pictures, 0, R.id.imageView);
        Wp_image_Activity viewer = start(next(wp), Wp_image_Activity.class);
        // The status expires after it was listed, so the picture no longer decodes.
        new File(statuses, "a.jpg").delete();
        clickItem(pictures, 0, R.id.img_btn_download);
        viewer.downloadButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(!saved("Photo", "a.jpg").exists());
    }

    /**
     * Writes one video and one picture into AppConfig's download folders, then opens My downloads
     * on them.
     */
    Act_Downloaded_Video myDownloads() throws IOException {
        videoDir.mkdirs();
        photoDir.mkdirs();
        Files.write(new File(videoDir, "saved.mp4").toPath(), FacebookHost.MP4);
        picture(new File(photoDir, "p.png"), "png");
        return start(new Intent(app, Act_Downloaded_Video.class), Act_Downloaded_Video.class);
    }

    @Test
    public void myDownloadsListsSharesAndDeletes() throws IOException {
        Act_Downloaded_Video a = myDownloads();
        assertEquals("saved.mp4", SavedVideoAdapter.videoList.get(0).name);
        assertEquals("p.png", QualeVikAdapter.savedImages.get(0).name);
        RecyclerView videos = list(a, app.media.ui.SavedVideosFragment.class);
        clickItem(videos, 0, R.id.img_share);
        Intent chooser = next(a);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared stream must be a content URI, not a file URI.
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        // A MediaStore.Video row with the file's path is inserted so the delete request has an
        // entry to remove.
        ContentValues row = new ContentValues();
        row.put("_data", new File(videoDir, "saved.mp4").getAbsolutePath());
        app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        clickItem(videos, 0, R.id.img_delete);
        MediaStoreFixture.confirmDeleteRequest(a);
        assertEquals("Delete Successfully", toast());
        assertTrue(SavedVideoAdapter.videoList.isEmpty() && !new File(videoDir, "saved.mp4").exists());
    }

    @Test
    public void myDownloadsOpensWhenItsFoldersCannotBeListed() throws IOException {
        // Each path exists but listFiles gives null, as for a folder the app may not read.
        for (File dir : new File[]{videoDir, photoDir}) {
            File[] old = dir.listFiles();
            if (old != null) for (File f : old) f.delete();
            dir.delete();
            dir.getParentFile().mkdirs();
            dir.createNewFile();
        }
        try {
            start(new Intent(app, Act_Downloaded_Video.class), Act_Downloaded_Video.class);
            assertEquals("Video List Empty.....", SavedVideosFragment.savedEmptyText.getText().toString());
            assertEquals("Image List Empty.....", SaveImageFragment.emptyText.getText().toString());
        } finally {
            videoDir.delete();
            photoDir.delete();
        }
    }

    @Test
    public void savedVideoPlaysOnceStorageIsGranted() throws IOException {
        Act_Downloaded_Video a = myDownloads();
        Uri file = Uri.fromFile(new File(videoDir, "saved.mp4").getAbsoluteFile());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, file), new ShadowMediaPlayer.MediaInfo(1000, 0));
        clickItem(list(a, app.media.ui.SavedVideosFragment.class), 0, 0);
        Video_Player_Activity player = start(next(a), Video_Player_Activity.class);
        // Without the storage permission the player stays idle. The permission result is delivered
        // by hand with grant value 0, PackageManager.PERMISSION_GRANTED.
        assertEquals(Player.STATE_IDLE, player.player.getPlaybackState());
        shadowOf(player).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        player.onRequestPermissionsResult(0, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0});
        idle();
        assertTrue(player.player.isPlaying());
        assertEquals("saved.mp4", player.txt_name.getText().toString());
    }

    @Test
    public void savedPhotoOpensFullScreen() throws IOException {
        Act_Downloaded_Video a = myDownloads();
        clickItem(list(a, app.media.ui.SaveImageFragment.class), 0, 0);
        Save_Image_view_Activity viewer = start(next(a), Save_Image_view_Activity.class);
        // With one saved picture the pager has one page, and the clicked row's position 0 is
        // current.
        assertEquals(1, viewer.viewPager.getAdapter().getCount());
        assertEquals(0, viewer.viewPager.getCurrentItem());
    }

    @Test
    public void rateDialogSubmitOpensTheStore() throws IOException {
        Act_Downloaded_Video a = myDownloads();
        // The rate dialog appears only after a delay, covered by one second of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(a.rateDialog.isShowing());
        a.rateDialog.findViewById(R.id.tvSubmit).performClick();
        assertEquals("Thanks for Rating Us", toast());
        assertEquals("market", next(a).getData().getScheme());
    }

    @Test
    public void facebookLinkIsCheckedThenDownloaded() throws Exception {
        facebookHost();
        Fb_Activity fb = start(new Intent(app, Fb_Activity.class), Fb_Activity.class);
        View download = fb.findViewById(R.id.lin_download);
        download.performClick();
        // Three taps check three inputs in turn: an empty link, a link to another site, and a
        // Facebook watch link.
        assertEquals("Paste a post url to download the post", toast());
        Fb_Activity.linkEditText.setText("https://example.com/video");
        download.performClick();
        assertEquals("Paste a facebook link", toast());
        Fb_Activity.linkEditText.setText("https://www.facebook.com/watch/?v=123");
        download.performClick();
        // The link is checked off the main thread, so await polls until a third toast reads
        // "Downloading Start".
        await(() -> ShadowToast.shownToastCount() > 2 && toast().equals("Downloading Start"));
        ShadowDownloadManager.ShadowRequest request = lastDownload();
        assertEquals("https://video.fbcdn.net/v/123_hd.mp4", request.getUri().toString());
        // The request's destination folder must be Download/<appName>/Video.
        assertEquals(saved("Video", "").getPath(), new File(request.getDestination().getPath()).getParent());
        // Marking the request successful and broadcasting DOWNLOAD_COMPLETE makes the app's
        // completion receiver set AppConfig.isNotified.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        idle();
        assertTrue(AppConfig.isNotified);
    }

    @Test
    public void sharedLinkOffersBothQualitiesOrLogin() throws Exception {
        facebookHost();
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://fb.watch/abc/");
        ActivityController<DeepLinks> c = Robolectric.buildActivity(DeepLinks.class, share).setup();
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.single_layout);
        await(() -> sheet.getVisibility() == View.VISIBLE);
        TextView sd = sheet.findViewById(R.id.details);
        // The sheet's SD entry reports medium quality and a 0.25 MB size.
        assertEquals("Quality : Medium\nSize : 0.25 MB", sd.getText().toString());
        sheet.findViewById(R.id.sd_layout).performClick();
        assertEquals("https://video.fbcdn.net/v/abc_sd.mp4", lastDownload().getUri().toString());

        // The same share intent is reused with a new link. A second DeepLinks screen must then
        // show the login-required layout.
        share.putExtra(Intent.EXTRA_TEXT, "https://www.facebook.com/private/1");
        Robolectric.buildActivity(DeepLinks.class, share).setup();
        View login = ShadowDialog.getLatestDialog().findViewById(R.id.login_requred);
        await(() -> login.getVisibility() == View.VISIBLE);
    }

    @Test
    public void instagramPageGetsTheScriptAndTheBridgeDownloads() {
        Insta_Activity insta = start(new Intent(app, Insta_Activity.class), Insta_Activity.class);
        Insta_Activity.urlEditText.setText("https://www.instagram.com/reel/xyz/");
        insta.findViewById(R.id.lin_download).performClick();
        assertEquals("https://www.instagram.com/reel/xyz/", shadowOf(insta.webView).getLastLoadedUrl());
        // onPageFinished is called by hand, as the WebView would after loading. The evaluated
        // script must quote the page URL and call InstaBridge.onVideoUrl.
        shadowOf(insta.webView).getWebViewClient().onPageFinished(insta.webView, "https://www.instagram.com/reel/xyz/");
        String script = shadowOf(insta.webView).getLastEvaluatedJavascript();
        assertTrue(script.contains("'https://www.instagram.com/reel/xyz/'") && script.contains("InstaBridge.onVideoUrl"));
        // The bridge callback is called directly with a video link; it must enqueue that link with
        // DownloadManager.
        insta.onVideoUrl("https://scontent.cdninstagram.com/v/reel.mp4");
        idle();
        assertEquals("https://scontent.cdninstagram.com/v/reel.mp4", lastDownload().getUri().toString());
    }
}
