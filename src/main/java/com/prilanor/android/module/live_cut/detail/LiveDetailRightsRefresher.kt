/*
 * Asks the video list to reload only when its video type checks live rights and the pager's last
 * refresh ended in an error.
 */
package com.prilanor.android.module.live_cut.detail

import com.prilanor.android.module.live_cut.detail.video.LiveVideoListViewModel
import com.prilanor.android.view.recycler.paging.LoadState

internal object LiveDetailRightsRefresher {
    operator fun invoke(model: LiveVideoListViewModel, state: LiveDetailState) {
        if (model.videoType.checkLiveRights && model.pager.loadStates().refresh is LoadState.Error) {
            model.refresh()
        }
    }
}
