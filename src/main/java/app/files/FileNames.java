package app.files;

public final class FileNames {
    public static final int defaultIndex = -1;

    // Index of the last '/' or '\\' in the name, or -1 when it has none.
    public static int indexOfLastSeparator(String name) {
        return Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
    }
}
