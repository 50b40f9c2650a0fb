/*
 * Chart entry for bars, holding a label and a value plus a bar width of 4 dp converted to pixels.
 */
package app.chart;

import app.display.DisplayUtils;

public final class BarEntry extends Entry {
    public float barWidth;

    public BarEntry(final String _label, final float _value) {
        super(_label, _value);
        this.barWidth = DisplayUtils.dpToPixels(4.0F);
        DisplayUtils.dpToPixels(3.0F);
    }
}
