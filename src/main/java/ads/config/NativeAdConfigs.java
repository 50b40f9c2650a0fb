/*
 * Static wrappers over a NativeAdLoadConfigBuilder that either build the LoadAdConfig or hand a
 * bid to withBid_2; only the build method has the Benchmark annotation.
 */
package ads.config;

import com.facebook.ads.Ad;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.internal.bench.Benchmark;

public final class NativeAdConfigs {
  @Benchmark(failAtMillis = 5, warnAtMillis = 1)
  public static Ad.LoadAdConfig buildLoadAdConfig(
      NativeAdBase.NativeAdLoadConfigBuilder builder) {
    return builder.build_2();
  }

  public static Ad.LoadConfigBuilder applyBid(
      NativeAdBase.NativeAdLoadConfigBuilder builder, String bid) {
    return builder.withBid_2(bid);
  }
}
