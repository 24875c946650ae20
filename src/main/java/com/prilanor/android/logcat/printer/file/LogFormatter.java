/*
 * Builds the text block for one file log entry: a marker line, the wall-clock time, the pid, tid
 * and app name, an optional level and tag line, and then the message.
 */
package com.prilanor.android.logcat.printer.file;

import android.os.Process;

import com.prilanor.android.logcat.core.LoggerLevel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

import platform.info.LogInfo;

public final class LogFormatter {
    @NotNull
    public final String format(@NotNull String appName, @NotNull LoggerLevel level, @NotNull String tag, @NotNull String msg) {
        StringBuilder builder = new StringBuilder();
        String RETURN = LogInfo.Constants.LINE_SEPARATOR;
        builder.append("============== " + RETURN);
        long currentTime = System.currentTimeMillis();
        // A new SimpleDateFormat on each call means no formatter is shared between threads;
        // Locale.ROOT keeps the digits the same on every device.
        builder.append("print time : " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT).format(new Date(currentTime)) + " " + RETURN);
        builder.append("pid - " + Process.myPid() + " , tid - " + Process.myTid() + " / " + appName + " " + RETURN);
        if (level.tag.length() > 0 && tag.length() > 0) {
            builder.append(level.tag + " / " + tag + " " + RETURN);
        }
        // The message follows the closing marker with no separator and has no line break at the
        // end.
        builder.append("==============" + msg);
        return builder.toString();
    }
}
