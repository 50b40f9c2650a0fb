/*
 * Overrides onProgressChanged only to call the superclass, adding no behavior.
 */
package app.ui.listeners;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ProgressWebChromeClient extends WebChromeClient {

    @Override
    public final void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
    }
}
