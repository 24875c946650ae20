/*
 * Default crash filter for CrashHandler: it claims no exception, so each one continues to
 * handleUncaught.
 */
package app.util;

import com.prilanor.android.logcat.Logcat;

public final class SilentHandler implements CrashHandler.UncaughtFilter {
    public static final SilentHandler INSTANCE = new SilentHandler();

    @Override
    public final boolean shouldHandle(Thread thread, Throwable throwable) {
        Logcat logger = CrashHandler.LOG;
        return false;
    }
}
