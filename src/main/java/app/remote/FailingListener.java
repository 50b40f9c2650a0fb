/*
 * A single shared failure listener whose reject method first insists that the failure reason is
 * non-null.
 */
package app.remote;

import java.util.Objects;

import app.listeners.FailureReason;
import app.listeners.OnFailureListener;

public final class FailingListener
        implements OnFailureListener {

    public static final FailingListener INSTANCE =
            new FailingListener();

    @Override
    public final void reject(FailureReason reason) {
        // A null reason stops here with a NullPointerException.
        Objects.requireNonNull(reason);
        throw null;
    }

}
