/*
 * Deprecated enum whose three constants each carry a lowercase string in value.
 */
package app.jobs;

@Deprecated
public enum DeviceType {
    PHONE("phone"),
    TABLET("tablet"),
    TV("tv");
    public final String value;

    DeviceType(String str) {
        this.value = str;
    }
}
