/*
 * Settings for file log writing: the LogInfo used, whether writing is on, and the lowest level
 * that is written.
 */
package com.prilanor.android.logcat.printer.file;

import com.prilanor.android.logcat.core.LoggerLevel;

import org.jetbrains.annotations.NotNull;

import platform.info.DefaultLogInfo;
import platform.info.LogInfo;

public final class FileWriterConfig {
    public boolean writeEnabled;
    public @NotNull LogInfo info;
    public @NotNull LoggerLevel minLevel;

    public FileWriterConfig() {
        // Mask 7 sets bits 1, 2 and 4, so all defaults apply: DefaultLogInfo, writing enabled and
        // minimum level WARN; the null arguments are ignored.
        this(null, false, null, 7);
    }

    public FileWriterConfig(
            final LogInfo info,
            final boolean writeEnabled,
            final LoggerLevel minLevel,
            final int defaultsMask
    ) {
        // a set bit picks the default value; the passed info and minLevel are used otherwise
        this.info = (defaultsMask & 1) != 0 ? DefaultLogInfo.INSTANCE : info;
        this.writeEnabled = (defaultsMask & 2) != 0 ? true : writeEnabled;
        this.minLevel = (defaultsMask & 4) != 0 ? LoggerLevel.WARN : minLevel;
    }
}
