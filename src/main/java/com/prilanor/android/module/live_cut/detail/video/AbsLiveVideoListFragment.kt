package com.prilanor.android.module.live_cut.detail.video

import com.prilanor.android.common.extension.component.showDelayLoadingIn
import com.prilanor.android.module.live_cut.R
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import kotlinx.coroutines.coroutineScope

suspend fun AbsLiveVideoListFragment.deleteVideo(item: LiveVideoEntity) {
    coroutineScope {
        // Loading is shown after a 200 ms delay, so a fast delete shows no loading indicator.
        showDelayLoadingIn(this@deleteVideo, this, 200)
        parentViewModel.deleteVideo(item.id)
        // Runs only if deleteVideo returns normally; a thrown error skips the toast.
        showToast(getString(R.string.live_cut_del_success))
    }
}
