package com.prilanor.android.media.thumb

/**
 * What [ThumbHelper] loads: [count] frames of the video at [path], evenly spaced from [startMs] up to [endMs],
 * each scaled to [width] x [height]; [precise] takes the frame nearest each time, not the key frame before it.
 */
class ThumbRequest(
    val path: String, val width: Int, val height: Int, val startMs: Long, val endMs: Long, val count: Int, val precise: Boolean
) {
    class ThumbRequestBuilder(private val path: String) {
        var width = 0
        var height = 0
        var startMs = 0L
        var endMs = 0L
        var count = 1
        var precise = false

        fun build() = ThumbRequest(path, width, height, startMs, endMs, count, precise)
    }
}
