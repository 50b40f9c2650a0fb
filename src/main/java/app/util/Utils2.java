/*
 * Static helpers for joining strings, converting between View visibility and a 1 to 4 state code,
 * reading a binder from a Parcel, layout and analytics calls, and converting small int codes to
 * and from names. The state codes are shared: 1 means removed, 2 visible, 3 gone and 4 invisible,
 * as used by visibilityToState, getViewState, applyVisibilityState and visibilityName. A single
 * INSTANCE is built at class load; the class has no other fields, so every helper works only on
 * its arguments. Unknown inputs either throw or come back as the string "null", depending on the
 * method.
 */
package app.util;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.metrica.YandexMetrica;

import java.util.Objects;

/**
 * Stateless helpers plus a single shared instance.
 */
public final class Utils2 {

    /**
     * Created eagerly in the static initializer, so it exists before any static method runs.
     */
    public static final Utils2 INSTANCE;

    static {
        Utils2 Obj = new Utils2();
        INSTANCE = Obj;
    }

    public static String concatTwo(String a, String b) {
        return a + b;
    }

    /**
     * Convert from View.VISIBLE, GONE, or INVISIBLE to the matching state constant.
     *
     * @param visibility One of View.VISIBLE, GONE, or INVISIBLE.
     * @return The equivalent state constant
     */
    public static int visibilityToState(int visibility) {
        // Only the three View constants are accepted; e.g. View.GONE (8) becomes 3, and any other
        // int throws IllegalArgumentException.
        switch (visibility) {
            case View.GONE:
                return 3;
            case View.INVISIBLE:
                return 4;
            case View.VISIBLE:
                return 2;
            default:
                throw new IllegalArgumentException("Unknown visibility " + visibility);
        }
    }

    /**
     * Reads one strong binder, wraps it through the IObjectWrapper stub, then recycles the parcel,
     * so the caller must neither read nor recycle that parcel afterwards.
     */
    public static IObjectWrapper readObjectWrapper(Parcel parcel) {
        IBinder b = parcel.readStrongBinder();
        IObjectWrapper iFaceToken = IObjectWrapper.Stub.asInterface(b);
        parcel.recycle();
        return iFaceToken;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * Appends onto the caller's builder and returns its full contents, including text it held
     * before the call.
     */
    public static String appendTwo(StringBuilder sb, String a, String str) {
        sb.append(a);
        sb.append(str);
        return sb.toString();
    }

    /**
     * The new params replace whatever the VideoView had; W and H may be pixel sizes or
     * LayoutParams constants, and gravity places it within a FrameLayout parent.
     */
    public static void applyLayoutParams(int W, int H, int gravity, VideoView videoView) {
        FrameLayout.LayoutParams attrs = new FrameLayout.LayoutParams(W, H, gravity);
        videoView.setLayoutParams(attrs);
    }

    /**
     * Sends two separate events: the first name goes to Firebase Analytics with an empty Bundle,
     * the second to YandexMetrica, so the two names may differ.
     */
    public static void logAnalyticsEvent(FirebaseAnalytics mFirebaseAnalytics, String s_content_hide, String s_image_file_hide) {
        mFirebaseAnalytics.logEvent(s_content_hide, new Bundle());
        YandexMetrica.reportEvent(s_image_file_hide);
    }

    /**
     * Treats zero as the missing value: e.g. value 0 with name "x" throws NullPointerException
     * whose message ends in x, while any non-zero value passes.
     */
    public static void checkNotNull(int value, String name) {
        if (value == 0) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void appendThree(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
    }

    /**
     * A state of 0 throws NullPointerException before the switch; values above 4 or below 0 reach
     * the empty default and leave the view untouched.
     */
    public static final void applyVisibilityState(int state, View fragmentView) {
        if (state == 0) {
            throw null;
        }
        // 1 removes the view from its container; 2, 3 and 4 make it visible, gone or invisible
        switch (state) {
            case 1: {
                // Removal needs the parent ViewGroup; a view that has no parent is left as it is.
                ViewGroup container = (ViewGroup) fragmentView.getParent();
                if (container != null) {
                    // The isLoggable check avoids building the message string unless verbose
                    // logging is enabled for the tag.
                    if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Removing view " + fragmentView + " from container " + container);
                    }

                    container.removeView(fragmentView);
                }
                return;
            }
            case 2: {
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + fragmentView + " to VISIBLE");
                }

                fragmentView.setVisibility(View.VISIBLE);
                return;
            }
            case 3: {
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + fragmentView + " to GONE");
                }

