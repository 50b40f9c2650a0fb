/*
 * Turns a RewardedVideoAdShowConfigBuilder into a ShowAdConfig through build_2, with no Benchmark
 * annotation.
 */
package ads.config;

import com.facebook.ads.FullScreenAd;
import com.facebook.ads.RewardedVideoAd;

public final class RewardedVideoShowConfigs {
  public static FullScreenAd.ShowAdConfig buildShowAdConfig(
      RewardedVideoAd.RewardedVideoAdShowConfigBuilder builder) {
    return builder.build_2();
  }
}
