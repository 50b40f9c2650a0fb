/*
 * Finishes an InterstitialAdShowConfigBuilder into a ShowAdConfig through build_2, under a
 * Benchmark annotation that fails at 5 and warns at 1 millisecond.
 */
package ads.config;

import com.facebook.ads.FullScreenAd;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.internal.bench.Benchmark;

public final class InterstitialShowConfigs {

  @Benchmark(failAtMillis = 5, warnAtMillis = 1)
  public static FullScreenAd.ShowAdConfig buildShowAdConfig(
      InterstitialAd.InterstitialAdShowConfigBuilder builder) {
    return builder.build_2();
  }
}
