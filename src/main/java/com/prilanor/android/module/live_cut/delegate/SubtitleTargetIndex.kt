/*
 * Each call compares one fixed position against a subtitle's range. Both bounds count as inside,
 * so position 500 against 500..900 yields 0.
 */
package com.prilanor.android.module.live_cut.delegate

import com.prilanor.android.module.entity.LiveCutSubtitleEntity

/**
 * 按播放位置定位字幕：位置在字幕之前返回 1，之后返回 -1，落在字幕区间内返回 0。
 */
internal class SubtitleTargetIndex(private val position: Long) :
    (LiveCutSubtitleEntity) -> Int {
    override fun invoke(entity: LiveCutSubtitleEntity): Int = when {
        position < entity.startMs -> 1
        position > entity.endMs -> -1
        else -> 0
    }
}
