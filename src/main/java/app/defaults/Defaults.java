/*
 * Holds one shared Defaults instance and one shared empty Option implementation.
 */
package app.defaults;

public final class Defaults<R> {
    public static final Defaults<?> instance = new Defaults<>();

    public static final DefaultsImpl defaultImpl = new DefaultsImpl<>();

    public static final class DefaultsImpl<R> implements Option<R> {

    }
}
