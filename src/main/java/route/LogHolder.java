/*
 * Shared static logger, tagged with this class's simple name.
 */
package route;

import com.prilanor.android.logcat.Logcat;

public class LogHolder {
    public static final Logcat LOGGER = new Logcat(LogHolder.class.getSimpleName(), null);
}
