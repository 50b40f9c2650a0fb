/*
 * Shows the images of the shared StatusPicsFragment.statusItems list in a swipeable pager, opened
 * at the intent's "Position". Each page can be saved, shared through a chooser, or sent to
 * WhatsApp. Every action first looks for a file named after the item under AppConfig.photoDir and
 * reuses it when present. Otherwise, from API 30 the item's content URI is decoded to a bitmap and
 * handed to MediaSaver after a one-second delay behind a progress dialog; older versions copy the
 * file with copyFiles and copyFile. currentPosition is updated by the page listener and tells all
 * three buttons which item is showing. A banner ad is requested at creation, and back navigation
 * finishes only through the interstitial helper's close callback.
 */
package com.zenlavex.hdplayer.mp4player.Download.Activity;

import androidx.documentfile.provider.DocumentFile;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.zenlavex.hdplayer.mp4player.Activity.InterstitialAdHelper;
import com.zenlavex.hdplayer.mp4player.MyApp;
import com.zenlavex.hdplayer.mp4player.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig;

import app.media.MediaSaver;

import app.qualevik.WallpaperPagerAdapter;

import app.media.ui.StatusPicsFragment;

import app.model.MediaItem2;

import app.util.Utils2;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class Wp_image_Activity extends AppCompatActivity {


    /**
     * Static, so it is shared by every instance of this activity for the whole process. It is set
     * on the first banner failure so the fallback unit is requested at most once; nothing shown
     * resets it, so later failures in the same process get no retry.
     */
    public static boolean bannerRetried;

    public ImageView backButton, shareButton, downloadButton;

    public ViewPager viewPager;
    public TextView countText, nameText;
    public String type = "";
    public TextView totalText;
    public LinearLayout whatsappLayout;
    /**
     * Index into StatusPicsFragment.statusItems for the page on screen. It starts from the intent
     * extra and is then kept current by onPageSelected; the share, download and WhatsApp handlers
     * all read the item at this index.
     */
    public int currentPosition;
    public WallpaperPagerAdapter adapter;
    public LinearLayout bannerLayout;
    public TextView bannerText;

    /**
     * Used only on the API 30+ branches, where the decoded bitmap is written out instead of
     * copying a file path.
     */
    public MediaSaver imageSaver;


    @Override
    public void onBackPressed() {
        // The activity is not closed here; it closes only when the helper calls Close_IsAds.
        // Calling super.onBackPressed directly at this point would finish the activity without
        // waiting for the interstitial.
        InterstitialAdHelper.loadInterstitial(this, AppConfig.adInterstitial5, 0, new InterstitialAdHelper.CloseAdsListener() {
            @Override
            public void Close_IsAds() {
                // The qualified super is needed because this runs inside the anonymous listener,
                // where a plain super would refer to the listener's own superclass.
                Wp_image_Activity.super.onBackPressed();
            }
        });

        Log.d("video_music_player--","Wp_img_Act_onbackpress");
        Utils2.logAnalyticsEvent( MyApp.analytics,"Wp_img_Act_onbackpress","Wp_img_Act_onbackpress");

    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wp_image);

        imageSaver = new MediaSaver();
        Window window = getWindow();
        window.clearFlags(67108864);
        window.addFlags(Integer.MIN_VALUE);

        List<MediaItem2> wallpaperList1 = new ArrayList<>();
        this.backButton = findViewById(R.id.img_back);
        ImageView selected_img = findViewById(R.id.imageView);
        this.viewPager = findViewById(R.id.vpPager);
        this.shareButton = findViewById(R.id.img_btn_share);
        this.downloadButton = findViewById(R.id.img_btn_download);
        this.countText = findViewById(R.id.txt_count);
        this.totalText = findViewById(R.id.txt_total);
        whatsappLayout = findViewById(R.id.lin_wp);
        nameText = findViewById(R.id.txt_name);
        backButton.setOnClickListener(v -> {
            onBackPressed();

        });
        bannerLayout = findViewById(R.id.ll_banner);
        bannerText = findViewById(R.id.banner_txt);


        Google_Adaptive_Banner(AppConfig.adBanner1);

        final List<String> arrayList = new ArrayList();


        Intent intent = getIntent();

        if (intent != null) {

            // Falls back to 0 when the extra is absent, so the pager opens at the first item.
            currentPosition = intent.getIntExtra("Position", 0);
            String fav = intent.getStringExtra("image");
            String filePath = intent.getStringExtra("uri");
            type = intent.getStringExtra("type");
            String atype = intent.getStringExtra("atype");

        }
        // The adapter, the counters and every handler read the same static list, so it must be
        // filled before this activity starts. With an empty list, the get at currentPosition below
        // throws.
        this.adapter = new WallpaperPagerAdapter(this, StatusPicsFragment.statusItems);
        this.viewPager.setAdapter(this.adapter);

        // The total is the list size at creation time; it is not updated again in this class.
        this.totalText.setText("" + StatusPicsFragment.statusItems.size() + "");
        // The count is 1-based ("1" of "n") and follows the page.
        this.countText.setText("" + (currentPosition + 1));
        // The adapter must be set before the position is applied, otherwise the pager has no pages
        // to move to.
        this.viewPager.setCurrentItem(currentPosition);
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int i) {
            }

            public void onPageScrolled(int i, float v, int i1) {
            }

            public void onPageSelected(int i) {


                // Example: swiping to the third page gives i = 2, so currentPosition becomes 2 and
                // the counter shows "3".
                currentPosition = i;
                countText.setText("" + (i + 1));


                // From API 30 item paths are parsed as content URIs and named through
                // DocumentFile. Below that they are plain file paths, and the label is the
                // last path segment.
                if (Build.VERSION.SDK_INT >= 30) {
                    DocumentFile fileUtilResolver = DocumentFile.fromSingleUri(Wp_image_Activity.this, Uri.parse(StatusPicsFragment.statusItems.get(i).path));
                    nameText.setText(fileUtilResolver.getName());

                } else {

                    File file = new File(String.valueOf(StatusPicsFragment.statusItems.get(i).path));
                    nameText.setText(file.getName());
                }


            }
        });
        // The page listener is registered after setCurrentItem, so it does not fire for the
        // starting page. The starting page's name label is therefore filled here, using the same
        // API split as the listener.
        if (Build.VERSION.SDK_INT >= 30) {
            DocumentFile fileUtilResolver = DocumentFile.fromSingleUri(Wp_image_Activity.this, Uri.parse(StatusPicsFragment.statusItems.get(currentPosition).path));
            nameText.setText(fileUtilResolver.getName());
        } else {
            File file = new File(String.valueOf(StatusPicsFragment.statusItems.get(currentPosition).path));
            nameText.setText(file.getName());
        }

        // Sends the current item to WhatsApp. An already saved copy under photoDir is used if
        // there is one; otherwise the image is saved first on API 30+, or the original file path
        // is shared on older versions.
        whatsappLayout.setOnClickListener(v -> {
            final MediaItem2 mediaItem = StatusPicsFragment.statusItems.get(currentPosition);
            {
                // The path is plain concatenation with no separator added, so photoDir must end
                // with one. For example, photoDir "/x/Status/" and name "a.jpg" give
                // "/x/Status/a.jpg".
                String path = AppConfig.photoDir + mediaItem.name;
                File check_file = new File(path);
                if (check_file.exists()) {
                    PackageManager pm = getPackageManager();
                    if (isWhatsAppInstalled(this, pm)) {
                        File myfile = new File(AppConfig.photoDir + mediaItem.name);
                        // The authority is packageName + ".fileprovider" and must match the
                        // provider declared for this app. FileProvider rejects files outside its
                        // configured paths with an IllegalArgumentException.
                        Uri imageUri = FileProvider.getUriForFile(Wp_image_Activity.this,getPackageName() + ".fileprovider",myfile);

                        Intent sharingIntent = new Intent("android.intent.action.SEND");
                        sharingIntent.setType("image/jpg");
                        // Restricting the intent to the WhatsApp package skips the chooser. If
                        // WhatsApp cannot take the intent, the empty catch below means nothing
                        // visible happens.
                        sharingIntent.setPackage("com.whatsapp");
                        String shareSub = AppConfig.appName;
                        sharingIntent.putExtra("android.intent.extra.SUBJECT", shareSub);
                        sharingIntent.putExtra("android.intent.extra.STREAM", imageUri);
                        try {
                            startActivity(sharingIntent);
                        } catch (ActivityNotFoundException ex) {
                        }

                    } else {
                        // Opens the store page through the market scheme first. If no app handles
                        // that scheme, the web URL of the same listing is started instead.
                        Uri myuri = Uri.parse("market://details?id=com.whatsapp");
                        Intent gotoMarket = new Intent(Intent.ACTION_VIEW, myuri);
                        gotoMarket.addFlags(
                                Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(gotoMarket);
                        } catch (ActivityNotFoundException ex) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=com.whatsapp")));
                        }
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= 30) {
                        // The arguments give an empty title, a non-indeterminate style and a
                        // cancelable dialog, so the user can dismiss it before the delayed work
                        // runs.
                        final Dialog progressDialog = ProgressDialog.show(this, "", "Please Wait...", false, true);
                        Handler handler = new Handler();
                        // Handler() binds to the looper of the calling thread, which here is the
                        // main thread. The decode and save therefore run on the UI thread one
                        // second after the click, while the dialog is showing.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                // loadBitmap returns null when decoding fails; then nothing is
                                // saved or sent.
                                Bitmap bitmap = loadBitmap(Uri.parse(mediaItem.path));
                                if (bitmap != null) {
                                    imageSaver.saveImage(
                                            Wp_image_Activity.this, bitmap, mediaItem.name);
                                    ShowToast(Wp_image_Activity.this, "Image Saved successfully");
                                }
                                try {
                                    Intent mediyaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse(mediaItem.path));
                                    sendBroadcast(mediyaScanIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (progressDialog != null) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                                // Redraws the pager pages so any saved state shown per item can
                                // refresh. This runs whether or not the bitmap was decoded.
                                adapter.notifyDataSetChanged();
                                // AppConfig.isLocked is a shared static flag and is set after
                                // every save attempt on this path, including failed decodes.
                                AppConfig.isLocked = true;
                                try {
                                    Intent mediyaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse(mediaItem.path));
                                    sendBroadcast(mediyaScanIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The share sends the file at photoDir + name, so it only works if
                                // saveImage stored the bitmap there under that same name.
                                String path = AppConfig.photoDir + mediaItem.name;
                                File myfile = new File(path);
                                // When decoding failed, nothing is saved, so the share and store
                                // branches are both skipped.
                                if (bitmap != null) {
                                    PackageManager pm = getPackageManager();
                                    if (isWhatsAppInstalled(Wp_image_Activity.this, pm)) {
                                        Uri imageUri = FileProvider.getUriForFile(Wp_image_Activity.this,getPackageName() + ".fileprovider",myfile);

                                        Intent sharingIntent = new Intent("android.intent.action.SEND");
                                        sharingIntent.setType("image/jpg");
                                        sharingIntent.setPackage("com.whatsapp");
                                        String shareSub = AppConfig.appName;
                                        String shareBody = getResources().getString(R.string.share_msg);
                                        sharingIntent.putExtra("android.intent.extra.SUBJECT", shareSub);
                                        sharingIntent.putExtra("android.intent.extra.STREAM", imageUri);
                                        try {
                                            startActivity(sharingIntent);
                                        } catch (ActivityNotFoundException ex) {
                                        }

                                    } else {
                                        Uri myuri = Uri.parse("market://details?id=com.whatsapp");
                                        Intent gotoMarket = new Intent(Intent.ACTION_VIEW, myuri);
                                        gotoMarket.addFlags(
                                                Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                        try {
                                            startActivity(gotoMarket);
                                        } catch (ActivityNotFoundException ex) {
                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("http://play.google.com/store/apps/details?id=com.whatsapp")));
                                        }
                                    }
                                }
                            }
                        }, 1000);
                    } else {

                        // Below API 30 the item path is treated as a file path and shared directly
                        // through FileProvider, without copying it into photoDir first.
                        PackageManager pm = getPackageManager();
                        if (isWhatsAppInstalled(this, pm)) {
                            Uri imageUri = FileProvider.getUriForFile(Wp_image_Activity.this,
                                    getPackageName() + ".fileprovider",
                                    new File(mediaItem.path));

                            Intent sharingIntent = new Intent("android.intent.action.SEND");
                            sharingIntent.setType("image/jpg");
                            sharingIntent.setPackage("com.whatsapp");
                            String shareSub = AppConfig.appName;
                            sharingIntent.putExtra("android.intent.extra.SUBJECT", shareSub);
                            sharingIntent.putExtra("android.intent.extra.STREAM", imageUri);
                            try {
                                startActivity(sharingIntent);
                            } catch (ActivityNotFoundException ex) {
                            }

                        } else {
                            Uri myuri = Uri.parse("market://details?id=com.whatsapp");
                            Intent gotoMarket = new Intent(Intent.ACTION_VIEW, myuri);
                            gotoMarket.addFlags(
                                    Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            try {
                                startActivity(gotoMarket);
                            } catch (ActivityNotFoundException ex) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id=com.whatsapp")));
                            }
                        }
                    }
                }
            }

        });
        // Saves the current item. A file of the same name already under photoDir counts as saved,
        // and only a toast is shown.
        this.downloadButton.setOnClickListener(v -> {
            final MediaItem2 mediaItem = StatusPicsFragment.statusItems.get(currentPosition);
            String targetDir = "";
            // Only status 0 items get photoDir as the copy target, because copyFiles uses targetDir as
            // the destination directory.
            if (mediaItem.status == 0) {
                targetDir = AppConfig.photoDir;
            }
            String path = AppConfig.photoDir + mediaItem.name;
            File check_file = new File(path);
            if (check_file.exists()) {
                ShowToast(this, "Already Image Saved");
            } else {

                Log.d("Rowan--","image_path--"+"11111-");
                // From API 30 the path is a content URI, so the image is decoded and re-encoded
                // through MediaSaver instead of being copied byte for byte.
                if (Build.VERSION.SDK_INT >= 30) {
                    final Dialog progressDialog = ProgressDialog.show(this, "", "Please Wait...", false, true);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Bitmap bitmap = loadBitmap(Uri.parse(mediaItem.path));
                            if (bitmap != null) {
                                imageSaver.saveImage(
                                        Wp_image_Activity.this, bitmap, mediaItem.name);

                                ShowToast(Wp_image_Activity.this, "Image Saved successfully");
                            }
                            try {
                                // Asks the media scanner to index the item's URI so gallery apps
                                // see the change.
                                Intent mediyaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(mediaItem.path));
                                sendBroadcast(mediyaScanIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (progressDialog != null) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                            adapter.notifyDataSetChanged();
                            AppConfig.isLocked = true;

                            try {
                                Intent mediyaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(mediaItem.path));
                                sendBroadcast(mediyaScanIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }, 1000);
                } else {

                    // On the older path the saved-copy toast and the list refresh come from
                    // copyFile itself. Any failure is only printed, so no error toast appears.
                    copyFiles(mediaItem.path, targetDir);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Shares the current item through a chooser, saving it under photoDir first when no copy
        // exists there yet.
        this.shareButton.setOnClickListener(v -> {
            final MediaItem2 mediaItem = StatusPicsFragment.statusItems.get(currentPosition);
            String targetDir = "";
            if (mediaItem.status == 0) {
                targetDir = AppConfig.photoDir;
            }
            String path = AppConfig.photoDir + mediaItem.name;
            File check_file = new File(path);
            if (check_file.exists()) {


                // Paths ending in ".mp4" are never shared here, because shareImage always sends
                // the file as an image type.
                if (!mediaItem.path.endsWith(".mp4")) {
                    shareImage(path);
                }

            } else {

                if (Build.VERSION.SDK_INT >= 30) {
                    final Dialog progressDialog = ProgressDialog.show(this, "", "Please Wait...", false, true);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // Same decode-and-save sequence as the download handler; the share
                            // then needs a non-null bitmap.
                            Bitmap bitmap = loadBitmap(Uri.parse(mediaItem.path));
                            if (bitmap != null) {
                                imageSaver.saveImage(
                                        Wp_image_Activity.this, bitmap, mediaItem.name);
                                ShowToast(Wp_image_Activity.this, "Image Saved successfully");
                            }

                            try {
                                Intent mediyaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse(mediaItem.path));
                                sendBroadcast(mediyaScanIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (progressDialog != null) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                            adapter.notifyDataSetChanged();
                            AppConfig.isLocked = true;


                            try {
                                Intent mediyaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse(mediaItem.path));
                                sendBroadcast(mediyaScanIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            String path = AppConfig.photoDir + mediaItem.name;
                            File myfile = new File(path);


                            // Example: an item "clip.mp4" is still saved if it decodes, but it is
                            // not shared; an image whose decode returned null is not shared
                            // either.
                            if (!mediaItem.path.endsWith(".mp4") && bitmap != null) {
                                shareImage(path);

                            }

                        }
                    }, 1000);

                } else {

                    // copyFiles swallows its own errors, so the copy is checked before sharing.
                    copyFiles(mediaItem.path, targetDir);
                    // check_file was built before the copy, but exists() checks the filesystem at
                    // call time, so it sees a file the copy has just created.
                    if (!mediaItem.path.endsWith(".mp4") && check_file.exists()) {
                        shareImage(path);

                    }
                }
            }
        });
        if (type.equals("0")) {

            String photoDir = AppConfig.photoDir;
        }


        Log.d("video_music_player--","Wp_img_Act_onCreate");
        Utils2.logAnalyticsEvent( MyApp.analytics,"Wp_img_Act_onCreate","Wp_img_Act_onCreate");
    }


    /**
     * getPackageInfo throws NameNotFoundException when no package with that name is installed. The
     * flag starts true and is cleared only in that catch.
     */
    public static boolean isWhatsAppInstalled(Wp_image_Activity mainActivity, PackageManager pm) {


        boolean found = true;
        try {
            pm.getPackageInfo("com.whatsapp", 0);
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
        }
        return found;

    }

    /**
     * Each call builds a new AdView and appends it to bannerLayout, so the fallback retry adds a
     * second view next to the failed one.
     */
    @SuppressLint("ResourceType")
    public void Google_Adaptive_Banner(String banner_id) {

        AdView adView = new AdView(this);
        adView.setAdUnitId(banner_id);
        bannerLayout.addView(adView);

        Bundle extras = new Bundle();
        // The rating code is passed as a network extra on the request, limiting ad content to that
        // maximum rating.
        extras.putString("max_ad_content_rating", AppConfig.ratingCode);


        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();



        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Adaptive sizes take the width in dp. Example: 1080 px at density 2.75 gives 392.7, and
        // the int cast truncates it to 392.
        int adWidth = (int) (widthPixels / density);


        // Inline adaptive sizing uses the computed width and caps the height at 100 dp.
        AdSize adSize  = AdSize. getInlineAdaptiveBannerAdSize(adWidth,100);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);


        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Clears the placeholder text once an ad is showing, so the text stays visible
                // only until the load succeeds.
                bannerText.setText("");

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Retry once with the fallback banner unit
                if (!bannerRetried) {
                    bannerRetried = true;
                    // Recurses with the fallback unit. Because the flag is static, a failure of
                    // that second request does not recurse again.
                    Google_Adaptive_Banner(AppConfig.adBanner5);
                }
            }
        });
    }


    /**
     * This is recursive. A directory is mirrored under targetDir by its own name, and a file is copied
     * into targetDir keeping its name. Any exception is printed and dropped.
     */
    public void copyFiles(String sourcePath, String targetDir) {
        try {
            File fromFile = new File(sourcePath);
            // The destination keeps the source's last name component. With an empty targetDir, the
            // parent argument is the empty string.
            File toFile = new File(targetDir, fromFile.getName());
            if (fromFile.isDirectory()) {
                // list() returns null for a directory that cannot be read. The resulting exception
                // is caught by the outer catch and the rest of the tree is skipped.
                for (String childName : fromFile.list()) {
                    copyFiles(new File(fromFile, childName).getPath(), toFile.getPath());
                }
                return;
            }
            // After a single-file copy, the destination is also announced to the media scanner
            // here.
            copyFile(fromFile, toFile);
            try {
                Intent mediyaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(toFile));
                sendBroadcast(mediyaScanIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("WrongConstant")
    public void copyFile(File sourceFile, File destinationFile) {
        try {
            // getParentFile() is null for a bare file name. The resulting exception is caught
            // below, so the copy is skipped.
            if (!destinationFile.getParentFile().exists()) {
                destinationFile.getParentFile().mkdirs();
            }
            if (!destinationFile.exists()) {
                destinationFile.createNewFile();
            }
            FileChannel source = null;
            FileChannel destination = null;
            try {
                source = new FileInputStream(sourceFile).getChannel();
                destination = new FileOutputStream(destinationFile).getChannel();
                // Copies the whole source, from position 0 up to its size at this moment, into the
                // destination.
                destination.transferFrom(source, 0, source.size());
                ShowToast(this, "Image Saved successfully");
                adapter.notifyDataSetChanged();
                AppConfig.isDarkTheme = true;
                AppConfig.isLocked = true;
                try {
                    Intent mediyaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(destinationFile));
                    sendBroadcast(mediyaScanIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A local, in-process broadcast with action "TAG_REFRESH_Image"; only receivers
                // registered with LocalBroadcastManager under that action receive it.
                Intent mainIntent = new Intent("TAG_REFRESH_Image");
                LocalBroadcastManager.getInstance(this.getApplicationContext()).sendBroadcast(mainIntent);
                if (source != null) {
                    source.close();
                }
                if (destination != null) {
                    destination.close();
                }
            } catch (Throwable th) {
                if (source != null) {
                    source.close();
                }
                if (destination != null) {
                    destination.close();
                }
                throw th;
            }
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        } catch (Throwable e2) {
            e2.printStackTrace();
            // Deletes a partial copy so it cannot later pass the exists() checks and be treated as
            // already saved. Example: a 2048-byte source with a 1024-byte destination is deleted,
            // while equal lengths keep the file.
            if (!sourceFile.exists() || destinationFile.length() != sourceFile.length()) {
                destinationFile.delete();
            }
        }
    }

    /**
     * ImageDecoder exists from API 28, so older versions fall back to
     * MediaStore.Images.Media.getBitmap. Any exception, such as an unreadable URI or undecodable
     * data, results in a null return, which callers check before saving.
     */
    public Bitmap loadBitmap(Uri selectedImage) {
        Bitmap bitmap = null;
        try {
            if (Build.VERSION.SDK_INT < 28) {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
            } else {
                bitmap = ImageDecoder.decodeBitmap(
                        ImageDecoder.createSource(getContentResolver(), selectedImage));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * The argument is a filesystem path, not a URI string. It is wrapped as a FileProvider content
     * URI and offered to any app that accepts images through a "Share via" chooser.
     */
    public void shareImage(String uri) {
        Uri imageUri = FileProvider.getUriForFile(
                this,
                getPackageName() + ".fileprovider",
                new File(uri));

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra("android.intent.extra.SUBJECT", AppConfig.appName);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * Shows the message in a custom toast layout for the long duration. The view is inflated with
     * this activity's inflater, whatever context is passed in.
     */
    public void ShowToast(Context context, String message) {
        LayoutInflater inflater = getLayoutInflater();
        // The root is looked up in the current content view. If rel_toast is not found there, the
        // layout is inflated without a parent.
        View layout = inflater.inflate(R.layout.custom_toast, findViewById(R.id.rel_toast));
        ((TextView) layout.findViewById(R.id.text)).setText(message);
        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


}
