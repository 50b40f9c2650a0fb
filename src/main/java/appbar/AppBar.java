package appbar;

import androidx.appcompat.widget.Toolbar;

public class AppBar {
    /** Toolbar layout params for a view placed with the given gravity. */
    public static class SearchViewLayoutParams extends Toolbar.LayoutParams {
        public SearchViewLayoutParams(int gravity) {
            super(gravity);
        }
    }
}
