/*
 * Decides what happens after an uncaught exception: it logs the exception, reports it to every
 * registered crash logger, then either exits the app or shows a blocking dialog in the visible
 * page. The crashHandled flag carries across calls, so reporters can tell a repeat crash from the
 * first one. Every path returns true, and the dialog buttons pass the restart or exit choice on to
 * their listeners.
 */
package tv.beldetor.app

import androidx.appcompat.app.AlertDialog
import app.callback.PlatformCheck
import app.util.CrashHandler
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.logcat.Logcat
import com.prilanor.android.logcat.core.LoggerLevel
import com.prilanor.android.module.api.ApplicationAPI
import crash.LogHolder

object AppCrashMonitor : CrashHandler.UncaughtFilter {

    /**
     * False until the first crash passes through; each later report is sent with true.
     */
    private var crashHandled: Boolean = false

    @AutoWired
    @JvmField
    var applicationApi: ApplicationAPI? = CoreApplication.getInstance()

    private val logger: Logcat by lazy { Logcat(javaClass.simpleName, null) }

    override fun shouldHandle(thread: Thread, e: Throwable): Boolean {
        logger.print(LoggerLevel.ERROR, e)

        val activity = AppNavigator.getVisibleActivity()
        val hasUser = crashHandled

        val reportLogger = LogHolder.LOGGER
        // An exception from one reporter ends the loop, so reporters after it in the registry get
        // no report. The exception is printed and crash handling goes on.
        try {
            for ((_, logger1) in LogHolder.REGISTRY) {
                logger1!!.reportException(e, thread, hasUser)
            }
        } catch (exceptionHandler: Exception) {
            exceptionHandler.printStackTrace()
        }
        crashHandled = true

        val isForeground = PlatformCheck.isForeground()
        logger.error("Crash Deamon 页面数量: ${AppNavigator.getActivityCount()}; 是否首页: ${AppNavigator.getFirstPageClass() == activity?.javaClass}; 是否前台: $isForeground")
        // With the app in the background or no visible activity there is nowhere to show a dialog,
        // so the app exits straight away.
        return if (!isForeground || null == activity) {
            applicationApi!!.exit()
            return true
        } else {

            // On the start page or the first page the user chooses between restart and exit. Any
            // other page gets a single confirm button handled by CrashDialogListener with that
            // activity.
            if (AppNavigator.getStartPageClass() == activity.javaClass || AppNavigator.getFirstPageClass() == activity.javaClass) {
                val builder = AlertDialog.Builder(activity, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog)
                val dialog = builder.create()
                dialog.setMessage(activity.getString(R.string.crash_message_required_restart))
                dialog.setButton(
                    AlertDialog.BUTTON_POSITIVE,
                    activity.getString(R.string.crash_content_restart),
                    RestartAppListener.INSTANCE
                )
                dialog.setButton(
                    AlertDialog.BUTTON_NEGATIVE,
                    activity.getString(R.string.crash_content_exit),
                    ExitAppListener.INSTANCE
                )
                // Not cancelable, so the dialog can only be left through its buttons.
                dialog.setCancelable(false)
                dialog.show()
                // The dialog's buttons exist only after show, so the color has to be set
                // afterwards.
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(applicationApi!!.application.resources.getColor(R.color.textAccent))
            } else {
                val builder = AlertDialog.Builder(activity, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog)
                val dialog = builder.create()
                dialog.setMessage(activity.getString(R.string.message_required_restart))
                dialog.setButton(
                    AlertDialog.BUTTON_POSITIVE,
                    activity.getString(R.string.confirm),
                    CrashDialogListener(activity)
                )
                dialog.setCancelable(false)
                dialog.show()
            }
            return true
        }
    }
}
