/*
 * Finds logcat processes owned by a given user in a process listing and kills them.
 * parseProcessList reads all of a Process's output and turns each row with nine space-separated
 * columns into a ProcessInfo record. It hands these records to killMatchingProcesses, then closes
 * the reader and destroys the listing process. Set currentUser before parsing: while it is null,
 * only rows whose user column is empty would match.
 */
package app.logcat

import com.prilanor.android.logcat.Logcat
import com.prilanor.android.logcat.core.LoggerLevel
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/**
 *  Logcat进程控占用冲突处理
 */
class LogcatProcessManager(name: String?, level: LoggerLevel, count: Int) {

    /**
     * Holds one listing row. equals and hashCode cover all four fields, so two rows with the same
     * values compare equal.
     */
    class ProcessInfo(user: String, pid: String, ppid: String, name: String) {
        val user: String
        val pid: String
        val ppid: String
        val name: String

        override fun toString(): String {
            return "user=$user pid=$pid ppid=$ppid name=$name"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ProcessInfo) return false

            if (user != other.user) return false
            if (pid != other.pid) return false
            if (ppid != other.ppid) return false
            if (name != other.name) return false

            return true
        }

        override fun hashCode(): Int {
            var result = user.hashCode()
            result = 31 * result + pid.hashCode()
            result = 31 * result + ppid.hashCode()
            result = 31 * result + name.hashCode()
            return result
        }

        init {
            this.user = user
            this.pid = pid
            this.ppid = ppid
            this.name = name
        }
    }

    private val tag: String? = null
    private val level: LoggerLevel
    var currentUser: String? = null

    fun destroyProcess(logcat: Process?) {
        // Exceptions from destroy are printed rather than thrown, so the cleanup in
        // parseProcessList's finally block does not fail here.
        logcat?.let {
            try {
                it.destroy()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun killMatchingProcesses(processInfoList: List<ProcessInfo>) {
        for (info in processInfoList) {
            // A process is killed only when its name is exactly logcat and its user matches
            // currentUser.
            if (info.name.equals("logcat") && info.user == (currentUser ?: "")) {
                android.os.Process.killProcess(info.pid.toInt())
            }
        }
    }

    fun parseProcessList(process: Process) {
        var readLine: String?
        var stdout: BufferedReader? = null
        val strings: MutableList<String> = ArrayList()
        try {
            stdout = BufferedReader(InputStreamReader(process.inputStream), 1024)
            while (stdout.readLine().also { readLine = it } != null) {
                strings.add(readLine!!)
            }
            val processInfoList: MutableList<ProcessInfo> = ArrayList()
            // Index 0 is skipped as the header row. With zero or one line of output the range is
            // empty and nothing is killed.
            for (i in 1..strings.lastIndex) {
                val processInfo = strings[i]
                val values =
                    processInfo.replace(" {2,}".toRegex(), " ").split(" ")
                // Rows that do not split into exactly nine fields are dropped.
                if (values.size == 9) {
                    processInfoList.add(ProcessInfo(values[0], values[1], values[2], values[8]))
                }
            }
            killMatchingProcesses(processInfoList)
        } catch (e: IOException) {
            LOGGER.print(LoggerLevel.WARN, e)
        } finally {
            // This block runs on success and on IOException alike, so the reader is closed and the
            // process destroyed either way.
            stdout?.close()
            destroyProcess(process)
        }
    }

    init {
        this.level = level
    }

    companion object {
        private val LOGGER = Logcat("logcatMonitor", null)
    }
}
