/*
 * Screen that asks for storage read and write permission before opening MainActivity. The allow
 * button starts the system request unless both permissions are already held; the deny button and
 * back press open MainActivity directly. On a grant, onRequestPermissionsResult creates two silent
 * notification channels and the app folder, then opens MainActivity. On a denial it shows either a
 * settings dialog or a required-permission dialog, depending on whether the system still offers a
 * rationale. onActivityResult handles request code 101 by checking both permissions again.
 */
package com.zenlavex.hdplayer.mp4player.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.config.AppConfig;
import app.listeners.PermissionCancelClickListener;
import app.listeners.PermissionDialogClickListener;
import app.listeners.PermissionSettingsClickListener;
import app.util.UiHelpers;
import app.util.Utils2;

import com.zenlavex.hdplayer.mp4player.MyApp;
import com.zenlavex.hdplayer.mp4player.R;
import com.zenlavex.hdplayer.mp4player.ads.AppOpen_Manager_New;
import com.yandex.metrica.YandexMetrica;

import java.io.File;

import ui.ActivityUtils;

public class Permission_Activity extends AppCompatActivity {

    public static final int DEFAULT_CODE = 0;
    public TextView allowButton;
    public TextView denyButton;
    public Dialog requiredPermissionDialog;
    public Dialog settingsDialog;

    /**
     * Holds the delayed grant action posted from onRequestPermissionsResult.
     */
    public Runnable permissionRunnable;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return with code 101, both permissions are checked again. If both are granted, the
        // folder is created and MainActivity opens; if either is missing, the system request is
        // shown again.
        if (requestCode == 101) {
            int storagePermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
            int writePermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");

            boolean permissionsGranted = storagePermission == PackageManager.PERMISSION_GRANTED &&
                    writePermission == PackageManager.PERMISSION_GRANTED;

            if (permissionsGranted) {
                Toast.makeText(this, "Permission granted Successfully", Toast.LENGTH_SHORT).show();
                // The mkdirs result is not checked.
                File appFolder = AppConfig.appFolderFile;
                if (!appFolder.exists()) {
                    appFolder.mkdirs();
                }

                Log.d("video_music_player--", "Permission_Act_per_alllow");
                YandexMetrica.reportEvent("Permission_Act_per_alllow");
                openMainActivity();

                new Handler().postDelayed(() -> finish(), 500);
                return;
            } else {
                requestStoragePermissions();
            }

        }

