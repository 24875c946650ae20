package com.prilanor.android.module.live_cut.delegate

import android.graphics.Bitmap
import com.prilanor.android.media.thumb.ThumbHelper
import com.prilanor.android.media.thumb.ThumbRequest
import com.prilanor.android.module.live_cut.widget.mcv.MediaControllerView
import kotlin.jvm.internal.Ref

/**
 * Builds an exact-mode request for thumbCount frames of width x height from startTime to endTime
 * seconds and starts a helper kept on owner so destroy() can release it.
 */
class ThumbLoadTask(
    private val owner: LiveCutThumbDelegate,
    private val startTime: Int,
    private val endTime: Int,
    private val thumbCount: Int,
    private val width: Int,
    private val height: Int,
    private val host: MediaControllerView,
    private val list: Ref.ObjectRef<ArrayList<Bitmap>>
) : Runnable {

    override fun run() {
        val request = ThumbRequest.ThumbRequestBuilder(owner.videoPath).apply {
            startMs = startTime * 1000L
            endMs = endTime * 1000L
            count = thumbCount
            width = this@ThumbLoadTask.width
            height = this@ThumbLoadTask.height
            precise = true
        }.build()
        // Each run replaces owner.thumbHelper, so only the latest helper is released by destroy().
        ThumbHelper(owner.viewComponent.appContext, request).also { owner.thumbHelper = it }
            .setCallback(ThumbLoadCallback(host, list, thumbCount, owner))
    }
}
