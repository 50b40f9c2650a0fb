/*
 * Mutable pair of a position and a text label; the constructor takes the index first.
 */
package app.model2;

public final class IndexedLabel {
    public String label;
    public int index;

   public IndexedLabel(int i, String str) {
        this.index = i;
        this.label = str;
    }
}
