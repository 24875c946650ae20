/*
 * Routes uncaught exceptions. WrappedHandler posts each one to the main thread, where filter may
 * claim it. Unclaimed exceptions go to the default handler that was in place when the singleton
 * was built, or, if there was none, the process is killed and the app sent home. The first
 * uncaught exception also replaces the JVM default handler with handleUncaught, so later ones skip
 * the filter. application must be set before any exception reaches handler.
 */
package app.util;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.os.HandlerCompat;

import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;

/**
 * 崩溃日志处理器
 *
 */
public class CrashHandler {
    public static final Logcat LOG = new Logcat(CrashHandler.class.getSimpleName(), null);

    /**
     * 异常捕获过滤器
     */
    public interface UncaughtFilter {

        boolean shouldHandle(Thread thread, Throwable throwable);
    }

    public class WrappedHandler implements Thread.UncaughtExceptionHandler {
        /**
         * Falls back to killing the process only when no earlier default handler was captured.
         * exitToHome runs in finally, so it is reached even if killing throws.
         */
        public final void handleUncaught(Thread thread, Throwable throwable) {
            if (CrashHandler.this.defaultHandler != null) {
                CrashHandler.this.defaultHandler.uncaughtException(thread, throwable);
            } else {
                Application app = CrashHandler.this.application;
                try {
                    AppProcess.killCurrentProcess();
                } catch (Exception e) {
                    AppProcess.logger.log(LoggerLevel.ERROR, e);
                } finally {
                    AppProcess.exitToHome(app);
                }
            }
        }

        @Override // java.lang.Thread.UncaughtExceptionHandler
        public void uncaughtException(@NonNull Thread thread, @NonNull Throwable th) {
            // Dereferences application at once, so a null application here throws inside the
            // handler itself.
            Handler handler = HandlerCompat.createAsync(CrashHandler.this.application.getMainLooper());
            // The filter decides first, on the main thread; what it leaves goes to the default handling.
            handler.post(() -> {
                if (!filter.shouldHandle(thread, th)) {
                    handleUncaught(thread, th);
                }
            });
            // Installed after the post, so any exception thrown while the main loop is re-entered
            // below goes straight to handleUncaught.
            Thread.setDefaultUncaughtExceptionHandler(this::handleUncaught);
            // A crash on the main thread has ended its loop, so nothing posted above would run:
            // loop it again here.
            if (thread == CrashHandler.this.application.getMainLooper().getThread()) {
                Looper.loop();
            }
        }
    }

    public static final CrashHandler INSTANCE = new CrashHandler();
    public Application application;

    /**
     * Captured when INSTANCE is constructed during class initialization, so it is whatever default
     * handler existed at that moment.
     */
    public final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    /**
     * SilentHandler never claims an exception, so by default every crash goes on to
     * handleUncaught.
     */
    public UncaughtFilter filter = SilentHandler.INSTANCE;
    public final Thread.UncaughtExceptionHandler handler = new WrappedHandler();

}
