/*
 * Starts file logging by pointing the write helper at a log directory and binding the log service,
 * but only from the main process. The app name and service connection are created once and reused
 * by later calls, while the directory assignment and the bind run on every call that passes the
 * process check.
 */
package com.prilanor.android.logcat

import android.content.Context
import app.logfile.ProcessNameHelper
import com.prilanor.android.logcat.printer.file.BinderDeathListener
import com.prilanor.android.logcat.printer.file.LogFileWriteHelper
import com.prilanor.android.logcat.printer.file.LogServiceConnection
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

object LogFileInitializer {

    /**
     * 日志输出目录
     */
    private val logFileDirDelegate: ReadWriteProperty<Any?, String> = Delegates.notNull()
    private var mLogFileDir by logFileDirDelegate

    /**
     * 已废弃，仅为兼容旧版本，应由外部控制调用进程
     */
    @Deprecated("已废弃，仅为兼容旧版本，应由外部控制调用进程")
    @JvmStatic
    fun init(
        context: Context,
        logFileDir: String,
    ) {
        val processName = ProcessNameHelper.getProcessName(context)
        // Passes when the process name is unknown or equals the package name; a name with a colon,
        // such as com.app:remote, is a secondary process and does nothing.
        if (processName.isNullOrEmpty() || (!processName.contains(":") && processName == context.packageName)) {
            // Assigned before the connection is built, because BinderDeathListener receives this
            // path when it is constructed.
            LogFileWriteHelper.logFileDirPath = logFileDir
            LogFileWriteHelper.fileWriteExecutor.logFolderPath = logFileDir
            val appContext = context.applicationContext
            // 绑定服务
            if (LogFileWriteHelper.serviceConnection == null) {
                // 初始化应用名称
                LogFileWriteHelper.appName = ProcessNameHelper.getProcessName(appContext) ?: "app"
                LogFileWriteHelper.serviceConnection =
                    LogServiceConnection(BinderDeathListener(appContext, LogFileWriteHelper.logFileDirPath))
            }
            // 绑定服务
            LogFileWriteHelper.bindLogService(
                appContext,
                LogFileWriteHelper.logFileDirPath
            )
        }
    }
}
