/*
 * Converts an "HH:mm:ss.SSS" string to milliseconds, padding a short fraction on the right, so
 * ".5" counts as 500.
 */
package com.prilanor.android.module.live_cut.widget

object TimeParser {
    // Convert "HH:mm:ss.SSS" to milliseconds
    fun parseTime(timeStr: String): Long {
        val parts = timeStr.split(":")
        // A seconds part without "." makes part[1] throw.
        val part = parts[2].split(".")
        val hours = parts[0].toInt() * (60 * 60 * 1000L)
        val minutes = parts[1].toInt() * (60 * 1000L)
        val seconds = part[0].toInt() * 1000L
        var millis = part[1]
        while (millis.length < 3) {
            millis += '0'
        }
        return hours + minutes + seconds + millis.toInt()
    }
}
