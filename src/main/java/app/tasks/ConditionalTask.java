/*
 * Callable that, when enabled, wraps its client and settings in a listener and posts a runnable
 * carrying that listener and a fresh TaskCompletionSource to the client's own executor. When
 * disabled it does nothing, and call returns null in both cases without waiting for the posted
 * work.
 */
package app.tasks;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import app.async.DelayedSortNotifyRunnable;
import app.async.SetRefreshingRunnable;
import app.async.ShareVideoClickListener;
import app.async.SortOptionsController;
import app.settings.Settings;

public final class ConditionalTask
        implements Callable {

    public final SetRefreshingRunnable client;

    public final boolean enabled;

    public final Settings settings;

    public ConditionalTask(boolean z, SetRefreshingRunnable client, Settings settings) {

        this.enabled = z;
        this.client = client;
        this.settings = settings;
    }

    @Override
    public final Object call() {

        // With enabled false, nothing is built or posted.
        if (enabled) {

            SetRefreshingRunnable client = this.client;
            Settings command = this.settings;
            Executor executor = client.executor;

            ShareVideoClickListener listener = new ShareVideoClickListener(client, command);
            ExecutorService service = SortOptionsController.executorService;
            TaskCompletionSource source = new TaskCompletionSource<>();

            // The work runs on the client's executor, not on the thread that called call.
            executor.execute(new DelayedSortNotifyRunnable(listener, source));
            source.getTask();
        }

        return null;
    }
}
