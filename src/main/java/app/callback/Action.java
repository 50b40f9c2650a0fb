/*
 * Callback interface with one method, run, taking and returning nothing.
 */
package app.callback;

public interface Action {
    void run();
}
