/*
 * Sends log lines to a file writer, filtered by level. print drops messages below the config's
 * minLevel and empty messages, formats the rest with LogFileWriteHelper.format and hands them to
 * LogFileWriteHelper.writeLog.
 */
package com.prilanor.android.logcat.printer.file;

import com.prilanor.android.logcat.core.LoggerLevel;

import org.jetbrains.annotations.NotNull;

import logger.LogPrinter;
import platform.info.LogInfo;

public class FilePrinter implements LogPrinter {
    public final boolean enabled;
    public final @NotNull LogInfo logInfo;
    public final @NotNull FileWriterConfig config;

    public FilePrinter(@NotNull FileWriterConfig config) {
        this.config = config;
        this.logInfo = config.info;
        // Copied once: later changes to config.writeEnabled do not change isEnable, while
        // config.minLevel is read again on every print.
        this.enabled = config.writeEnabled;
    }

    @Override
    public void print(
            @NotNull LoggerLevel level,
            @NotNull String tag,
            @NotNull String msg
    ) {
        // Compares platform priorities: with minLevel WARN (5), DEBUG (3) is dropped and ERROR (6)
        // is kept.
        if (level.value < config.minLevel.value) {
            return;
        }
        if (msg == null || msg.length() == 0) {
            return;
        }
        String content = LogFileWriteHelper.format(level, tag, msg);
        // prefer the remote log service when it is connected, else write locally
        LogFileWriteHelper.writeLog(content, false);
    }

    @NotNull
    public LogInfo getInfo() {
        return logInfo;
    }

    @Override
    public boolean isEnable() {
        return enabled;
    }
}
