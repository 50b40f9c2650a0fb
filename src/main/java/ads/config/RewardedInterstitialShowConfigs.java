/*
 * Turns a RewardedInterstitialAdShowConfigBuilder into a ShowAdConfig by calling build_2, with no
 * Benchmark annotation.
 */
package ads.config;

import com.facebook.ads.FullScreenAd;
import com.facebook.ads.RewardedInterstitialAd;

public final class RewardedInterstitialShowConfigs {

  public static FullScreenAd.ShowAdConfig buildShowAdConfig(
      RewardedInterstitialAd.RewardedInterstitialAdShowConfigBuilder builder) {
    return builder.build_2();
  }
}
