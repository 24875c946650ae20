package logger;

import com.prilanor.android.logcat.core.LoggerLevel;

import org.jetbrains.annotations.NotNull;

/**
 * A log printer that the logger configuration hands each message to.
 */
public interface LogPrinter {

    void print(@NotNull LoggerLevel level, @NotNull String tag, @NotNull String msg);

    boolean isEnable();
}
