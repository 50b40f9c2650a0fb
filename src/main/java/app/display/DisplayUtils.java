/*
 * Converts dp to pixels by the system display density, so 4 dp at density 2 gives 8.
 */
package app.display;

import android.content.res.Resources;

public final class DisplayUtils {
    public static float dpToPixels(final float _dp) {
        return _dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
