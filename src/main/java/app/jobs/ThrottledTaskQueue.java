/*
 * Holds an sn obtained from Y.g().d().b() when constructed, plus a pending set. It also defines
 * ScheduledTask, which pairs a TaskListener with a delay and a Runnable that reports expiry.
 */
package app.jobs;

import com.yandex.metrica.impl.ob.Y;
import com.yandex.metrica.impl.ob.sn;

import java.util.HashSet;

public final class ThrottledTaskQueue {
    public final sn settings = Y.g().d().b();
    public final HashSet pending = new HashSet();

    /**
     * Inner and non-static, so each instance needs an enclosing ThrottledTaskQueue; active starts
     * out true.
     */
    public final class ScheduledTask {
        public final TaskListener listener;
        public final long delayMillis;
        public boolean active = true;

        /**
         * Running this forwards to listener.onExpired; nothing in this class calls onCancelled.
         */
        public final Runnable task = new Runnable() {
            @Override
            public final void run() {
                ScheduledTask.this.listener.onExpired();
            }
        };

        public final sn settings;

        public ScheduledTask(TaskListener taskListener, sn sn, long delayMillis) {
            this.listener = taskListener;
            this.settings = sn;
            this.delayMillis = delayMillis;
        }
    }

    public interface TaskListener {
        void onExpired();

        void onCancelled();
    }
}
