/*
 * Reads eligible WorkSpecs inside one database transaction, marks the limited batch as scheduled
 * with one shared timestamp, and only after the transaction ends hands the batches to the
 * schedulers. Schedulers whose isEligible is true receive the limited batch; the others receive
 * the batch fetched with the greedy limit. A null or empty scheduler list makes the call do
 * nothing.
 */
package app.work;

import android.os.Build;

import androidx.work.Configuration;
import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.List;

import androidx.work.Logger;
import androidx.work.impl.Scheduler;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;

public final class WorkScheduler {
    public static final String TAG;

    static {
        TAG = Logger.tagWithPrefix("Schedulers");
    }

    public static void rescheduleEligibleWork(Configuration workerConfig, WorkDatabase workDatabase, List<SchedulableItem> list) {
        if (list != null && list.size() != 0) {
            WorkSpecDao workDao = workDatabase.workSpecDao();
            workDatabase.beginTransaction();
            List<WorkSpec> list3;
            List list4;
            try {
                // On API 23 only half the configured limit is used, by integer division: a limit
                // of 21 fetches at most 10 specs.
                int limit = Build.VERSION.SDK_INT == 23 ? workerConfig.getMaxSchedulerLimit() / 2 : workerConfig.getMaxSchedulerLimit();
                WorkSpecDao workSpecDao = (WorkSpecDao) workDao;
                list3 = workSpecDao.getEligibleWorkForScheduling(limit);
                list4 = workSpecDao.getAllEligibleWorkSpecsForScheduling(Scheduler.MAX_GREEDY_SCHEDULER_LIMIT);
                if (((ArrayList) list3).size() > 0) {
                    // The time is read once and reused, so every spec in this batch is marked with
                    // the same value.
                    long l = System.currentTimeMillis();
                    for (WorkSpec workSpecItem : (ArrayList<WorkSpec>) (ArrayList) list3) {
                        workSpecDao.markWorkSpecScheduled(workSpecItem.id, l);
                    }
                }
                // Without this call, endTransaction in the finally block rolls the marks back,
                // which is also what happens when a query throws first.
                workDatabase.setTransactionSuccessful();
            } finally {
                workDatabase.endTransaction();
            }
            // Dispatch runs only after endTransaction, so the schedulers are called outside the
            // transaction.
            if (((ArrayList) list3).size() > 0) {
                WorkSpec[] arrworkSpecItem = (WorkSpec[]) ((ArrayList) list3).toArray(new WorkSpec[((ArrayList) list3).size()]);
                for (SchedulableItem schedulableItem : list) {
                    if (!schedulableItem.isEligible()) continue;
                    schedulableItem.attachItems(arrworkSpecItem);
                }
            }
            if (((ArrayList) list4).size() > 0) {
                WorkSpec[] arrworkSpecItem = (WorkSpec[]) ((ArrayList) list4).toArray(new WorkSpec[((ArrayList) list4).size()]);
                for (SchedulableItem schedulableItem : list) {
                    if (schedulableItem.isEligible()) continue;
                    schedulableItem.attachItems(arrworkSpecItem);
                }
            }
        }
    }
}
