/*
 * Single-method interface for anything that can hand back a Throwable.
 */
package app.jobs;

public interface ErrorProvider {
    Throwable getError();
}
