/*
 * A bound service that receives log lines through the AIDL binder and writes them to files in the
 * folder named in the bind intent. onBind reads that folder and creates a fresh FileWriteExecutor
 * for it. The binder methods delegate to that executor. onDestroy flushes and closes both writers,
 * then ends the service's own process.
 */
package com.prilanor.android.logcat.printer.file

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.Process
import app.logfile.LogFileNames
import com.prilanor.android.logcat.ILogAidlInterface
import com.prilanor.android.logcat.tools.writer.FileWriteExecutor
import kotlin.properties.Delegates

internal class LogFileWriteService : Service() {

    private var fileWriteExecutor: FileWriteExecutor? = null

    private var mFileFolderPath: String by Delegates.notNull()
    private var binder = LogFileBinder()

    companion object {
        private const val KEY_LOG_FILE_FOLDER_NAME = "com.prilanor.android.logcat.LogFileFolder"

        // With a null connection it returns without binding. BIND_AUTO_CREATE creates the service
        // if it is not already running.
        fun bindLogService(context: Context, logPath: String, serviceConnection: LogServiceConnection?) {
            val intent = Intent(context, LogFileWriteService::class.java)
            intent.putExtra(KEY_LOG_FILE_FOLDER_NAME, logPath)
            intent.action = "com.prilanor.android.logger"
            context.bindService(intent, serviceConnection ?: return, Context.BIND_AUTO_CREATE)
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        // A missing extra yields "". FileWriteExecutor.getWriter returns null for an empty folder,
        // so content then only accumulates in its buffers.
        mFileFolderPath = intent?.getStringExtra(KEY_LOG_FILE_FOLDER_NAME) ?: ""
        fileWriteExecutor = FileWriteExecutor().apply {
            this.logFolderPath = mFileFolderPath
        }
        return binder
    }

    override fun onDestroy() {
        super.onDestroy()
        fileWriteExecutor?.run {
            flush(true)
            flush(false)
        }
        // Both writers are flushed and closed first, so their data reaches the files before the
        // process is killed.
        Process.killProcess(Process.myPid())
    }

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }

    inner class LogFileBinder : ILogAidlInterface.Stub() {
        override fun logMessage(content: String?, isSystem: Boolean) {
            if (content == null || content.isEmpty()) {
                return
            }
            // Unlike the local queue path, this writes synchronously on the binder thread. The
            // file name is chosen by LogFileNames from isSystem.
            fileWriteExecutor?.writeContent(LogFileNames.getLogFileName(isSystem), content, isSystem)
        }

        override fun setFileEnabled(isSystem: Boolean) {
            fileWriteExecutor?.flush(isSystem)
        }
    }
}
