/*
 * Abstract base for clipboard-change callbacks; subclasses must implement onPrimaryClipChanged.
 */
package app.media;

import android.content.ClipboardManager;

public abstract class ClipboardListener implements ClipboardManager.OnPrimaryClipChangedListener {
}
