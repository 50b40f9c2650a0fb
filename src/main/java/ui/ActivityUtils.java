package ui;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window setup for the splash screen: it is shown full screen, without the status bar.
 */
public final class ActivityUtils {
    public static void setup(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
