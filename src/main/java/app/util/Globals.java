/*
 * Holds process-wide statics: a logger created when the class initializes, and a ReflectType
 * reference that starts as null until something assigns it.
 */
package app.util;

import com.prilanor.android.data.ReflectType;
import com.prilanor.android.logcat.Logcat;

public class Globals {
    public static Logcat LOG;
    public static ReflectType reflectType;

    static {
        Globals.LOG = new Logcat(Globals.class.getSimpleName(), null);
    }

    public Globals() {
        super();
    }
}
