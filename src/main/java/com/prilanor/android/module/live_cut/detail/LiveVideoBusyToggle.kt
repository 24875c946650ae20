/*
 * Sets the store's busy flag for the video list only while the list model reports idle; otherwise
 * nothing changes.
 */
package com.prilanor.android.module.live_cut.detail

import com.prilanor.android.module.live_cut.detail.video.LiveVideoListViewModel

internal object LiveVideoBusyToggle {
    operator fun invoke(model: LiveVideoListViewModel, busy: Boolean) {
        if (model.isIdle) {
            model.store.setBusy(busy)
        }
    }
}
