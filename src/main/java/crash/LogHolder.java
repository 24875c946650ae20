/*
 * Static holders shared across the crash package: one logger and a mutable map from string keys to
 * ExceptionInitializer instances.
 */
package crash;

import com.prilanor.android.logcat.Logcat;

import java.util.HashMap;
import java.util.Map;

public class LogHolder {
    public static final Logcat LOGGER = new Logcat(LogHolder.class.getSimpleName(), null);
    public static final Map<String, ExceptionInitializer> REGISTRY = new HashMap<>();
}
