/*
 * Holds bitmap compression settings as a serializable data class. The output format is stored as
 * an Int ordinal. reparams clamps every tunable value into a fixed range, and the output path is
 * built from a directory and a file name.
 */
package com.prilanor.android.media.bitmap.compress

import android.graphics.Bitmap
import java.io.File
import java.io.Serializable
import kotlin.jvm.JvmField
import kotlin.math.max
import kotlin.math.min

data class CompressParams(
        // 压缩输出大小，单位byte
        @JvmField
        var compressedBytes: Long = 1024L * 1024 * 100,
        // 压缩第一次质量
        @JvmField
        var firstQuality: Float = 0.9f,
        // 压缩步长质量
        @JvmField
        var stepQuality: Float = 0.9f,
        // 品质压缩缩放因子
        @JvmField
        var stepScaled: Float = 0.9f,
        // 尺寸压缩基准边
        @JvmField
        var baseDimension: Int = 5000,
        // 压缩算法版本
        @JvmField
        val compressVersion: Int = 1,
        // 图片格式
        private var formatOrdinal: Int = 0) : Serializable {

    // 压缩路径
    @JvmField
    var compressPath: String = ""

    /**
     * Ordinal 1 reads back as PNG and 2 as WEBP. Anything else, including the default 0, reads as
     * JPEG, so a format whose ordinal is above 2 round-trips to JPEG.
     */
    var format: Bitmap.CompressFormat
        set(format) {
            formatOrdinal = format.ordinal
        }
        get() {
            return when(formatOrdinal) {
                1 -> Bitmap.CompressFormat.PNG
                2 -> Bitmap.CompressFormat.WEBP
                else -> Bitmap.CompressFormat.JPEG
            }
        }

    /**
     * Clamping examples: compressedBytes 0 becomes 10240, firstQuality 1.5 becomes 1, and
     * baseDimension 50 becomes 100 while 20000 becomes 10000.
     */
    fun reparams() {
        compressedBytes = max(10 * 1024L, compressedBytes)
        firstQuality = min(1f, max(0.1f, firstQuality))
        stepQuality = min(1f, max(0.1f, stepQuality))
        stepScaled = min(1f, max(0.1f, stepScaled))
        baseDimension = min(10000, max(100, baseDimension))
    }

    fun setCompressPath(compressDir: String, compressName: String) {
        // Joins the two parts with the platform separator, so "/a" and "b.jpg" give "/a/b.jpg" on
        // Android.
        compressPath = "$compressDir${File.separator}$compressName"
    }
}
