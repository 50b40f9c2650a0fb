/*
 * Enum of three error origins, each carrying the string kept in value.
 */
package reporting.api;

public enum ErrorSource {
  UNKNOWN(""),
  APP("app"),
  DEVELOPER("developer");

  public final String value;

  ErrorSource(String value) {
    this.value = value;
  }
}
