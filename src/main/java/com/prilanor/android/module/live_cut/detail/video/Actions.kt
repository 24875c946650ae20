/*
 * External action filter values; NONE maps to null, meaning no filtering.
 */
package com.prilanor.android.module.live_cut.detail.video

/**
 * 外部动作筛选
 */
enum class Actions(val value: String?) {
    NONE(null),
    // 仅发布
    PUBLISH("publish"),
    // 仅下载
    DOWNLOAD("download"),
}
