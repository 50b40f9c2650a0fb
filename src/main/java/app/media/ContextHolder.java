/*
 * Stores the given context in a public, reassignable field; the constructor also creates a Gson
 * instance that it does not keep.
 */
package app.media;

import android.content.Context;

import com.google.gson.Gson;

public final class ContextHolder {
    public Context context;

    public ContextHolder(Context context) {
        new Gson();
        this.context = context;
    }
}
