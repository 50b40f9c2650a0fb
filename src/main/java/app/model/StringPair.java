/*
 * Holds two mutable strings, first and second, set together by the constructor.
 */
package app.model;

public final class StringPair {

    public String first;
    public String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
