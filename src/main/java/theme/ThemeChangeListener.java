/*
 * Supplies the toolbar colour that a screen wants applied.
 */
package theme;

public interface ThemeChangeListener {
    int getToolbarColor();
}
