/*
 * Static helpers that wrap text in a new StringBuilder; five of them do the same, and concatTwo
 * appends the second string to the first.
 */
package app.util;

/**
 * StringBuilder factories: each returns a builder already holding the given text.
 */
public final class TextBuilder {
    public static StringBuilder create(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder message(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder from(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder of(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder start(String text) {
        return new StringBuilder(text);
    }

    /**
     * A null first argument throws in the constructor; a null second one appends "null".
     */
    public static StringBuilder concatTwo(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
