/*
 * Times a span with the monotonic nanosecond clock between start and stop. stop returns the
 * wrapped logger, so a caller can log the result right after timing.
 */
package util.logging;

import com.prilanor.android.logcat.Logcat;

import org.jetbrains.annotations.NotNull;

public final class TimedLogger {
    public long startTime;

    public long endTime;

    @NotNull
    public final Logcat logger;

    public TimedLogger(@NotNull Logcat logger) {
        this.logger = logger;
    }

    public void start() {
        startTime = System.nanoTime();
        // Clearing endTime marks the timer as running, which getCostMillis depends on.
        endTime = 0;
    }

    @NotNull
    public Logcat stop() {
        endTime = System.nanoTime();
        return logger;
    }

    /**
     * Milliseconds from start to stop, or to now while running.
     */
    public float getCostMillis() {
        // For example, 2,500,000 ns between start and stop gives 2.5 ms.
        long end = endTime == 0 ? System.nanoTime() : endTime;
        return (end - startTime) / 1_000_000f;
    }
}
