/*
 * Extends IReporter with two methods that each take a key and a message string.
 */
package app.jobs;

import com.yandex.metrica.IReporter;

public interface CustomReporter extends IReporter {
    void reportCustomEvent(String key, String message);
    void reportDebug(String key, String message);
}
