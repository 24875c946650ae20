/*
 * Fills a LoggerConfig with a fixed prefix, device and app-version tags, and two printers: console
 * output switched by the debuggable flag and file output filtered at filterLevel. The flag is read
 * from the shared Ref only when invoke runs, so the ConsolePrinter keeps that value even if the
 * Ref changes later.
 */
package com.prilanor.android.logcat

import logprinter.ConsolePrinter
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import com.prilanor.android.logcat.core.LoggerConfig
import com.prilanor.android.logcat.core.LoggerLevel
import com.prilanor.android.logcat.printer.file.FileWriterConfig
import com.prilanor.android.logcat.printer.file.FilePrinter
import kotlin.jvm.internal.Ref

internal class GlobalLoggerConfigurer(private val context: Application, private val debuggable: Ref.BooleanRef, private val filterLevel: LoggerLevel) : (LoggerConfig) -> Unit {
    override fun invoke(loggerConfig: LoggerConfig) {
        loggerConfig.prefix = "globalLogger"
        // Null build fields, a null versionName or a missing package fall back to empty strings,
        // so neither tag ever shows the text null.
        loggerConfig.tags = listOf(
                "${Build.BRAND ?: ""} - ${Build.MODEL ?: ""} - ${Build.VERSION.RELEASE ?: ""}",
                "app version : v ${try { context.packageManager?.getPackageInfo(context.packageName, 0)?.versionName } catch (e: PackageManager.NameNotFoundException) { null } ?: ""}"
        )

        loggerConfig.printers = listOf(
                ConsolePrinter(isLoggable = debuggable.element),
                FilePrinter(FileWriterConfig().also(FileMinLevelSetter(filterLevel)))
        )
    }
}