                fragmentView.setVisibility(View.GONE);
                return;
            }
            case 4: {
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + fragmentView + " to INVISIBLE");
                }

                fragmentView.setVisibility(View.INVISIBLE);
                return;
            }
            default: {
            }
        }
    }

    public static int getViewState(View view) {
        // A VISIBLE view (0) with alpha 0 draws nothing and is reported as 4, invisible; e.g.
        // alpha 0.5 falls through and gives 2.
        if (view.getAlpha() == 0.0F && view.getVisibility() == 0) {
            return 4;
        }

        return visibilityToState(view.getVisibility());
    }

    /**
     * Codes 2, 3 and 5 give true; 1, 4, 6, 7 and 8 give false; any other code throws
     * NullPointerException.
     */
    public static boolean isActiveState(int lifecycleImpact) {
        switch (lifecycleImpact) {
            case 1:
                return false;
            case 2:
                return true;
            case 3:
                return true;
            case 4:
                return false;
            case 5:
                return true;
            case 6:
                return false;
            case 7:
                return false;
            case 8:
                return false;
            default:
                throw null;
        }
    }

    /**
     * Lower-case keys for codes 1 to 4, in the same order as triggerTypeName's upper-case names;
     * other codes throw.
     */
    public static String triggerTypeKey(int type) {
        switch (type) {
            case 1:
                return "min_time_since";
            case 2:
                return "session_time";
            case 3:
                return "custom";
            case 4:
                return "unknown";
            default:
                throw null;
        }
    }

    /**
     * Shifts by float1, scales by float2, then adds float3: e.g. (5, 1, 2, 3) gives (5 - 1) * 2 +
     * 3 = 11.
     */
    public static float scaleAndOffset(float float0, float float1, float float2, float float3) {
        return (float0 - float1) * float2 + float3;
    }

    /**
     * Codes 1 to 8 in the same order httpMethodFromName returns; unlisted codes throw
     * NullPointerException, unlike httpMethodNameOrNull.
     */
    public static String httpMethodName(int method) {
        switch (method) {
            case 1:
                return "GET";
            case 2:
                return "POST";
            case 3:
                return "PUT";
            case 4:
                return "DELETE";
            case 5:
                return "PATCH";
            case 6:
                return "HEAD";
            case 7:
                return "OPTIONS";
            case 8:
                return "TRACE";
            default:
                throw null;
        }
    }

    /**
     * Unknown codes yield the string "null" rather than throwing.
     */
    public static String triggerTypeName(int type) {
        if (type == 1) {
            return "TIME_SINCE_LAST_IN_APP";
        }
        if (type == 2) {
            return "SESSION_TIME";
        }
        if (type == 3) {
            return "CUSTOM";
        }
        if (type == 4) {
            return "UNKNOWN";
        }
        return "null";
    }

    /**
     * Names for the state codes that visibilityToState and getViewState produce, plus 1 for
     * removal used by applyVisibilityState.
     */
    public static String visibilityName(int visibility) {
        if (visibility == 1) {
            return "REMOVED";
        }
        if (visibility == 2) {
            return "VISIBLE";
        }
        if (visibility == 3) {
            return "GONE";
        }
        if (visibility == 4) {
            return "INVISIBLE";
        }
        return "null";
    }

    public static String positionName(int position) {
        if (position == 1) {
            return "TOP_BANNER";
        }
        if (position == 2) {
            return "BOTTOM_BANNER";
        }
        if (position == 3) {
            return "CENTER_MODAL";
        }
        if (position == 4) {
            return "FULL_SCREEN";
        }
        return "null";
    }

    /**
     * Inverse of positionName for exact, case-sensitive matches: "FULL_SCREEN" gives 4,
     * "full_screen" throws IllegalArgumentException, and null throws NullPointerException.
     */
    public static int positionFromName(String name) {
        Objects.requireNonNull(name, "Name is null");
        if (name.equals("TOP_BANNER")) {
            return 1;
        }
        if (name.equals("BOTTOM_BANNER")) {
            return 2;
        }
        if (name.equals("CENTER_MODAL")) {
            return 3;
        }
        if (name.equals("FULL_SCREEN")) {
            return 4;
        }
        throw new IllegalArgumentException("No enum constant com.onesignal.WebViewManager.Position.".concat(name));
    }

    /**
     * Same mapping as httpMethodName, but an unmapped code returns the text "null" instead of
     * throwing.
     */
    public static String httpMethodNameOrNull(int method) {
        if (method == 1) {
            return "GET";
        }
        if (method == 2) {
            return "POST";
        }
        if (method == 3) {
            return "PUT";
        }
        if (method == 4) {
            return "DELETE";
        }
        if (method == 5) {
            return "PATCH";
        }
        if (method == 6) {
            return "HEAD";
        }
        if (method == 7) {
            return "OPTIONS";
        }
        if (method == 8) {
            return "TRACE";
        }
        return "null";
    }

    /**
     * Inverse of httpMethodName; names must match in upper case exactly, e.g. "PATCH" gives 5, and
     * anything else throws IllegalArgumentException.
     */
    public static int httpMethodFromName(String name) {
        Objects.requireNonNull(name, "Name is null");
        if (name.equals("GET")) {
            return 1;
        }
        if (name.equals("POST")) {
            return 2;
        }
        if (name.equals("PUT")) {
            return 3;
        }
        if (name.equals("DELETE")) {
            return 4;
        }
        if (name.equals("PATCH")) {
            return 5;
        }
        if (name.equals("HEAD")) {
            return 6;
        }
        if (name.equals("OPTIONS")) {
            return 7;
        }
        if (name.equals("TRACE")) {
            return 8;
        }
        throw new IllegalArgumentException("No enum constant org.jsoup.Connection.Method.".concat(name));
    }
}
