/*
 * Tagged logger with a per-instance timer for elapsed milliseconds; the level methods and log, e,
 * d and logThrowable all funnel into print. print drops a message while the static prepared flag
 * is false, while active is false or when it is null, then filters by level. All instances share
 * one core Logger, built from the static config on the first print after preparation, so config
 * must be set before then; reassigning it later does not rebuild that Logger.
 */
package com.prilanor.android.logcat

import android.annotation.SuppressLint
import com.prilanor.android.logcat.core.LogMessage
import com.prilanor.android.logcat.core.LoggerConfig
import com.prilanor.android.logcat.core.LoggerLevel
import util.logging.TimedLogger

/**
 * 简单而强大的时间统计性能工具
 */
class Logcat(@JvmField val tag: String?, private val ownConfig: LoggerConfig?) {
    private constructor(tag: String) : this(tag, null)

    companion object {
        /**
         * 兼容之前的调用规则，已废弃，后续抽离移除该方法
         */
        @Deprecated("仅为兼容旧日志系统API，已废弃，后续抽离移除该方法")
        @JvmStatic
        @Suppress("UNUSED")
        fun getCallerLocation(stackIndex: Int): String {
            val stacks = Throwable().stackTrace
            // Index 0 is the frame of getCallerLocation itself, since the Throwable is created
            // here; an index past the stack returns "Over tracking".
            return if (stackIndex < stacks.size) "${stacks[stackIndex].className} : ${stacks[stackIndex].lineNumber}" else "Over tracking"
        }

        @Volatile
        @JvmStatic
        var defaultLogger: Logcat? = null

        fun getInstance(): Logcat {
            return run {
                // Double-checked locking on the volatile field builds one default instance with
                // tag "logger" even when first calls race.
                defaultLogger ?: synchronized(this) {
                    defaultLogger ?: Logcat("logger").also { defaultLogger = it }
                }
            }
        }

        @Volatile
        private var logger: com.prilanor.android.logcat.core.Logger? = null
        @JvmStatic
        var config: LoggerConfig? = null

        /**
         * Stays false until the app has configured logging, and until then every level is dropped.
         */
        @JvmStatic
        var prepared = false
    }

    private val costTimeMonitor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        TimedLogger(this)
    }

    var active = true

    fun start(): Logcat {
        return apply {
            costTimeMonitor.start()
        }
    }

    @JvmOverloads
    fun debug(message: String?, vararg expands: String) {
        message ?: return
        print(LoggerLevel.DEBUG, buildMessage(message, *expands))
    }

    @JvmOverloads
    fun error(message: String?, vararg expands: String) {
        message ?: return
        print(LoggerLevel.ERROR, buildMessage(message, *expands))
    }

    @JvmOverloads
    fun info(message: String?, vararg expands: String) {
        message ?: return
        print(LoggerLevel.INFO, buildMessage(message, *expands))
    }

    @JvmOverloads
    fun verbose(message: String?, vararg expands: String) {
        message ?: return
        print(LoggerLevel.VERBOSE, buildMessage(message, *expands))
    }

    @JvmOverloads
    fun warn(message: String?, vararg expands: String) {
        message ?: return
        print(LoggerLevel.WARN, buildMessage(message, *expands))
    }

    fun printCost(message: String) {
        // Stops the timer, then logs at debug level, e.g. "load : 12.5 ms".
        costTimeMonitor.stop().debug("$message : ${costTimeMonitor.costMillis} ms")
    }

    fun stop(): Logcat {
        return apply {
            costTimeMonitor.stop()
        }
    }

    val costMillis: Float
        get() {
            return costTimeMonitor.costMillis
        }

    private fun buildMessage(message: String, vararg expands: String): String {
        val out = StringBuilder()

        // An empty message becomes "null message"; each extra part follows "; ", so ("a", "b",
        // "c") gives "a; b; c".
        out.append(message.ifEmpty { "null message" })
        for (expand in expands) {
            out.append("; $expand")
        }
        return out.toString()
    }

    /**
     * These pass the object to print unformatted, unlike debug and the other named level methods,
     * which build a string first.
     */
    fun log(type: LoggerLevel, message: Any?) = print(type, message)

    fun e(message: Any?) = print(LoggerLevel.ERROR, message)

    fun d(message: Any?) = print(LoggerLevel.DEBUG, message)

    fun logThrowable(type: LoggerLevel, throwable: Throwable?) = print(type, throwable)

    @SuppressLint("WrongConstant")
    fun print(type: LoggerLevel, message: Any?) {
        // Prepared is checked before active, so the active flag has no effect while logging is
        // off.
        if (!prepared) {
            message?.toString()
            return
        }
        if (!active) {
            return
        }
        message ?: return

        // Locked on the Logcat class so that only one core Logger is built across all instances; a
        // null config falls back to a default LoggerConfig.
        val logger = run {
            logger ?: synchronized(Logcat::class.java) {
                logger ?: run { com.prilanor.android.logcat.core.Logger(config ?: LoggerConfig()) }.also {
                    logger = it
                }
            }
        }

        // Passes when the level value is at least the threshold from ownConfig, or from the shared
        // logger's config when ownConfig is null; a null tag falls back to the logger's prefix.
        if (type.value >= (ownConfig ?: logger.config).level.value) {
            logger.handler.print(LogMessage.obtain(type, tag ?: logger.prefix, message))
        }
    }
}
