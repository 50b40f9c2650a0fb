/*
 * Static wrappers over a RewardedVideoAdLoadConfigBuilder that build its LoadAdConfig or pass a
 * bid to withBid_2, both annotated with Benchmark fail 5 and warn 1.
 */
package ads.config;

import com.facebook.ads.Ad;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.internal.bench.Benchmark;

public final class RewardedVideoLoadConfigs {
  @Benchmark(failAtMillis = 5, warnAtMillis = 1)
  public static Ad.LoadAdConfig buildLoadAdConfig(
      RewardedVideoAd.RewardedVideoAdLoadConfigBuilder builder) {
    return builder.build_2();
  }

  @Benchmark(failAtMillis = 5, warnAtMillis = 1)
  public static Ad.LoadConfigBuilder applyBid(
      RewardedVideoAd.RewardedVideoAdLoadConfigBuilder builder, String bid) {
    return builder.withBid_2(bid);
  }
}
