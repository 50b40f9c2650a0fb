package color;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public final class ColorHelper {
    /**
     * colorRes is a color resource id, resolved through the context.
     */
    public static void setTextColorRes(Context context, int colorRes, TextView textView) {
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }
}
