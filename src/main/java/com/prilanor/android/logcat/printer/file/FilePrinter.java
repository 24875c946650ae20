package com.prilanor.android.logcat.printer.file;

import android.os.RemoteException;

import com.prilanor.android.logcat.ILogAidlInterface;
import com.prilanor.android.logcat.core.LoggerLevel;

import org.jetbrains.annotations.NotNull;

import logger.Logger2;
import loginfo.LogInfo;

/**
 * Writes formatted log entries to file, either through the log service or a local writer.
 */
public class FilePrinter implements Logger2 {
    public final boolean enabled;
    public final @NotNull LogInfo logInfo;
    public final @NotNull FileWriterConfig config;

    public FilePrinter(@NotNull FileWriterConfig config) {
        this.config = config;
        this.logInfo = config.info;
        this.enabled = config.writeEnabled;
    }

    @Override
    public void print(
            @NotNull LoggerLevel level,
            @NotNull String tag,
            @NotNull String msg
    ) {
        // Entries below config.minLevel are dropped; minLevel must not be null or this throws.
        if (level.value < config.minLevel.value) {
            return;
        }
        if (msg == null || msg.length() == 0) {
            return;
        }
        String content;
        // Formatting happens under the shared lock so the formatter is not used concurrently.
        synchronized (LogFileWriteHelper.lock) {
            content = ((LogFormatter) LogFileWriteHelper.formatter.getValue()).format2(LogFileWriteHelper.appName, level, tag, msg);
        }
        // prefer the remote log service when it is connected, else write locally
        LogServiceConnection connection = LogFileWriteHelper.connection;
        if (connection != null && connection.isConnected()) {
            try {
                ILogAidlInterface logService = connection.logService;
                if (logService != null) {
                    logService.logMessage(content, false);
                }
            } catch (RemoteException ignored) {
            }
            return;
        }
        LogFileWriteHelper.fallbackWriter.write(content, false);
    }

    @NotNull
    @Override
    public LogInfo getInfo() {
        return logInfo;
    }

    @Override
    public boolean isEnable() {
        return enabled;
    }
}
