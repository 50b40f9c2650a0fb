/*
 * Declares a remote service contract: connect returns a ResultHandle for a request key, and
 * results and named events with Bundle data are passed back through the other two methods.
 */
package app.remote;

import android.os.Bundle;

import com.google.android.gms.common.annotation.KeepForSdk;

public interface ServiceInterface {
    @KeepForSdk
    ResultHandle connect(String requestkey, RequestKey requestKey);

    @KeepForSdk
    void onResult(Object resultHandle);

    @KeepForSdk
    void onEvent(String requestKey, String callback, Bundle requestData);

    /**
     * RequestKey and ResultHandle declare no methods and serve only as type markers.
     */
    @KeepForSdk
    interface RequestKey {
    }

    @KeepForSdk
    interface ResultHandle {
    }
}
