/*
 * Single-method interface whose start takes an Android Context and an ErrorCallback.
 */
package reporting.api;

import android.content.Context;

public interface ReporterStarter {
  void start(Context context, ErrorCallback errorCallback);
}
