/*
 * Marker interface with a type parameter and no methods.
 */
package app.defaults;

public interface Option<R> {
}
