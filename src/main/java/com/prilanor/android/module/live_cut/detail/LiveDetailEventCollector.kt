/*
 * Applies each incoming named event to the detail screen's video list view models, and the event's
 * type picks the action. Text events remove a matching entry from each list that passes
 * shouldRefresh. Path and name events move a video to the front of the PUBLISH or DOWNLOAD list.
 * Video events update that video in three lists. Events of any other type match no branch and do
 * nothing.
 */
package com.prilanor.android.module.live_cut.detail

import com.prilanor.android.module.live_cut.LiveVideoArgs
import com.prilanor.android.module.live_cut.NameArgs
import com.prilanor.android.module.live_cut.NamedBase
import com.prilanor.android.module.live_cut.PathArgs
import com.prilanor.android.module.live_cut.TextArgs
import com.prilanor.android.module.live_cut.detail.video.LiveVideoType
import com.prilanor.android.view.recycler.list.removeAt

internal class LiveDetailEventCollector(private val viewModel: LiveDetailViewModel) {

    /**
     * Every lookup goes through a null-safe call, so a list type that has no view model is skipped
     * without error.
     */
    suspend operator fun invoke(event: NamedBase) {
        when(event) {
            is TextArgs -> {
                viewModel.videoViewModels.viewModelKeys.forEach {
                    viewModel.videoViewModels.getViewModel(it)?.apply {
                        // Only lists that are loaded drop the deleted video
                        if (shouldRefresh()) {
                            // A position of -1 means no item matches the text, so nothing is
                            // removed.
                            val position = store.indexOf(-1, event.text)
                            if (position != -1) {
                                store.filteredEntities.removeAt(position)
                            }
                        }
                    }
                }
            }
            is PathArgs -> {
                viewModel.findVideoListViewModel(LiveVideoType.PUBLISH)?.moveVideoToFirst(event.value)
            }
            is NameArgs -> {
                viewModel.findVideoListViewModel(LiveVideoType.DOWNLOAD)?.moveVideoToFirst(event.value)
            }
            is LiveVideoArgs -> {
                // The same video is sent to the DEFAULT, SECTION and CLIPS lists one by one. The
                // PUBLISH and DOWNLOAD lists are not touched in this branch.
                viewModel.findVideoListViewModel(LiveVideoType.DEFAULT)?.updateVideo(event.video)
                viewModel.findVideoListViewModel(LiveVideoType.SECTION)?.updateVideo(event.video)
                viewModel.findVideoListViewModel(LiveVideoType.CLIPS)?.updateVideo(event.video)
            }
        }
    }

}
