/*
 * Wraps an androidx Palette so callers see only the RGB of its vibrant and dominant swatches. The
 * constructor is private, so Builder.generate is the only way to get an instance. It runs Palette
 * generation and hands the wrapped result to the listener.
 */
package palette;

import android.graphics.Bitmap;

import androidx.palette.graphics.Palette;

/** The colours picked from an image, over androidx.palette. */
public class ColorPalette {
    private final Palette palette;

    private ColorPalette(Palette palette) {
        this.palette = palette;
    }

    /** The vibrant swatch, or null. */
    public Swatch getMainSwatch() {
        return Swatch.of(palette.getVibrantSwatch());
    }

    /** The dominant swatch, or null. */
    public Swatch getDefaultSwatch() {
        return Swatch.of(palette.getDominantSwatch());
    }

    public interface OnGeneratedListener {
        void onGenerated(ColorPalette palette);
    }

    public static class Swatch {
        public final int rgb;

        Swatch(int rgb) {
            this.rgb = rgb;
        }

        /**
         * A missing swatch maps to null, so callers must check for null before reading rgb.
         */
        static Swatch of(Palette.Swatch s) {
            return s == null ? null : new Swatch(s.getRgb());
        }
    }

    public static class Builder {
        private final Bitmap bitmap;

        public Builder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public void generate(OnGeneratedListener listener) {
            // Palette generation runs in the background, and the listener is called once it
            // finishes, not before generate returns.
            Palette.from(bitmap).generate(p -> listener.onGenerated(new ColorPalette(p)));
        }
    }
}
