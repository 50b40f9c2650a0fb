// Stand-in for Play Core in-app updates (not served by any registry): install status values.
package com.google.android.play.core.install.model;

public final class InstallStatus {
    public static final int UNKNOWN = 0;
    public static final int DOWNLOADING = 2;
    public static final int DOWNLOADED = 11;

    private InstallStatus() {
    }
}
