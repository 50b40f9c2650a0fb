/*
 * Static wrappers around an InterstitialAdLoadConfigBuilder that build its LoadAdConfig or apply a
 * bid string; only the build step has the Benchmark annotation, applyBid has none.
 */
package ads.config;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.internal.bench.Benchmark;

public final class InterstitialLoadConfigs {
  @Benchmark(failAtMillis = 5, warnAtMillis = 1)
  public static Ad.LoadAdConfig buildLoadAdConfig(
      InterstitialAd.InterstitialAdLoadConfigBuilder builder) {
    return builder.build_2();
  }

  public static Ad.LoadConfigBuilder applyBid(
      InterstitialAd.InterstitialAdLoadConfigBuilder builder, String bid) {
    return builder.withBid_2(bid);
  }
}
