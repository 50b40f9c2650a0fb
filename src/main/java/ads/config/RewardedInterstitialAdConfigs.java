/*
 * Static wrappers over a RewardedInterstitialAdLoadConfigBuilder that build its LoadAdConfig or
 * apply a bid, both under the same Benchmark thresholds of 5 and 1 milliseconds.
 */
package ads.config;

import com.facebook.ads.Ad;
import com.facebook.ads.RewardedInterstitialAd;
import com.facebook.ads.internal.bench.Benchmark;

public final class RewardedInterstitialAdConfigs {
  @Benchmark(failAtMillis = 5, warnAtMillis = 1)
  public static Ad.LoadAdConfig buildLoadAdConfig(
      RewardedInterstitialAd.RewardedInterstitialAdLoadConfigBuilder builder) {
    return builder.build_2();
  }

  /**
   * The bid reaches withBid_2 unchanged; nothing here checks it for null or empty.
   */
  @Benchmark(failAtMillis = 5, warnAtMillis = 1)
  public static Ad.LoadConfigBuilder applyBid(
      RewardedInterstitialAd.RewardedInterstitialAdLoadConfigBuilder builder,
      String bid) {
    return builder.withBid_2(bid);
  }
}
