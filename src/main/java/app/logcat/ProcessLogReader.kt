/*
 * Reads a process's output line by line as UTF-8 and appends the lines to the log file through
 * LogFileWriteHelper. It skips blank lines, a line equal to the one before it (ignoring case) and
 * lines containing either ignored phrase. The header is printed before the first line that is
 * written. When the stream ends or reading fails, the reader is closed, the file is flushed and
 * the process is destroyed.
 */
package app.logcat

import com.prilanor.android.logcat.Logcat
import com.prilanor.android.logcat.core.LoggerLevel
import com.prilanor.android.logcat.printer.file.LogFileWriteHelper
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.concurrent.atomic.AtomicBoolean

internal class ProcessLogReader constructor(private val process: Process, private val logger: Logcat) : Runnable {
    /**
     * This flag lives for the whole instance, so a second call to run does not print the header
     * again.
     */
    private val started = AtomicBoolean(false)
    private var lastLog: String? = ""

    override fun run() {
        lastLog = ""

        var buffer: BufferedReader? = null
        try {
            buffer = BufferedReader(InputStreamReader(process.inputStream, StandardCharsets.UTF_8), 1024)

            var log: String?
            // Set once a line has been written
            var line = false
            // A null read ends the loop, so reading stops at end of stream.
            while (buffer.readLine().also { log = it } != null) {
                if (log.isNullOrEmpty()) {
                    // Empty lines wait 10 ms before reading again.
                    Thread.sleep(10L)
                    continue
                }

                // Only back-to-back duplicates are dropped. lastLog is updated before the ignore
                // check, so a repeated ignored line is also caught here.
                if (log.equals(lastLog, ignoreCase = true)) continue

                lastLog = log
                if (IGNORED_WARNINGS.any { log!!.contains(it) }) continue

                if (started.compareAndSet(false, true)) {
                    LogFileWriteHelper.printHeader()
                }
                LogFileWriteHelper.writeLog(log!!)
                line = true
            }
        } catch (e: IOException) {
            logger.print(LoggerLevel.WARN, e)
        } catch (e: InterruptedException) {
            logger.print(LoggerLevel.WARN, e)
        } finally {
            try {
                buffer?.close()
            } catch (e: IOException) {
                logger.print(LoggerLevel.WARN, e)
            }
            // Flushing here writes out buffered lines even after an IOException or an interrupt.
            LogFileWriteHelper.flush(true)
            process.destroy()
        }
    }

    companion object {
        private val IGNORED_WARNINGS = listOf("Attempted to change", "Reading a NULL string")
    }
}
