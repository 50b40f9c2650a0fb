/*
 * Callback that receives either a Throwable or a message tagged with its ErrorSource.
 */
package reporting.api;

public interface ErrorCallback {
  void onException(Throwable throwable);

  void onEvent(String message, ErrorSource errorSource);
}
