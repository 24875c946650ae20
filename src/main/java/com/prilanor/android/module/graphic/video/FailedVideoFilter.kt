/*
 * Matches a video in any of five failure, rejection or appeal statuses, compared exactly and
 * case-sensitively; every other status gives false.
 */
package com.prilanor.android.module.graphic.video

import com.prilanor.android.module.graphic.model.MVideo

internal object FailedVideoFilter : (MVideo) -> Boolean {
    override fun invoke(video: MVideo): Boolean {
        return video.status == "fail"
                || video.status == "reject"
                || video.status == "reviewFail"
                || video.status == "appeal"
                || video.status == "appealReject"
    }
}
