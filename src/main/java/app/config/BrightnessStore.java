/*
 * Lazily created single holder for the default SharedPreferences that reads back the last saved
 * screen brightness.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class BrightnessStore {

    public static BrightnessStore instance;
    public final SharedPreferences prefs;

    public BrightnessStore(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Builds the instance from the application context, so the static field never keeps an
     * activity alive.
     */
    public static BrightnessStore getInstance(Context context) {
        if (instance == null) {
            instance = new BrightnessStore(context.getApplicationContext());
        }
        return instance;
    }

    public final float getBrightness() {
        return prefs.getFloat("last_brightness", 0.5f); // default: 50%
    }

}
