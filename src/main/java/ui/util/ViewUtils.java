package ui.util;

/**
 * Shared helper; Fb_Activity creates the one instance.
 */
public final class ViewUtils {
    public static ViewUtils instance;
}
