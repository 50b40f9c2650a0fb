/*
 * Static wrappers over an AdViewLoadConfigBuilder: one finishes it into a LoadAdConfig through
 * build_2, the other passes a bid to withBid_2; both carry the same Benchmark thresholds.
 */
package ads.config;

import com.facebook.ads.Ad;
import com.facebook.ads.AdView;
import com.facebook.ads.internal.bench.Benchmark;

public final class AdViewLoadConfigs {
  @Benchmark(failAtMillis = 5, warnAtMillis = 1)
  public static Ad.LoadAdConfig buildLoadAdConfig(
      AdView.AdViewLoadConfigBuilder builder) {
    return builder.build_2();
  }

  @Benchmark(failAtMillis = 5, warnAtMillis = 1)
  public static Ad.LoadConfigBuilder applyBid(
      AdView.AdViewLoadConfigBuilder builder, String bid) {
    return builder.withBid_2(bid);
  }
}
