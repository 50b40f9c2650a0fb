package theme;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.zenlavex.hdplayer.mp4player.R;

/** The accent colour of the music screens, for the given theme key. */
public class ThemeColors {
    public static int getColor(Context context, String key) {
        return ContextCompat.getColor(context, R.color.theme_color);
    }
}
