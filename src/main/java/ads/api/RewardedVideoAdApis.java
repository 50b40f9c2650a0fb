/*
 * Static helpers that return a RewardedVideoAdApi's load and show config builders by delegating to
 * its buildLoadAdConfig_2 and buildShowAdConfig_2 methods.
 */
package ads.api;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.RewardedVideoAdApi;

public final class RewardedVideoAdApis {
  public static Ad.LoadConfigBuilder loadConfigBuilder(RewardedVideoAdApi api) {
    return api.buildLoadAdConfig_2();
  }

  public static FullScreenAd.ShowConfigBuilder showConfigBuilder(RewardedVideoAdApi api) {
    return api.buildShowAdConfig_2();
  }
}
