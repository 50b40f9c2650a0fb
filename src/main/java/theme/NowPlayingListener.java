package theme;

/** Colours a now-playing screen gives to its status bar and toolbar. */
public interface NowPlayingListener {
    int getStatusBarColor();

    int getLightToolbarMode();
}
