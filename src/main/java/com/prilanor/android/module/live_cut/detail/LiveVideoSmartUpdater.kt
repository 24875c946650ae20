/*
 * Hands a smart item to the video list store, dropping it when the video type lacks smart item
 * support or the list isn't idle.
 */
package com.prilanor.android.module.live_cut.detail

import com.prilanor.android.module.live_cut.detail.video.LiveVideoListViewModel
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity

internal object LiveVideoSmartUpdater {
    operator fun invoke(model: LiveVideoListViewModel, smartItem: LiveVideoEntity) {
        // Type support is checked first, so unsupported types never reach the idle check.
        if (!model.videoType.supportSmartItem) return
        if (model.isIdle) {
            model.store.setSmartItem(smartItem)
        }
    }
}
