/*
 * Declares a record store looked up by feature name, with a readiness check, membership test,
 * entry lookup and a method to record new events.
 */
package app.records;

import app.session.model.Payload;

public interface RecordStore {

    boolean isReady();

    boolean contains(String featureName);

    RecordEntry getEntry(String featureName);

    void record(String packageName, String featureName, long timestamp, Payload payload);

}
