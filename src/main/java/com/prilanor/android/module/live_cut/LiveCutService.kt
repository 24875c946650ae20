package com.prilanor.android.module.live_cut

import com.alibaba.fastjson.JSONObject
import com.prilanor.android.app.core.ComponentFuture
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.coroutine.FlowUtils
import com.prilanor.android.componentization.Service
import com.prilanor.android.module.api.LiveCutAPI
import com.prilanor.android.module.entity.LCWCloseEntity
import com.prilanor.android.module.entity.LCWLiveDurationEntity
import com.prilanor.android.module.entity.LCWLiveStateEntity
import com.prilanor.android.module.entity.LCWRecordEntity
import com.prilanor.android.module.entity.LCWRecoveryEntity
import com.prilanor.android.module.entity.LCWSubtitleEntity
import com.prilanor.android.module.entity.LiveVideoTagEntity
import com.prilanor.android.module.live_cut.http.entity.LiveDetailEntity
import com.prilanor.android.module.live_cut.http.entity.LiveMusicDetail
import com.prilanor.android.module.live_cut.http.entity.LiveRoomEntity
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import navigation.Navigator
import app.util.TimeFormatter
import java.io.Serializable

@Service
object LiveCutService : LiveCutAPI {

    private val repository = LiveCutRepository

    internal val coroutineScope: CoroutineScope by lazy { createCoroutineScope() }

    internal val updateEvent: MutableSharedFlow<UpdateEvent> by lazy { createUpdateEvent() }
    data class UpdateEvent(val liveId: String, val isDelete: Boolean)

    private val socketEvent: Flow<Serializable> by lazy { createSocketEvent() }

    val liveDetailEvent: SharedFlow<LiveDetailEntity> by lazy { createLiveDetailEvent() }

    val videoStateEnsureEvent: SharedFlow<LiveVideoEntity> by lazy { createVideoStateEnsureEvent() }

    private val _videoActionEvent: MutableSharedFlow<NamedBase> by lazy { createVideoActionEvent() }
    fun videoActionEvent(): SharedFlow<NamedBase> = _videoActionEvent.asSharedFlow()

    private fun sendActionEvent(event: NamedBase) {
        // Every event sent through here names a live room in its name field, so an empty name is
        // rejected before emitting; the message says the liveId is empty.
        require(event.name.isNotEmpty()) { "liveId为空" }
        // tryEmit does not suspend: if the flow's buffer is full the event is dropped and the
        // return value is ignored.
        _videoActionEvent.tryEmit(event)
    }

    override fun openLiveCutModule(component: ViewComponent): ComponentFuture<Serializable> {
        return ComponentFuture.DefaultComponentFuture<Serializable>().apply {
            watch(Navigator.launch(component, LiveCutModule::class.java))
        }.future()
    }

    override fun openVideoEdit(component: ViewComponent, videoId: String): ComponentFuture<LiveCutAPI.Result> {
        return ComponentFuture.DefaultComponentFuture<LiveCutAPI.Result>().apply {
            watch(Navigator.launch(component, LiveCutVideoEditActivity::class.java,
                hashMapOf("id" to videoId)))
        }.future()
    }

    suspend fun generateLiveSection(
        liveId: String,
        useTemplate: Boolean,
        startTimeMs: Int,
        endTimeMs: Int,
    ) {
        repository.checkLiveId(liveId)
        val result = repository.service.generateLiveSection(
            liveId,
            if (useTemplate) "use_template" else "smart_clips",
            TimeFormatter.formatDurationFixed(startTimeMs / 1000, ":"),
            TimeFormatter.formatDurationFixed(endTimeMs / 1000, ":")
        )
        // The action is only announced after the request returns; if it throws, no event is sent.
        sendActionEvent(LiveVideoArgs(liveId, result))
    }

    /**
     * 视频删除
     */
    suspend fun deleteVideo(liveId: String, videoId: String) {
        repository.checkVideoId(videoId)
        repository.service.delVideo(videoId)
        sendActionEvent(TextArgs(liveId, videoId))
    }

    suspend fun addLiveRoom(url: String): LiveRoomEntity {
        require(url.isNotEmpty()) { "直播间url为空" }
        return repository.service.subscribeLive(url)
    }

    suspend fun deleteLiveRoom(liveId: String) {
        repository.checkLiveId(liveId)
        repository.service.delLive(liveId)
        // A delete event makes liveRoomMap build a tombstone entry without querying the server,
        // because the room no longer exists there.
        updateEvent.tryEmit(UpdateEvent(liveId, true))
    }

    suspend fun recordPublish(liveId: String, videoId: String) {
        repository.checkVideoId(videoId)
        repository.service.recordVideoAction(videoId, "publish")
        sendActionEvent(PathArgs(liveId, videoId))
    }
    suspend fun recordDownload(liveId: String, videoId: String) {
        repository.checkVideoId(videoId)
        repository.service.recordVideoAction(videoId, "download")
        sendActionEvent(NameArgs(liveId, videoId))
    }

