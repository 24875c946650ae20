package com.prilanor.android.logcat.core

import android.util.Log

/**
 * The shared logger: writes each message to the console when the config allows it and hands it
 * to every enabled printer of the config.
 */
class Logger(val config: LoggerConfig) {
    val prefix: String get() = config.prefix ?: "logger"

    val handler = Handler()

    inner class Handler {
        fun print(message: LogMessage) {
            if (!config.logEnabled) return
            if (config.consoleEnabled) {
                Log.println(message.level.value, message.tag, message.message)
            }
            config.printers?.forEach { printer ->
                if (printer.isEnable) printer.print(message.level, message.tag, message.message)
            }
        }
    }
}
