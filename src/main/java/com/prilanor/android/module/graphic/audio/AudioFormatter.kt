/*
 * Turns a Duration into zero-padded minute:second or minute:second:hundredths text, reusing one
 * StringBuilder-backed Formatter whose buffer is emptied after every call.
 */
package com.prilanor.android.module.graphic.audio

import java.util.Formatter
import kotlin.time.Duration

class AudioFormatter {

    enum class Format(val value: String) {
        MMSS("%02d:%02d"),
        MMSSMS("%02d:%02d:%02d"),
    }

    private val millisPerSecond = 100 * 10L
    private val millisPerMinute = 60 * millisPerSecond
    private val builder = StringBuilder(8)
    private val formatter = Formatter(builder)

    @JvmName("formatDuration")
    fun formatDuration(duration: Duration, format: Format): String {
        // Splits whole milliseconds by subtraction; e.g. 83456 ms gives 1 minute, 23 seconds and
        // 456 left over, then 45 hundredths, so MMSSMS yields 01:23:45.
        var left = duration.inWholeMilliseconds

        var min = 0L
        if (left >= millisPerMinute) {
            min = left / millisPerMinute
            left -= (min * millisPerMinute)
        }

        var second = 0L
        if (left >= millisPerSecond) {
            second = left / millisPerSecond
            left -= (second * millisPerSecond)
        }

        var mills = 0L
        if (left >= 10) {
            mills = left / 10
        }

        val formatted =  when(format) {
            Format.MMSS -> formatter.format(format.value, min, second).toString()
            Format.MMSSMS -> formatter.format(format.value, min, second, mills).toString()
        }

        // Without clearing, the next call's text would be appended after this one's.
        builder.setLength(0) // 此操作应该发生在toString之后
        return formatted
    }
}
