package common;

/**
 * Switch map over the element kinds of ebml.Element: kind 1 (unset) gives case 0, int 2 gives 1,
 * and so on up to master 9, which gives 8.
 */
public final class DetailsClickListener {
    public static int ordinal(int kind) {
        return kind - 1;
    }
}
