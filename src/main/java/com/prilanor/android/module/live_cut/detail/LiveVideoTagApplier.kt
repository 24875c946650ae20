/*
 * Forwards a selected tag straight to the video list model's applyFilterTags, adding no checks of
 * its own.
 */
package com.prilanor.android.module.live_cut.detail

import com.prilanor.android.module.entity.LiveVideoTagEntity
import com.prilanor.android.module.live_cut.detail.video.LiveVideoListViewModel

internal object LiveVideoTagApplier {
    operator fun invoke(model: LiveVideoListViewModel, tag: LiveVideoTagEntity) {
        model.applyFilterTags(tag)
    }
}
