package com.prilanor.android.view.common.editcrop

/**
 * Tracks how many fingers drive the current gesture.
 */
internal enum class Status {
    // 闲置状态
    IDLE,

    // 单指滑动
    SINGLE,

    // 双指缩放
    MULTIPLE
}
