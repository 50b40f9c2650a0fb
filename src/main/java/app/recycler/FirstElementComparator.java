/*
 * Orders int arrays ascending by their first element, found by subtracting the two leading values.
 */
package app.recycler;

import java.util.Comparator;

public final class FirstElementComparator implements Comparator<int[]> {
    @Override
    public final int compare(int[] iArr, int[] iArr2) {
        return iArr[0] - iArr2[0];
    }
}
