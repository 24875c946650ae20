/*
 * Writes log lines to two files, app and system, each through its own lazily created LogFileWriter
 * under logFolderPath. writeContent holds the lock while it opens the writer, writes out any
 * buffered text and then prints the new line. When there is no writer, the file cannot be opened
 * or the print throws, the line goes to that kind's StringBuilder buffer for the next successful
 * write. enqueue adds entries to one of two queues and starts a QueueDrainTask on LogExecutor only
 * when it wins that queue's running flag. flush flushes and closes one writer.
 */
package com.prilanor.android.logcat.tools.writer

import app.logfile.LogExecutor
import app.logfile.LogFileNames
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.LazyThreadSafetyMode

internal class FileWriteExecutor {

    /**
     * When this is null or empty, getWriter returns null and writeContent only buffers.
     */
    var logFolderPath: String? = null
    /**
     * This lock guards writeContent and flush. getWriter creates writers under a separate monitor,
     * this.
     */
    private val lock = Object()
    /**
     * Each buffered line gets a trailing "\n", and the buffer is held until a writer for that kind
     * is open.
     */
    private val appBuffer = StringBuilder()
    private val systemBuffer = StringBuilder()
    private var appWriter: LogFileWriter? = null
    private var systemWriter: LogFileWriter? = null

    val writeQueue by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LinkedBlockingQueue<LocalWriteContent>() }
    val systemWriteQueue by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LinkedBlockingQueue<LocalWriteContent>() }

    /**
     * compareAndSet(false, true) succeeds for only one caller while the flag is false.
     */
    val appQueueRunning = AtomicBoolean(false)
    val systemQueueRunning = AtomicBoolean(false)

    private fun appendToBuffer(content: String, isSystem: Boolean) {
        if (isSystem) {
            systemBuffer.append(content).append("\n")
        } else {
            appBuffer.append(content).append("\n")
        }
    }

    /**
     * The running flag is claimed atomically, so only one caller starts a drain task.
     */
    fun enqueue(content: String, isSystem: Boolean) {
        val fileName = LogFileNames.getLogFileName(isSystem)
        if (isSystem) {
            systemWriteQueue.offer(LocalWriteContent(content, fileName, isSystem))
            if (systemQueueRunning.compareAndSet(false, true)) {
                // For example, if two threads enqueue system lines at once, both lines are
                // offered. Only the first compareAndSet wins and starts a task with 1. The app
                // queue uses 0.
                LogExecutor.get().execute(QueueDrainTask(this, 1))
            }
        } else {
            writeQueue.offer(LocalWriteContent(content, fileName, isSystem))
            if (appQueueRunning.compareAndSet(false, true)) {
                LogExecutor.get().execute(QueueDrainTask(this, 0))
            }
        }
    }

    /**
     * The whole buffer is written with one writeLine call. The finally clears it whether or not
     * that write succeeds.
     */
    private fun flushBuffer(writer: LogFileWriter, isSystem: Boolean) {
        if (isSystem) {
            if (systemBuffer.isEmpty()) return
            try {
                writer.writeLine(systemBuffer.toString())
            } catch (e: Exception) {
            } finally {
                systemBuffer.delete(0, systemBuffer.length)
            }
        } else {
            if (appBuffer.isEmpty()) return
            try {
                writer.writeLine(appBuffer.toString())
            } catch (e: Exception) {
            } finally {
                appBuffer.delete(0, appBuffer.length)
            }
        }
    }

    /**
     * [fileName] is the name of the log file, not path
     */
    fun writeContent(fileName: String, content: String, isSystem: Boolean) {
        synchronized(lock) {
            val writer = getWriter(isSystem)
            if (writer == null) {
                appendToBuffer(content, isSystem)
                return
            }
            // The file is reopened when there is no stream or no path. If open fails, the line is
            // buffered and nothing is written.
            if (writer.writer == null ||
                    writer.filePath.isNullOrEmpty()) {
                if (!writer.open(fileName)) {
                    appendToBuffer(content, isSystem)
                    return
                }
            }
            // write out content buffered while the file could not be written
            flushBuffer(writer, isSystem)
            // Each line is flushed right after println. If an exception is thrown, the line is
            // buffered for the next call.
            try {
                writer.writer?.run {
                    println(content)
                    flush()
                }
            } catch (e: Exception) {
                appendToBuffer(content, isSystem)
            }
        }
    }

    fun flush(isSystem: Boolean) {
        synchronized(lock) {
            if (isSystem) {
                systemWriter?.run {
                    flush()
                    close()
                }
            } else {
                appWriter?.run {
                    flush()
                    close()
                }
            }
        }
    }

    /**
     * Double-checked creation builds at most one writer per kind, even under concurrent callers.
     */
    private fun getWriter(isSystem: Boolean): LogFileWriter? {
        if (logFolderPath.isNullOrEmpty()) return null
        return if (isSystem) {
            systemWriter ?: synchronized(this) {
                systemWriter ?: LogFileWriter(logFolderPath!!).also {
                    systemWriter = it
                }
            }
        } else {
            appWriter ?: synchronized(this) {
                appWriter ?: LogFileWriter(logFolderPath!!).also {
                    appWriter = it
                }
            }
        }
    }

    /**
     * One queued entry. The file name is fixed when the entry is enqueued, not when it is written.
     */
    data class LocalWriteContent(
            val content: String,
            val fileName: String,
            val isSystem: Boolean
    )
}
