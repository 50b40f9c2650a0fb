/*
 * Base chart point with a fixed label, a changeable value, x and y positions and a four-slot color
 * array.
 */
package app.chart;

import app.util.TextBuilder;
import app.util.Utils2;

public abstract class Entry {
    public final String label;
    public float value;
    public int[] colors;
    public float x;
    public float y;

    @Override
    public final String toString() {
        final StringBuilder sb = TextBuilder.start("Label=");
        Utils2.appendThree(sb, this.label, " \n", "Value=");
        // Value, x and y follow on separate lines, prefixed with "Value=", "X = " and "Y = ".
        return sb.append(this.value).append("\n").append("X = ").append(this.x).append("\n").append("Y = ").append(this.y).toString();
    }

    public Entry(final String _name, final float _value) {
        super();
        this.label = _name;
        this.value = _value;
        // The four colors start as zeros until a caller fills them.
        this.colors = new int[4];
    }
}