    suspend fun updateTheme(liveId: String, theme: LiveDetailEntity.ThemeInfo) {
        repository.updateTheme(liveId, hashMapOf<String, Any>("themeInfo" to theme))
        // A non-delete update makes liveRoomEvent refetch the room detail, so listeners see the
        // new theme.
        updateEvent.tryEmit(UpdateEvent(liveId, false))
    }

    suspend fun updateMusic(liveId: String, musicDetail: LiveMusicDetail?) {
        // Passing null sends an empty JSON object under musicInfo, which a map of non-null values
        // can hold where null could not.
        repository.updateTheme(liveId, hashMapOf<String, Any>("musicInfo" to (musicDetail ?: JSONObject())))
        updateEvent.tryEmit(UpdateEvent(liveId, false))
    }

    suspend fun updateTranscribeDuration(liveId: String, transcribeDuration: Float) {
        repository.updateTheme(liveId, hashMapOf<String, Any>("transcribeDuration" to transcribeDuration))
        updateEvent.tryEmit(UpdateEvent(liveId, false))
    }

    suspend fun stopLiveRoom(liveId: String) {
        repository.checkLiveId(liveId)
        repository.service.terminate(liveId)
    }

    /**
     * Each of these typed views filters the one shared socket stream, so adding a message type
     * needs only a new filterIsInstance view.
     */
    fun subTittleEvent(): Flow<LCWSubtitleEntity> =
        socketEvent.filterIsInstance<LCWSubtitleEntity>()

    fun durationTipsEvent(): Flow<LCWLiveDurationEntity> =
        socketEvent.filterIsInstance<LCWLiveDurationEntity>()

    fun connectChangeEvent(): Flow<LCWLiveStateEntity> =
        socketEvent.filterIsInstance<LCWLiveStateEntity>()

    fun videoStateEvent(): Flow<LiveVideoEntity> =
        socketEvent.filterIsInstance<LiveVideoEntity>()

    fun videoTagsEvent(): Flow<LiveVideoTagEntity> =
        socketEvent.filterIsInstance<LiveVideoTagEntity>()

    fun updateLiveDetail(liveId: String) {
        updateEvent.tryEmit(UpdateEvent(liveId, false))
    }

    fun closeLiveEvent(): Flow<LCWCloseEntity> =
        socketEvent.filterIsInstance<LCWCloseEntity>()

    fun recordUpdateEvent(): Flow<LCWRecordEntity> =
        socketEvent.filterIsInstance<LCWRecordEntity>()

    fun recordControlEvent(): Flow<LCWRecoveryEntity> =
        socketEvent.filterIsInstance<LCWRecoveryEntity>()

    /**
     * Passes every update through unchanged; this is where updates would be narrowed by room.
     */
    private fun liveRoomFilter(
        updateEvent: MutableSharedFlow<UpdateEvent>,
    ): Flow<UpdateEvent> {
        return updateEvent.filter {
            return@filter true
        }
    }

    private fun liveRoomMap(upstream: Flow<UpdateEvent>): Flow<LiveRoomEntity> {
        return upstream.map {
            if (it.isDelete) {
                LiveRoomEntity().apply {
                    liveId = it.liveId
                    state = LIVE_STATE_DELETE
                }
            } else {
                // Each non-delete update costs one detail request; map handles events one at a
                // time, so a slow request delays the updates behind it.
                val detail = repository.getLiveDetail(true, it.liveId)
                if (detail == null) {
                    LiveRoomEntity().apply {
                        liveId = it.liveId
                        // A state of -1 marks a room whose detail could not be loaded, keeping it
                        // apart from LIVE_STATE_DELETE and from the server's states.
                        state = -1
                    }
                } else {
                    LiveRoomEntity().apply {
                        state = detail.state
                        url = detail.url
                        end = detail.end
                        liveId = detail.id
                        duration = detail.durationName()
                        stop =
                            detail.variables?.getIntValue(LiveDetailEntity.VI_KEY_STOP) == 1
                        serverError = detail.variables?.getString("serverError")
                    }
                }
            }
        }
    }

    /**
     * Keep these field mappings matching liveRoomMap, since both feed the same liveRoomEvent
     * stream.
     */
    private fun liveRoomDetailMap(upstream: Flow<LiveDetailEntity?>): Flow<LiveRoomEntity?> {
        return upstream.map {
            if (it == null) {
                null
            } else {
                LiveRoomEntity().apply {
                    state = it.state
                    end = it.end
                    url = it.url
                    liveId = it.id
                    duration = it.durationName()
                    stop =
                        it.variables?.getIntValue(LiveDetailEntity.VI_KEY_STOP) == 1
                    serverError = it.variables?.getString("serverError")
                }
            }
        }
    }

    /**
     * Joins rooms refetched after local updates with details pushed through liveDetailEvent; null
     * details are dropped, so collectors never get null.
     */
    fun liveRoomEvent(): Flow<LiveRoomEntity> = merge(
        liveRoomMap(liveRoomFilter(updateEvent)),
        FlowUtils.guarded(liveRoomDetailMap(liveDetailEvent).filterNotNull())
    )

}
