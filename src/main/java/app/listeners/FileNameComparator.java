/*
 * Orders File objects by name using case-sensitive String comparison; the raw casts throw
 * ClassCastException for non-File items.
 */
package app.listeners;

import java.io.File;
import java.util.Comparator;

public final class FileNameComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        File file = (File) obj;
        File file2 = (File) obj2;
        return file.getName().compareTo(file2.getName());
    }
}
