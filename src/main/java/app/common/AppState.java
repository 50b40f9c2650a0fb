package app.common;

/**
 * Process-wide state value that the video page header reads.
 */
public class AppState {
    public static String value;
}
