// Stand-in for Play Core in-app updates (not served by any registry): install progress listener.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
