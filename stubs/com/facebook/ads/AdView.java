// Stand-in for the Facebook Audience Network SDK (not served by any registry): banner view that shows nothing; every load answers "No fill".
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    public interface AdViewLoadConfig {
    }

    public interface AdViewLoadConfigBuilder {
        AdViewLoadConfigBuilder withAdListener(AdListener listener);

        AdViewLoadConfig build();
    }

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfig();
    }

    /**
     * The real SDK requests an ad over the network; this one never does, and a load without a
     * listener does nothing.
     */
    public void loadAd(AdViewLoadConfig config) {
        AdListener listener = ((LoadConfig) config).listener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> listener.onError(this, new AdError(1001, "No fill")));
        }
    }

    private static final class LoadConfig implements AdViewLoadConfig, AdViewLoadConfigBuilder {
        private AdListener listener;

        @Override
        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public AdViewLoadConfig build() {
            return this;
        }
    }
}
