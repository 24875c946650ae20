package logprinter

import android.util.Log
import com.prilanor.android.logcat.core.LoggerLevel
import logger.LogPrinter

/** Prints log entries to the Android log (none when isLoggable is false); with detailEnabled each entry names its thread. */
class ConsolePrinter(private val detailEnabled: Boolean = false, private val isLoggable: Boolean = true) : LogPrinter {

    override fun print(level: LoggerLevel, tag: String, msg: String) {
        Log.println(level.value, tag, if (detailEnabled) "[${Thread.currentThread().name}] $msg" else msg)
    }

    override fun isEnable(): Boolean = isLoggable
}
