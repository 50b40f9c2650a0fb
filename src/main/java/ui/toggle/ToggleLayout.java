/*
 * RelativeLayout subclass with a public on flag that setOn assigns directly, with no redraw or
 * callback.
 */
package ui.toggle;

import android.widget.RelativeLayout;

public final class ToggleLayout extends RelativeLayout {

    public boolean on;

    public void setOn(boolean value) {
        on = value;
    }

    protected ToggleLayout() {
        super(null);
    }
}
