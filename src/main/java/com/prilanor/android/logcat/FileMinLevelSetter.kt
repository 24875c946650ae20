/*
 * Function object, applied through also(), that copies its construction-time level into a
 * FileWriterConfig's minLevel.
 */
package com.prilanor.android.logcat

import com.prilanor.android.logcat.core.LoggerLevel
import com.prilanor.android.logcat.printer.file.FileWriterConfig

internal class FileMinLevelSetter(private val filterLevel: LoggerLevel) : (FileWriterConfig) -> Unit {
    override fun invoke(fileConfig: FileWriterConfig) {
        fileConfig.minLevel = filterLevel
    }
}
