/*
 * Discards the evaluateJavascript result after casting it to String.
 */
package app.ui.listeners;

import android.webkit.ValueCallback;

public final class NoOpStringReceiver implements ValueCallback {

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object value) {
        String str = (String) value;
    }
}
