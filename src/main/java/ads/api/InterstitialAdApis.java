/*
 * Static helpers that return the load and show config builders of an InterstitialAdApi by calling
 * its buildLoadAdConfig_2 and buildShowAdConfig_2 methods directly.
 */
package ads.api;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.InterstitialAdApi;

public final class InterstitialAdApis {
  public static Ad.LoadConfigBuilder loadConfigBuilder(InterstitialAdApi api) {
    return api.buildLoadAdConfig_2();
  }

  public static FullScreenAd.ShowConfigBuilder showConfigBuilder(InterstitialAdApi api) {
    return api.buildShowAdConfig_2();
  }
}
