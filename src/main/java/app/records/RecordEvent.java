/*
 * Carries one record's package name, feature name, timestamp and payload, and on completion hands
 * them unchanged to the RecordStore that the given Resolver supplies. The four fields are final,
 * so each event is fixed from construction onward.
 */
package app.records;

import app.callback.Deferred;
import app.callback.Resolver;
import app.session.model.Payload;

public final class RecordEvent
        implements Deferred.Completion {

    public final String featureName;

    public final Payload payload;

    public final String packageName;

    public final long timestamp;

    public RecordEvent(String packageName, String featureName, long timestamp, Payload payload) {

        this.packageName = packageName;
        this.featureName = featureName;
        this.timestamp = timestamp;
        this.payload = payload;
    }

    @Override
    public final void complete(Resolver manager) {

        String packageName = this.packageName;
        String featureName = this.featureName;
        long timestamp = this.timestamp;
        Payload payload = this.payload;

        // The cast assumes the resolver yields a RecordStore; any other type throws
        // ClassCastException before anything is recorded.
        RecordStore result = (RecordStore) manager.get();
        result.record(packageName, featureName, timestamp, payload);
    }

}
