/*
 * ViewModel for one live entry's video list. It keeps the list in a LiveCutVideoViewModel2 and
 * loads the first page in init, stopping after 20 videos or when the paging sid runs out. It
 * listens to three LiveCutService event streams and applies their events to that state only after
 * the first load has set sid. Deletion and download or publish records go to LiveCutService, keyed
 * by the state's entity id.
 */
package com.prilanor.android.module.live_cut.ui.video

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.prilanor.android.common.coroutine.launchScope
import com.prilanor.android.httpcommon.plank.response.NonClientToast
import com.prilanor.android.module.api.videostream.VideoStreamRepository
import com.prilanor.android.module.live_cut.LiveCutRepository
import com.prilanor.android.module.live_cut.LiveCutService
import com.prilanor.android.module.live_cut.LiveVideoArgs
import com.prilanor.android.module.live_cut.TextArgs
import com.prilanor.android.module.live_cut.detail.video.LiveVideoFetcher
import com.prilanor.android.module.live_cut.http.entity.LiveDetailEntity
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import com.prilanor.android.view.recycler.list.notifyChanged
import com.prilanor.android.view.recycler.list.setTo
import com.prilanor.android.view.recycler.paging.LoadType
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class LiveCutVideoViewModel(
    liveDetail: LiveDetailEntity,
    private val repository: LiveCutRepository = LiveCutRepository,
) : ViewModel() {

    /**
     * Stays null until the initial load finishes, so hasSid drops events that arrive before the
     * first list is set.
     */
    private var sid: String? = null

    val state = LiveCutVideoViewModel2(liveDetail)
    val pages = state.videoFlow

    init {
        LiveCutService.liveDetailEvent
            .filter { state.isSameId(it.id) && hasSid() }
            .onEach(state::insertOrRemoveSmartItem).launchIn(viewModelScope)

        LiveCutService.videoStateEnsureEvent
            .filter { state.isSameId(it.liveId) && hasSid() }
            .onEach(state::insertOrUpdateVideo).launchIn(viewModelScope)

        LiveCutService.videoActionEvent()
            .filter { state.isSameId(it.name) && hasSid() }
            .onEach {
                when(it) {
                    is TextArgs -> {
                        // -1 means the text is not in the list, so nothing is notified.
                        val position = state.indexOf(text = it.text)
                        if (position != -1) notifyChanged(state.entityList, position)
                    }
                    is LiveVideoArgs -> state.insertEntity(entity = it.video)
                }
            }.launchIn(viewModelScope)

        viewModelScope.launchScope(
            exceptionHandler = NonClientToast
        ) {
            // Pages are requested until 20 items are gathered. For example, if the first call
            // returns 12 items with a non-empty sid, the second call asks for 8.
            val datas = ArrayList<LiveVideoEntity>(20)
            val minSize = 20
            val way = state.createWay2
            val actions = state.actions
            // This local sid shadows the field. It starts empty so the first request fetches the
            // first page.
            var sid = ""
            while(datas.size < minSize) {
                val result = repository.getLiveVideoList(
                    liveId = state.getEntityId(),
                    sid = sid,
                    size = minSize - datas.size,
                    create_way = way,
                    actions = actions,
                )
                sid = result.sid
                datas.addAll(result.data)
                // An empty sid from the server ends paging even if fewer than 20 items arrived.
                if (result.sid.isEmpty()) break
            }
            // Events start passing the filters from here on. An empty sid still counts as set,
            // because hasSid only checks for null.
            this@LiveCutVideoViewModel.sid = sid

            // The list goes through withSmartItem only when isInitOrRunning holds for liveDetail.
            // Otherwise the raw list is used.
            val datas2 = if (state.isInitOrRunning(liveDetail))
                state.withSmartItem(LoadType.REFRESH, datas)
            else datas
            state.entityList.setTo(datas2)
        }
    }

    suspend fun deleteVideo(videoId: String) {
        LiveCutService.deleteVideo(liveId = state.getEntityId(), videoId)
    }

    /**
     * Returns false if deleteVideo throws anything, cancellation included, since runCatching
     * catches every Throwable.
     */
    suspend fun deleteVideoSafely(videoId: String) = runCatching {
        deleteVideo(videoId)
    }.isSuccess

    fun getTitle() = state.getTitle()

    fun makeFetcher(): VideoStreamRepository<LiveVideoEntity> {
        return LiveVideoFetcher(
            state.getEntityId(),
            state.getTitle(),
            state.createWay2,
            state.actions,
            repository = repository
        )
    }

    fun getVideos() = state.getRealEntities()

    /**
     * Returns an empty string until the first load has finished.
     */
    fun getSid() = sid ?: ""

    fun recordDownload(videoId: String) {
        // This runs in the background and is cancelled if the ViewModel is cleared before it
        // completes.
        viewModelScope.launch {
            LiveCutService.recordDownload(
                state.getEntityId(),
                videoId = videoId,
            )
        }
    }

    fun recordPublish(videoId: String) {
        viewModelScope.launch {
            LiveCutService.recordPublish(
                state.getEntityId(),
                videoId = videoId,
            )
        }
    }

    // Set once the first page has been loaded
    private fun hasSid() = sid != null
}
