/*
 * Contract for saving state as a Parcelable and later restoring it.
 */
package app.state;

import android.os.Parcelable;

public interface ParcelableStateHolder {
    Parcelable saveState();

    void restoreState();
}
