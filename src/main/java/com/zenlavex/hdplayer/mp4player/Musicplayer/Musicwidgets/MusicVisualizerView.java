/*
 * Draws three bars in a paint that stays black until setColor is called.
 */
package com.zenlavex.hdplayer.mp4player.Musicplayer.Musicwidgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Three level bars in the given colour, marking the playing row. */
public class MusicVisualizerView extends View {
    private final Paint paint = new Paint();

    public MusicVisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / 5f;
        for (int i = 0; i < 3; i++) {
            // The width is cut into fifths with bars on the even ones; bar i starts (i + 1)
            // quarters down, e.g. a height of 40 gives bars 30, 20 and 10 tall.
            canvas.drawRect(w * 2 * i, getHeight() * (i + 1) / 4f, w * (2 * i + 1), getHeight(), paint);
        }
    }
}
