/*
 * Base class for chart data sets. It keeps an ordered list of entries, a scale that starts at 1
 * and a highlight flag. It can read out every entry's coordinates at once and replace every
 * entry's value at once.
 */
package app.chart;

import java.util.ArrayList;

public abstract class DataSet {
    public final ArrayList<Entry> entries;
    public float scale;
    public boolean highlighted;

    public DataSet() {
        this.entries = new ArrayList<>();
        this.scale = 1.0F;
        this.highlighted = false;
    }

    /**
     * Builds one row per entry, with x in column 0 and y in column 1, in list order. An empty set
     * gives a zero-length array.
     */
    public final float[][] getXYValues() {
        final int count = this.getEntryCount();
        final float[][] array = new float[count][2];
        int n = 0;

        while (n < count) {
            array[n][0] = this.entries.get(n).x;
            array[n][1] = this.entries.get(n).y;
            ++n;
        }
        return array;
    }

    /**
     * Needs exactly one value per entry, matched by position, and throws otherwise. Only each
     * entry's value field changes; x and y stay as they were.
     */
    public final void setValues(final float[] array) {
        final int count = this.getEntryCount();

        if (array.length != count) {
            throw new IllegalArgumentException("New set values given doesn't match previous number of entries.");
        }

        for (int i = 0; i < count; i++) {
            this.entries.get(i).value = array[i];
        }
    }

    public final Entry getEntry(final int _arg) {
        return this.entries.get(_arg);
    }

    public final float getValue(final int _arg) {
        return this.entries.get(_arg).value;
    }

    public final int getEntryCount() {
        return this.entries.size();
    }

    @Override
    public final String toString() {
        return entries.toString();
    }
}
