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
}
