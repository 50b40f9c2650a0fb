package app.work;

import android.os.Build;

import androidx.work.Configuration;
import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.List;

import core.LogTagProvider;

import workspec.WorkDao;
import workspec.WorkSpecDao;
import workspec.WorkSpecItem;

public final class WorkScheduler {
    public static final String TAG;

    static {
        TAG = LogTagProvider.createTag("Schedulers");
    }

    public static void rescheduleEligibleWork(Configuration workerConfig, WorkDatabase workDatabase, List<SchedulableItem> list) {
        // A null or empty scheduler list skips the database work entirely.
        if (list != null && list.size() != 0) {
            WorkDao workDao = workDatabase.workSpecDao();
            // Fetching and marking share one transaction, so marked items match those fetched;
            // endTransaction in finally rolls back if anything throws.
            workDatabase.beginTransaction();
            List<WorkSpecItem> list3;
            List list4;
            try {
                // On API 23 only half the configured limit is used; a limit of 20 becomes 10.
                int limit = Build.VERSION.SDK_INT == 23 ? workerConfig.mMaxSchedulerLimit / 2 : workerConfig.mMaxSchedulerLimit;
                WorkSpecDao workSpecDao = (WorkSpecDao) workDao;
                list3 = workSpecDao.getEligibleForScheduling(limit);
                list4 = workSpecDao.getAllEligible();
                if (((ArrayList) list3).size() > 0) {
                    // Every item marked in one pass gets the same schedule timestamp.
                    long l = System.currentTimeMillis();
                    for (WorkSpecItem workSpecItem : (ArrayList<WorkSpecItem>) (ArrayList) list3) {
                        workSpecDao.markScheduled(workSpecItem.id, l);
                    }
                }
                workDatabase.setTransactionSuccessful();
            } finally {
                workDatabase.endTransaction();
            }
            // Schedulers reporting isEligible receive the bounded list; all others receive the
            // full eligible list.
            if (((ArrayList) list3).size() > 0) {
                WorkSpecItem[] arrworkSpecItem = (WorkSpecItem[]) ((ArrayList) list3).toArray(new WorkSpecItem[((ArrayList) list3).size()]);
                for (SchedulableItem schedulableItem : list) {
                    if (!schedulableItem.isEligible()) continue;
                    schedulableItem.attachItems(arrworkSpecItem);
                }
            }
            if (((ArrayList) list4).size() > 0) {
                WorkSpecItem[] arrworkSpecItem = (WorkSpecItem[]) ((ArrayList) list4).toArray(new WorkSpecItem[((ArrayList) list4).size()]);
                for (SchedulableItem schedulableItem : list) {
                    if (schedulableItem.isEligible()) continue;
                    schedulableItem.attachItems(arrworkSpecItem);
                }
            }
        }
    }
}
