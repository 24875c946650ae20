/*
 * Matches a video whose status is "completed", or, for any other status, one that isActive
 * rejects.
 */
package com.prilanor.android.module.graphic.video

import rights.isActive
import com.prilanor.android.module.graphic.model.MVideo

internal object CompletedOrInactiveFilter : (MVideo) -> Boolean {
    override fun invoke(video: MVideo): Boolean {
        return video.status == "completed"
                || !isActive(video)
    }
}
