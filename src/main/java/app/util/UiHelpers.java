/*
 * Static helpers that concatenate strings and numbers, set window and text colors, fill a map with
 * four int entries, and turn small int codes starting at 1 into names. The code-to-name methods
 * behave in two ways on an unmapped code: normalizeEnumValue, comparisonOperatorName and
 * logLevelName throw a NullPointerException through throw null, while the remaining name methods
 * return the literal string "null".
 */
package app.util;

import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenlavex.hdplayer.mp4player.Activity.VideoPlayerActivity;
import com.zenlavex.hdplayer.mp4player.Activity.open_with_VideoPlayerActivity;

import java.util.HashMap;

public final class UiHelpers {
    /**
     * Returns the builder rather than a String so callers can keep appending; by StringBuilder
     * rules a null argument appends the text "null".
     */
    public static StringBuilder concatFive(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder().append(str).append(str2).append(str3).append(str4).append(str5);
    }

    public static String concatStringIntString(String start,int number,String end){
        return start+number+end;
    }

    public static String concatFour(String start, String mid1, String mid2, String end){
        return start+mid1+mid2+end;
    }

    public static String concatLong(String str, long number){
        return str+number;
    }

    /**
     * Appends in argument order onto the caller's builder, mutating it, then returns the builder's
     * whole contents, including anything it held before the call.
     */
    public static String appendFourAndGet(StringBuilder sb, String str1, String str2, String str3, String str4) {
        sb.append(str1);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
        return sb.toString();
    }

    public static StringBuilder buildStringIntString(String str, int number, String str3){
        return new StringBuilder().append(str).append(number).append(str3);
    }

    public static void setWindowBackgroundColor(int color, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }

    /**
     * Values and keys are interleaved: value1 goes under str1, value2 under str2, and so on, each
     * boxed to Integer in the raw map; a repeated key keeps the later value, e.g. str1 equal to
     * str3 leaves value3.
     */
    public static void putIntValues(int value1, HashMap map, String str1, int value2, String str2, int value3, String str3,int value4,  String str4) {
        map.put(str1, value1);
        map.put(str2,value2);
        map.put(str3, value3);
        map.put(str4,value4);
    }

    /**
     * color is a resource id looked up through the activity's Resources, not a packed ARGB value.
     */
    public static void setTextColorForVideoPlayer(VideoPlayerActivity play, int color, AppCompatTextView textView) {
        textView.setTextColor(play.getResources().getColor(color));
    }

    /**
     * Same appends as appendFourAndGet but returns nothing, so the caller reads the builder
     * itself.
     */
    public static void appendFour(StringBuilder sb, String str1, String str2, String str3, String str4) {
        sb.append(str1);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
    }

    /**
     * Same lookup as setTextColorForVideoPlayer, resolving the resource id through the other
     * activity type.
     */
    public static void setTextColorForOpenWith(open_with_VideoPlayerActivity openWith_play, int color, AppCompatTextView textView) {
        textView.setTextColor(openWith_play.getResources().getColor(color));
    }

    /**
     * Identity for 1 through 4; any other value, including 0, throws NullPointerException, so
     * callers must pass a code already known to be valid.
     */
    public static int normalizeEnumValue(int value) {
        if (value == 1) {
            return 1;
        }
        if (value == 2) {
            return 2;
        }
        if (value == 3) {
            return 3;
        }

        if (value == 4) {
            return 4;
        }

        throw null;
    }

    /**
     * Maps 1 to 9 to lower-case operator names, e.g. 6 gives "greater_or_equal"; 0, 10 or a
     * negative value throws NullPointerException.
     */
    public static String comparisonOperatorName(int operator) {
        if (operator == 1) {
            return "greater";
        }
        if (operator == 2) {
            return "less";
        }
        if (operator == 3) {
            return "equal";
        }
        if (operator == 4) {
            return "not_equal";
        }
        if (operator == 5) {
            return "less_or_equal";
        }
        if (operator == 6) {
            return "greater_or_equal";
        }
        if (operator == 7) {
            return "exists";
        }
        if (operator == 8) {
            return "not_exists";
        }
        if (operator == 9) {
            return "in";
        }
        throw null;
    }

    /**
     * Codes rise with verbosity, from 1 as NONE to 7 as VERBOSE; anything outside 1 to 7 throws.
     */
    public static String logLevelName(int level) {
        if (level == 1) {
            return "NONE";
        }
        if (level == 2) {
            return "FATAL";
        }
        if (level == 3) {
            return "ERROR";
        }
        if (level == 4) {
            return "WARN";
        }
        if (level == 5) {
            return "INFO";
        }
        if (level == 6) {
            return "DEBUG";
        }
        if (level == 7) {
            return "VERBOSE";
        }
        throw null;
    }

    /**
     * An unmapped code returns the four-character string "null" rather than a null reference, so a
     * null check on the result will not catch it.
     */
    public static String mergeOperationName(int operation) {
        if (operation == 1) {
            return "MERGE";
        }

        if (operation == 2) {
            return "ADD";
        }
        
        if (operation == 3) {
            return "SUBTRACT";
        }
        if (operation == 4) {
            return "INTERSECT";
        }
        if (operation == 5) {
            return "EXCLUDE_INTERSECTIONS";
        }

        return "null";
    }

    /**
     * Only 1 and 2 have names; e.g. 0 or 3 yields "null".
     */
    public static String configStatusName(int status) {
        if (status == 1) {
            return "OK";
        }
        if (status == 2) {
            return "BAD_CONFIG";
        }
        return "null";
    }

    /**
     * Same 1 to 9 numbering as comparisonOperatorName but with upper-case names and CONTAINS for
     * 9; unmapped codes give "null" instead of throwing.
     */
    public static String operatorConstantName(int operator) {
        if (operator == 1) {
            return "GREATER_THAN";
        }
        if (operator == 2) {
            return "LESS_THAN";
        }
        if (operator == 3) {
            return "EQUAL_TO";
        }
        if (operator == 4) {
            return "NOT_EQUAL_TO";
        }
        if (operator == 5) {
            return "LESS_THAN_OR_EQUAL_TO";
        }
        if (operator == 6) {
            return "GREATER_THAN_OR_EQUAL_TO";
        }
        if (operator == 7) {
            return "EXISTS";
        }
        if (operator == 8) {
            return "NOT_EXISTS";
        }
        if (operator == 9) {
            return "CONTAINS";
        }
        return "null";
    }
}
