/*
 * Data set for a line series: black by default, stroke width of 4 dp in pixels, fill off, and four
 * empty color slots.
 */
package app.chart;

import android.graphics.Color;

import app.display.DisplayUtils;

public final class LineDataSet extends DataSet {
    public int[]  colors;
    public int    color;
    public float  strokeWidth;
    public boolean drawFilled;

    public LineDataSet() {
        this.strokeWidth = DisplayUtils.dpToPixels(4.0F);
        this.color = Color.BLACK;
        this.drawFilled = false;
        this.colors = new int[4];
    }
}
