package com.prilanor.android.logcat;

import android.util.Log;

/**
 * Levels map onto android.util.Log priorities; tag is the one-letter form.
 */
@Deprecated
public enum LogLevel {
    VERBOSE(Log.VERBOSE, "V"),
    INFO(Log.INFO, "I"),
    WARN(Log.WARN, "W"),
    /**
     * Declared after WARN, so ordinal order differs from priority order; compare level, not
     * ordinal.
     */
    DEBUG(Log.DEBUG, "D"),
    ERROR(Log.ERROR, "E");

    public final int level;
    public final String tag;

    LogLevel(int level, String tag) {
        this.level = level;
        this.tag = tag;
    }

}
