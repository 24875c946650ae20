/*
 * Sends log text to the bound remote log service when it is connected, and otherwise hands it to a
 * local FileWriteExecutor queue. format runs the lazily built LogFormatter under a shared lock.
 * printHeader builds a four-line banner and sends it by the same route as writeLog, always as
 * system content. flush only reaches the service and does nothing when none is bound.
 * serviceConnection must be set before bindLogService, and until it connects every entry takes the
 * local path.
 */
package com.prilanor.android.logcat.printer.file

import android.content.Context
import android.os.RemoteException
import com.prilanor.android.logcat.tools.writer.FileWriteExecutor
import com.prilanor.android.logcat.core.LoggerLevel
import platform.info.LogInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.LazyThreadSafetyMode
import kotlin.properties.Delegates

object LogFileWriteHelper {

    /**
     * While this is null or not connected, writeLog and printHeader fall back to
     * fileWriteExecutor, and bindLogService binds nothing.
     */
    var serviceConnection: LogServiceConnection? = null

    /**
     * The notNull delegate throws IllegalStateException if this is read before it is assigned.
     */
    internal var logFileDirPath: String by Delegates.notNull()

    internal var appName: String = "app"

    private val sLogFormatter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        LogFormatter()
    }

    /**
     * The service binder turns setFileEnabled(isSystem) into FileWriteExecutor.flush(isSystem),
     * which flushes and closes that writer. A RemoteException is ignored.
     */
    fun flush(isSystem: Boolean) {
        try {
            serviceConnection?.logService?.setFileEnabled(isSystem)
        } catch (e: RemoteException) {
        }
    }

    fun bindLogService(context: Context, logPath: String) {
        LogFileWriteService.bindLogService(context = context, logPath = logPath, serviceConnection = serviceConnection)
    }

    private val lock = Any()

    internal var fileWriteExecutor: FileWriteExecutor = FileWriteExecutor()

    /**
     * Formats one entry under the shared lock, so the formatter is not used concurrently.
     */
    @JvmStatic
    fun format(level: LoggerLevel, tag: String, msg: String): String = synchronized(lock) {
        sLogFormatter.format(appName, level, tag, msg)
    }

    @JvmStatic
    @JvmOverloads
    fun writeLog(content: String?, isSystem: Boolean = true) {
        // Null or empty content is dropped before either route is tried.
        if (content == null || content.isEmpty()) {
            return
        }
        // The connected branch returns even when the remote call throws, so an entry is never both
        // sent and queued locally.
        serviceConnection?.takeIf {
            it.isConnected
        }?.let {
            try {
                it.logService?.logMessage(content, isSystem)
            } catch (e: RemoteException) {
            }
            return
        }
        fileWriteExecutor.enqueue(content, isSystem)
    }

    fun printHeader() {
        // The property is read once, so the whole header uses one value.
        val appName = appName

        val date = System.currentTimeMillis()
        val lineEnd = LogInfo.Constants.LINE_SEPARATOR
        val head = buildString {
            append("============== ")
            append(lineEnd)
        }
        val printTime = buildString {
            append("print time : ")
            // The pattern gives year-month-day hour:minute:second.milliseconds, and Locale.ROOT
            // keeps the digits independent of the device locale.
            append(SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT).format(Date(date)))
            append(" ")
            append(lineEnd)
        }
        val processId = buildString {
            append("pid - ")
            append(android.os.Process.myPid())
            append(" , tid - ")
            append(android.os.Process.myTid())
            append(" / ")
            append(appName)
            append(" ")
            append(lineEnd)
        }

        val foot = buildString {
            append("============== ")
            append(lineEnd)
        }
        // The banner is head, time, pid/tid/app name and foot, each ending with the platform line
        // separator.
        val full = head + printTime + processId + foot
        serviceConnection?.takeIf {
            it.isConnected
        }?.let {
            try {
                it.logService?.logMessage(full, true)
            } catch (e: RemoteException) {
            }
            return
        }
        fileWriteExecutor.enqueue(full, true)
    }
}
