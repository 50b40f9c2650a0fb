/*
 * Callback interface that receives a string and a boolean value.
 */
package app.work;

public interface ChangeListener {
    void onChanged(String str, boolean z);
}
