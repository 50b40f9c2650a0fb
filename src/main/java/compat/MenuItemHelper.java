/*
 * Declares ExpandListener, the expand and collapse callbacks that ActionExpandListenerWrapper
 * forwards.
 */
package compat;

import android.view.MenuItem;

public class MenuItemHelper {
    public interface ExpandListener {
        boolean onMenuItemActionExpand(MenuItem item);

        boolean onMenuItemActionCollapse(MenuItem item);
    }
}
