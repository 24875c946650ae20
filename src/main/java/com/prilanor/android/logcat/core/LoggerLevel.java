package com.prilanor.android.logcat.core;

import android.util.Log;

/**
 * Levels map onto android.util.Log priorities; tag is the one-letter form.
 */
public enum LoggerLevel {
    VERBOSE(Log.VERBOSE, "V"),
    INFO(Log.INFO, "I"),
    WARN(Log.WARN, "W"),
    /**
     * Declared after WARN, so ordinal order differs from priority order; compare value, not
     * ordinal.
     */
    DEBUG(Log.DEBUG, "D"),
    ERROR(Log.ERROR, "E");

    public final int value;
    public final String tag;

    LoggerLevel(int value, String tag) {
        this.value = value;
        this.tag = tag;
    }

}