        // Reached only for other request codes or when permissions were still missing, because the
        // granted path returns early.
        Log.d("video_music_player--", "Permission_Act");
        Utils2.logAnalyticsEvent(MyApp.analytics, "Permission_Act", "Permission_Act");
    }

    @SuppressLint({"WrongConstant", "MissingInflatedId"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        ActivityUtils.setup(this);
        // Create folders if they don't exist
        File folder = AppConfig.appFolderFile;
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // Reset ad flag and preload ad
        AppOpen_Manager_New.isShowingAd = false;
        // A new AppOpen_Manager_New is created only when no app-open ad is held and
        // MyApp.getInstance() is non-null; isShowingAd is cleared before this check.
        if (AppOpen_Manager_New.appOpenAd == null && MyApp.getInstance() != null) {
            new AppOpen_Manager_New(MyApp.getInstance());
        }

        // UI bindings
        allowButton = findViewById(R.id.txt_allow);
        denyButton = findViewById(R.id.txt_deny);

        // If both permissions are already held, the system prompt is skipped; otherwise the answer
        // comes back in onRequestPermissionsResult with request code 1.
        allowButton.setOnClickListener(v -> {
            Log.d("video_music_player--", "Permission_Act_allow");
            Utils2.logAnalyticsEvent(MyApp.analytics, "Permission_Act_allow", "Permission_Act_allow");
            if (!hasStoragePermission(this)) {
                requestStoragePermissions();
            } else {
                openMainActivity();
            }
        });

        // Denying does not block the app: MainActivity opens without storage permission.
        denyButton.setOnClickListener(v -> {
            Log.d("video_music_player--", "Permission_Act_deny");
            Utils2.logAnalyticsEvent(MyApp.analytics, "Permission_Act_deny", "Permission_Act_deny");
            openMainActivity();
        });



        Log.d("video_music_player--", "Permission_Act_oncreate");
        Utils2.logAnalyticsEvent(MyApp.analytics, "Permission_Act_oncreate", "Permission_Act_oncreate");
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 1 is the one sent by requestStoragePermissions. Only grantResults[0], the write
        // permission listed first, decides the outcome; an empty array, as when the request is
        // interrupted, counts as a denial.
        if (requestCode == 1) {
            boolean permissionsGranted = grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED;

            if (permissionsGranted) {
                // Permission granted
                 new Handler().postDelayed(permissionRunnable = () -> {
                     Toast.makeText(Permission_Activity.this, "Permission granted Successfully", Toast.LENGTH_SHORT).show();

                    // Build notification channels
                    createPlaybackChannel(Permission_Activity.this);
                    createBackgroundChannel(Permission_Activity.this);

                    // Create app folder if not exists
                    File appFolder = AppConfig.appFolderFile;
                    if (!appFolder.exists()) {
                        appFolder.mkdirs();
                    }

                        Log.d("video_music_player--", "Permission_Act_per_Allow");
                        Utils2.logAnalyticsEvent(MyApp.analytics, "Permission_Act_per_Allow", "Permission_Act_per_Allow");

                    openMainActivity();

                    new Handler().postDelayed(() -> finish(), 200);
                }, 20);

            } else {
                // Permission denied
                boolean shouldShowWrite = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                boolean shouldShowRead = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);

                // After a denial, a false rationale for both permissions usually means the system
                // will no longer show the prompt, so the user is offered a path to settings
                // instead.
                boolean shouldShowSettings = !shouldShowWrite && !shouldShowRead;

                if (shouldShowSettings) {
                    settingsDialog = new Dialog(this, R.style.dialog_theme);
                    UiHelpers.setWindowBackgroundColor(0, settingsDialog.getWindow());
                    settingsDialog.setContentView(R.layout.dialog_request_permission);
                    settingsDialog.setCanceledOnTouchOutside(false);
                    // Neither back nor an outside touch closes it; only its close or settings
                    // buttons act.
                    settingsDialog.setCancelable(false);
                    settingsDialog.show();

                    ImageView closeBtn = settingsDialog.findViewById(R.id.img_close);
                    TextView settingsBtn = settingsDialog.findViewById(R.id.tv_setting);
                    closeBtn.setOnClickListener(new PermissionCancelClickListener(this));
                    settingsBtn.setOnClickListener(new PermissionSettingsClickListener(this, settingsDialog));

                } else {
                    requiredPermissionDialog = new Dialog(this, R.style.dialog_theme);
                    UiHelpers.setWindowBackgroundColor(0, requiredPermissionDialog.getWindow());
                    requiredPermissionDialog.setContentView(R.layout.dialog_required_permission);
                    requiredPermissionDialog.setCanceledOnTouchOutside(false);
                    // Back closes this dialog, but touching outside does not.
                    requiredPermissionDialog.setCancelable(true);
                    requiredPermissionDialog.show();

                    TextView okButton = requiredPermissionDialog.findViewById(R.id.tv_ok);
                    okButton.setOnClickListener(new PermissionDialogClickListener(this));
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        Log.e("video_music_player--", "Permission_Act_onResume");
        Utils2.logAnalyticsEvent(MyApp.analytics, "Permission_Act_onResume", "Permission_Act_onResume");
    }

    /**
     * Checks if the read and write storage permissions are granted.
     */
    public static boolean hasStoragePermission(Permission_Activity activity) {

        int readPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            return readPermission == PackageManager.PERMISSION_GRANTED &&
                    writePermission == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Creates a notification channel for audio playback.
     * Required for media playback notifications on Android 8.0+.
     */
    public static void createPlaybackChannel(Permission_Activity activity) {
        // Channels exist only from API 26 (O), and nothing is done below that. Creating a channel
        // again with the same id does not add a second one, so repeated grants are harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "com.sample.video.playerNotificationService",
                    "Playing Audio",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            channel.setSound(null, null); // Disable sound
            NotificationManager manager = activity.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * Creates a notification channel for audio playback in background.
     * Required for media playback notifications on Android 8.0+.
     */
    public static void createBackgroundChannel(Permission_Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Same settings as createPlaybackChannel under its own id, ending in Back; both
            // channels share the name Playing Audio.
            NotificationChannel channel = new NotificationChannel(
                    "com.sample.video.playerNotificationServiceBack",
                    "Playing Audio",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            channel.setSound(null, null); // Disable sound
            NotificationManager manager = activity.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * Launches the main activity screen.
     */
    public final void openMainActivity() {
        // finish removes this screen, so back from MainActivity does not return here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Requests the read and write storage permissions.
     */
    public final void requestStoragePermissions() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        // The answer comes back in onRequestPermissionsResult with code 1; write is listed first,
        // and only its result is read there.
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                1
        );

    }
    @Override
    public final void onBackPressed() {
        Log.d("video_music_player--", "Permission_Act_backpress");

        MyApp.analytics.logEvent("Permission_Act_backpress", new Bundle());
        YandexMetrica.reportEvent("Permission_Act_backpress");
        // Back press opens MainActivity instead of leaving, the same as the deny button.
        openMainActivity();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }
}
