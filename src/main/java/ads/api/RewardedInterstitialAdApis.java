/*
 * Static helpers that get load and show config builders from a RewardedInterstitialAdApi; each
 * returns whatever the api's matching _2 builder method returns and keeps no state.
 */
package ads.api;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.RewardedInterstitialAdApi;

public final class RewardedInterstitialAdApis {
  public static Ad.LoadConfigBuilder loadConfigBuilder(RewardedInterstitialAdApi api) {
    return api.buildLoadAdConfig_2();
  }

  public static FullScreenAd.ShowConfigBuilder showConfigBuilder(
      RewardedInterstitialAdApi api) {
    return api.buildShowAdConfig_2();
  }
}
