package theme;

import android.content.Context;

/** The music screens' primary colour for a theme key. */
public class ThemeConfig {
    public static int themeColor(Context context, String key) {
        return ThemeColors.getColor(context, key);
    }
}
