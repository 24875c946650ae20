/*
 * Finds the current process name in two steps. It first reads this process's cmdline entry under
 * /proc, and if that yields nothing it reflects into the application context's loaded APK and
 * activity thread. Read and reflection failures are swallowed, so callers get either a name or an
 * empty string.
 */
package app.logfile

import android.content.Context
import android.os.Process
import android.text.TextUtils
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.InputStreamReader
import java.lang.reflect.Field

object ProcessNameHelper {
    @JvmStatic
    fun getProcessName(context: Context): String? {
        var processName: String? = null
        var br: BufferedReader? = null
        try {
            br = BufferedReader(InputStreamReader(FileInputStream("/proc/" + Process.myPid() + "/cmdline"), "iso-8859-1"))
            var c: Int
            val sb = StringBuilder()
            // Reading stops at the first NUL byte or at end of stream, so only the first
            // NUL-separated cmdline argument, the process name, is kept.
            while (br.read().also { c = it } > 0) {
                sb.append(c.toChar())
            }
            processName = sb.toString()
        } catch (throwable: Throwable) {
            // ignore
        } finally {
            try {
                br?.close()
            } catch (exception: Exception) {
                // ignore
            }
        }

        if (TextUtils.isEmpty(processName)) {
            try {
                // attention : POSSIBLE HIDDEN API ISSUE
                val appContext: Context = context.applicationContext
                val loadedApk: Field = appContext.javaClass.getField("mLoadedApk")
                loadedApk.setAccessible(true)
                val apk: Any? = loadedApk.get(appContext)
                if (apk != null) {
                    val activityThread = apk.javaClass.getDeclaredField("mActivityThread")
                    activityThread.setAccessible(true)
                    val at: Any? = activityThread.get(apk)
                    if (at != null) {
                        val getPN = at.javaClass.getDeclaredMethod("getProcessName")
                        val result: Any? = getPN.invoke(at)
                        return result as String
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Reached only when reflection throws or one of the reflected objects is null; the
            // empty string marks the name as unknown.
            processName = ""
        }
        return processName
    }
}
