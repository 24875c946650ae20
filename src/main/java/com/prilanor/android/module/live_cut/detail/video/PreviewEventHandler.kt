/*
 * Reacts to events sent back from the video preview by updating the fragment's list and parent
 * view models. Selecting a video scrolls the list so that item is fully visible, and appended
 * pages go to the sync helper. Deletes, publishes and downloads are forwarded to the parent view
 * model. handle suspends, so it must run in a coroutine, and the delete is awaited before it is
 * reported.
 */
package com.prilanor.android.module.live_cut.detail.video

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.httpcommon.plank.response.NonClientToast
import com.prilanor.android.module.api.videostream.VideoStreamCompat
import com.prilanor.android.module.api.videostream.VideoStreamEvent
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import kotlinx.coroutines.withContext

internal class PreviewEventHandler(
    private val compat: VideoStreamCompat,
    private val fragment: AbsLiveVideoListFragment,
) {
    /**
     * Read from the fragment on each access, so it may be null.
     */
    private val recyclerView: RecyclerView?
        get() = fragment.recyclerView

    suspend fun handle(event: VideoStreamEvent) {
        when (event) {
            is VideoStreamEvent.SelectVideo -> {
                with(compat) {
                    recyclerView?.ensureItemViewCompletelyVisible({
                        // Index of the selected video in the store, looked up by position and id;
                        // it is -1 when there is no list view model or the lookup gives null.
                        fragment.listViewModel?.store?.indexOf(event.position, event.videoId) ?: -1
                    }, {
                        // The second callback switches recording off on the parent view model.
                        fragment.parentViewModel.setRecording(false)
                    })
                }
            }
            is VideoStreamEvent.AppendVideo -> {
                // Pages that arrive while there is no list view model are dropped.
                fragment.listViewModel?.let {
                    // Only the LiveVideoEntity items of the event data are appended, together with
                    // the store's filtered entities and the pager.
                    it.syncHelper.appendPage(
                        event.sid,
                        event.data.filterIsInstance<LiveVideoEntity>(),
                        it.store.filteredEntities,
                        it.pager,
                    )
                }
            }
            is VideoStreamEvent.DeleteVideo -> {
                // The result of the delete is reported back through the event, and the preview
                // tells a failure itself, so the request runs under NonClientToast.
                event.report(withContext(NonClientToast) { fragment.parentViewModel.deleteVideoSafely(event.videoId) })
            }
            is VideoStreamEvent.PublishComplete -> fragment.parentViewModel.recordPublish(event.videoId)
            is VideoStreamEvent.DownLoadComplete -> fragment.parentViewModel.recordDownload(event.videoId)
            else -> {
                // do nothing
            }
        }
    }
}
