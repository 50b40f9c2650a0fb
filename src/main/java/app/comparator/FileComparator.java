package app.comparator;

import java.io.File;
import java.util.Comparator;

/**
 * Order of the status and saved lists: newest file first.
 */
public final class FileComparator implements Comparator<File> {
    public static final FileComparator INSTANCE = new FileComparator();

    @Override
    public int compare(File a, File b) {
        return Long.compare(b.lastModified(), a.lastModified());
    }
}
