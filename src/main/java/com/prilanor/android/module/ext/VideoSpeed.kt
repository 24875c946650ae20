/*
 * Named speed factors from 0.6 to 5, with MEDIUM at 1; factor is mutable and shared by every user
 * of the constant.
 */
package com.prilanor.android.module.ext

/**
 * 视频时间缩放比例
 */
enum class VideoSpeed(val speedName: String, var factor: Float) {

    SLOW("slow", 0.6f),

    SLOWER("slower", 0.8f),

    MEDIUM("medium", 1f),

    QUICKER("quicker", 1.2f),

    QUICK("quick", 1.5f),

    ULTRA_QUICK("ultraQuick", 5f)
    ;
}
