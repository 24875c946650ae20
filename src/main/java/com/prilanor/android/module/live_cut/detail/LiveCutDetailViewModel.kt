/*
 * Keeps one live room's detail as a lazily started state flow and runs video actions for it. On
 * first subscription it starts a per-second duration ticker, checks the id, fetches the detail and
 * emits it. It then forwards service pushes for this id, merged with the ticker's cloned updates.
 * Video actions report through events, which RecordDownload and RecordPublish also emit on.
 */
package com.prilanor.android.module.live_cut.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.prilanor.android.common.coroutine.wrapFlow
import com.prilanor.android.data.DataKits
import com.prilanor.android.module.live_cut.LiveCutRepository
import com.prilanor.android.module.live_cut.LiveCutService
import com.prilanor.android.module.live_cut.http.entity.LiveDetailEntity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn

class LiveCutDetailViewModel(
    val liveId: String,
    val repository: LiveCutRepository = LiveCutRepository,
    val liveDetailFlow: Flow<LiveDetailEntity> = LiveCutService.liveDetailFlow,
    val stopLiveRoomAction: suspend (String) -> Unit = LiveCutService::stopLiveRoom
) : ViewModel() {
    private val detailUpdates = MutableSharedFlow<LiveDetailEntity>()
    val events = MutableSharedFlow<VideoActionEvent>()
    /**
     * Unbounded extra buffer, so emitting state events never suspends the sender.
     */
    private val stateEvents = MutableSharedFlow<StateEvent>(extraBufferCapacity = Int.MAX_VALUE)
    val eventFlow = events.asSharedFlow()
    val stateEventFlow = stateEvents.asSharedFlow()
    val liveDetail: StateFlow<LiveDetailEntity?> = wrapFlow(flow<LiveDetailEntity?> {
        // mapLatest cancels the running ticker on each status change, so counting stops once
        // status leaves init or running; details that repeat the same status leave it running.
        liveDetail.filterNotNull().distinctUntilChangedBy { it.status }.mapLatest { detail ->
            // 录制状态下的直播资源，自动累加录制总时长
            if (detail.status == "init" || detail.status == "running") {
                // Counting resumes from the server value, floored at zero: recordDuration 5 gives
                // 6 after one second and 7 after two, while -3 starts at 0 and gives 1.
                val recordDuration = detail.recordDuration.coerceAtLeast(0)
                var count = recordDuration
                delay(1000)
                while (true) {
                    count++
                    val current = liveDetail.value
                    if (current != null && current.recordDuration != count) { // 避免重复赋值
                        current.recordDuration = count
                        // The held object is mutated in place, then a clone is emitted; with no
                        // collector yet on detailUpdates, the emission is dropped.
                        detailUpdates.emit(DataKits.clone(current))
                    }
                    delay(1000)
                }
            }
        }.launchIn(viewModelScope)
        /* 初始化当前直播状态 */
        repository.checkLiveId(liveId)
        val liveRoom = repository.api.getLiveDetail(liveId)
        emit(liveRoom)

        // Only pushes whose id matches liveId pass, and the ticker's updates join them; both reach
        // the state flow only after the initial fetch was emitted.
        val updatesFlow = merge(liveDetailFlow.filter { it.id == liveId }, detailUpdates)
        updatesFlow.collect(object : FlowCollector<LiveDetailEntity> {
            override suspend fun emit(value: LiveDetailEntity) {
                this@flow.emit(value)
            }
        })
    }).stateIn(viewModelScope, SharingStarted.Lazily, null)

    /**
     * Any exception from checkVideoId or delVideo returns false with no event; on success
     * LocateVideoAction is emitted before true is returned.
     */
    suspend fun deleteVideoSafely(videoId: String, type: VideoType): Boolean {
        val result = runCatching {
            repository.checkVideoId(videoId)
            repository.api.delVideo(videoId)
        }
        if (result.isSuccess) {
            events.emit(VideoActionEvent.LocateVideoAction(videoId, type))
        }
        return result.isSuccess
    }
}
