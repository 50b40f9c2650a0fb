/*
 * Holds a pending list and swappable cache and dispatcher references, then registers a
 * DispatchHandler built from this holder on the supplied deferred service.
 */
package app.tasks;

import java.util.ArrayList;

import app.callback.Deferred;
import app.cache.Cache;
import app.cache.StringHelper;
import app.core.TaskSource;
import app.format.EbmlIds;
import app.io.ColorHelper;
import app.net.DispatchHandler;
import app.remote.ServiceInterface;

public final class TaskHolder {

    public final ArrayList pending;

    /**
     * Volatile, so a replacement cache set on one thread is seen by readers on others.
     */
    public volatile Cache cache;

    public volatile ColorHelper dispatcher;

    public TaskHolder(Deferred<ServiceInterface> audioManager) {
        Cache cache = new StringHelper();
        ColorHelper dispatcher = new EbmlIds();
        
        this.dispatcher = dispatcher;
        this.pending = new ArrayList();
        
        this.cache = cache;
        
        DispatchHandler listener = new DispatchHandler(this);
        // The cast throws ClassCastException if the deferred is not a TaskSource.
        TaskSource<Object> source = (TaskSource) audioManager;

        // Registration comes last, so every field is already assigned when the handler holding
        // this is attached.
        source.addListener(listener);
    }

}
