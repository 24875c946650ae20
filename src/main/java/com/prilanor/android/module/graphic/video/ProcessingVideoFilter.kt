/*
 * Matches a video only when its status is exactly one of three waiting or review strings; others
 * give false.
 */
package com.prilanor.android.module.graphic.video

import com.prilanor.android.module.graphic.model.MVideo

internal object ProcessingVideoFilter : (MVideo) -> Boolean {
    override fun invoke(video: MVideo): Boolean {
        return video.status == "pending"
                || video.status == "queueing"
                || video.status == "review"
    }
}
