/*
 * Rejects stack frames whose class name is null, empty or one of the logging classes listed below,
 * and accepts every other frame.
 */
package app.logcat.filter

import app.logcat.LogHelper
import com.prilanor.android.logcat.Logcat
import com.prilanor.android.logcat.core.Logger
import com.prilanor.android.logcat.handle.BasePrintHandler

/**
 * Skips stack frames that belong to the logging classes themselves.
 */
class AppStackFilter : StackFilter {
    override fun accept(element: StackTraceElement): Boolean {
        val className = element.className
        return when {
            className.isNullOrEmpty() -> false
            className == LogHelper::class.java.name -> false
            className == BasePrintHandler::class.java.name -> false
            className == Logcat::class.java.name -> false
            className == Logger::class.java.name -> false
            // This is a substring match, so any class whose name contains this text is rejected,
            // whatever its package.
            className.contains("LoggerExtKt") -> false
            else -> true
        }
    }
}
