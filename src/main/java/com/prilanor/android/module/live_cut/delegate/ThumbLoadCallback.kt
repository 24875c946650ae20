/*
 * Receives each thumbnail frame, stores it in the controller view's bitmap state and redraws the
 * view. It also collects the frame into a shared list and puts the list into the shared pool once
 * it holds total frames.
 */
package com.prilanor.android.module.live_cut.delegate

import android.graphics.Bitmap
import app.thumb.ThumbFrame
import com.prilanor.android.media.thumb.ThumbHelper
import com.prilanor.android.module.live_cut.widget.mcv.MediaControllerView
import kotlin.jvm.internal.Ref

class ThumbLoadCallback(
    private val host: MediaControllerView,
    private val list: Ref.ObjectRef<ArrayList<Bitmap>>,
    private val total: Int,
    private val owner: LiveCutThumbDelegate
) : ThumbHelper.ThumbCallback {
    override fun onFrameLoad(thumb: ThumbFrame) {
        host.state.bitmaps.put(thumb.index, thumb.bitmap)
        host.invalidate()
        // Inserting at thumb.index needs the index to be no greater than the current list size.
        list.element.add(thumb.index, thumb.bitmap)
        if (list.element.size >= total) {
            LiveCutThumbDelegate.pool[owner.videoPath, total] = list.element
        }
    }
}
