/*
 * Adapts MenuItem.OnActionExpandListener to MenuItemHelper.ExpandListener by forwarding each call
 * and its boolean result unchanged. If the listener returns false, the menu item does not expand
 * or collapse.
 */
package compat;

import android.view.MenuItem;

/** Hands a menu item's expand and collapse to an ExpandListener. */
public class ActionExpandListenerWrapper implements MenuItem.OnActionExpandListener {
    private final MenuItemHelper.ExpandListener listener;

    public ActionExpandListenerWrapper(MenuItemHelper.ExpandListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return listener.onMenuItemActionExpand(item);
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        return listener.onMenuItemActionCollapse(item);
    }
}
