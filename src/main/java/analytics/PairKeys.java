/*
 * Joins a key and a value into one string with no separator, so "id" and "7" give "id7"; a null
 * part is appended as "null".
 */
package analytics;

import java.util.Objects;

import com.prilanor.android.logcat.Logcat;

public final class PairKeys {

    /**
     * The logcat argument is only checked for null after the join, so a null logcat throws
     * NullPointerException and no string is returned.
     */
    public static String joinChecked(String key, String value, Logcat logcat){
        StringBuilder builder = new StringBuilder();
        builder.append(key)
                .append(value);
        Objects.requireNonNull(logcat);
        return builder.toString();
    }
}
