package com.prilanor.android.logcat.core

import android.util.Log

/**
 * One message on its way to the printers; a Throwable is turned into its stack trace.
 */
class LogMessage private constructor(val level: LoggerLevel, val tag: String, val message: String) {
    companion object {
        @JvmStatic
        fun obtain(level: LoggerLevel, tag: String?, message: Any?): LogMessage {
            val text = if (message is Throwable) Log.getStackTraceString(message) else message.toString()
            return LogMessage(level, tag ?: "logger", text)
        }
    }
}
