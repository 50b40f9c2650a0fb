/*
 * Target that takes WorkSpecs, cancels by tag and reports whether it is eligible.
 */
package app.work;

import androidx.work.impl.model.WorkSpec;

public interface SchedulableItem {
    void attachItems(WorkSpec... arrworkSpecItem);

    void cancelByTag(String string);

    boolean isEligible();
}
