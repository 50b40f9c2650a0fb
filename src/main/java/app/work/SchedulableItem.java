package app.work;

import workspec.WorkSpecItem;

/**
 * isEligible decides which item list attachItems receives during rescheduling.
 */
public interface SchedulableItem {
    void attachItems(WorkSpecItem... arrworkSpecItem);

    void cancelByTag(String string);

    boolean isEligible();
}
