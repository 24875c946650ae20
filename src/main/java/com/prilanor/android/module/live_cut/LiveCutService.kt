/*
 * Serves as the module's entry point: it opens the module's pages, forwards live-room and video
 * operations to the repository's remote service, and republishes their outcomes as flows. Mutating
 * calls first check ids through the repository, then call the server, and emit an event only after
 * that call returns, so a failed request emits nothing. Room changes go into updateEvent and video
 * actions into the action flow. liveRoomEvent turns updateEvent back into room entities, fetching
 * details for non-delete updates. Socket messages are split by runtime type into one flow per
 * message kind.
 */
package com.prilanor.android.module.live_cut

import com.alibaba.fastjson.JSONObject
import com.prilanor.android.app.core.ComponentFuture
import com.prilanor.android.app.core.ViewComponent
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
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.data.KeyValuePair
import kotlinx.coroutines.flow.catch
import app.util.TimeFormatter
import java.io.Serializable

@Service
object LiveCutService : LiveCutAPI {

    internal val repository = LiveCutRepository

    /**
     * Built lazily on first access, like the flows below, so nothing is created until a caller
     * touches it.
     */
    internal val coroutineScope: CoroutineScope by lazy { CoroutineScopeSupplier() }

    /**
     * Written by every room-changing call here and read by liveRoomEvent; only deleteLiveRoom
     * emits with isDelete true.
     */
    internal val updateEvent: MutableSharedFlow<UpdateEvent> by lazy { UpdateEventSharedFlow() }
    data class UpdateEvent(val liveId: String, val isDelete: Boolean)

    /**
     * Nulls are dropped here once, so each typed accessor below only has to filter by class.
     */
    private val socketEvent: Flow<Serializable> by lazy { SocketEventFactory().filterNotNull() }

    val liveDetailEvent: SharedFlow<LiveDetailEntity> by lazy { LiveDetailEventFactory() }

    val videoStateEnsureEvent: SharedFlow<LiveVideoEntity> by lazy { VideoStateEnsureEventFlow() }

    private val _videoActionEvent: MutableSharedFlow<NamedBase> by lazy { VideoActionEventSupplier() }
    /**
     * Callers get a read-only view; only sendActionEvent emits into it.
     */
    fun videoActionEvent(): SharedFlow<NamedBase> = _videoActionEvent.asSharedFlow()

    /**
     * An event with an empty name is rejected with IllegalArgumentException before anything is
     * emitted. tryEmit never suspends and its Boolean result is ignored, so whether an event can
     * be lost depends on the buffer of the flow from VideoActionEventSupplier.
     */
    private fun sendActionEvent(event: NamedBase) {
        require(event.name.isNotEmpty()) { "liveId为空" }
        _videoActionEvent.tryEmit(event)
    }

    override fun openLiveCutModule(component: ViewComponent): ComponentFuture<Serializable> {
        return ComponentFuture.DefaultComponentFuture<Serializable>().apply {
            watch(AppNavigator.startPage(component, LiveCutModule::class.java, null))
        }.future()
    }

    override fun openVideoEdit(component: ViewComponent, videoId: String): ComponentFuture<LiveCutAPI.Result> {
        return ComponentFuture.DefaultComponentFuture<LiveCutAPI.Result>().apply {
            // The video id reaches the edit page under the key "id", and the page's result comes
            // back through the returned future.
            watch(AppNavigator.startPage<LiveCutAPI.Result>(component, LiveCutVideoEditActivity::class.java, null,
                KeyValuePair<String, Serializable>("id", videoId)))
        }.future()
    }

    suspend fun generateLiveSection(
        liveId: String,
        useTemplate: Boolean,
        startTimeMs: Int,
        endTimeMs: Int,
    ) {
        repository.checkLiveId(liveId)
        // Times are cut to whole seconds by integer division before formatting. For example, a
        // startTimeMs of 65999 becomes 65, so the sub-second part is dropped. The flag picks the
        // mode string: "use_template" when true, otherwise "smart_clips".
        val result = repository.service.generateLiveSection(
            liveId,
            if (useTemplate) "use_template" else "smart_clips",
            TimeFormatter.formatDurationFixed(startTimeMs / 1000, ":"),
            TimeFormatter.formatDurationFixed(endTimeMs / 1000, ":")
        )
        // Reached only when the request returned, so the event carries the server's result.
        sendActionEvent(LiveVideoArgs(liveId, result))
    }

    /**
     * 视频删除
     */
    suspend fun deleteVideo(liveId: String, videoId: String) {
        // The check, the delete request and the event run in this order. If either of the first
        // two throws, no action event is emitted.
        repository.checkVideoId(videoId)
        repository.service.delVideo(videoId)
        sendActionEvent(TextArgs(liveId, videoId))
    }

    suspend fun addLiveRoom(url: String): LiveRoomEntity {
        require(url.isNotEmpty()) { "直播间url为空" }
        // Unlike deleteLiveRoom, adding a room emits no updateEvent; the caller gets the new room
        // directly.
        return repository.service.subscribeLive(url)
    }

    suspend fun deleteLiveRoom(liveId: String) {
        repository.checkLiveId(liveId)
        repository.service.delLive(liveId)
        // isDelete true makes liveRoomEvent emit a tombstone instead of fetching details for the
        // removed room.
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
        // Each of the three update methods sends a map with one key: themeInfo, musicInfo or
        // transcribeDuration. The isDelete-false event that follows makes liveRoomEvent reload the
        // room's detail.
        repository.updateTheme(liveId, hashMapOf<String, Serializable>("themeInfo" to theme))
        updateEvent.tryEmit(UpdateEvent(liveId, false))
    }

    suspend fun updateMusic(liveId: String, musicDetail: LiveMusicDetail?) {
        // A null musicDetail is sent as an empty JSONObject, so the musicInfo key is still present
        // in the map.
        repository.updateTheme(liveId, hashMapOf<String, Serializable>("musicInfo" to (musicDetail ?: JSONObject())))
        updateEvent.tryEmit(UpdateEvent(liveId, false))
    }

    suspend fun updateTranscribeDuration(liveId: String, transcribeDuration: Float) {
        repository.updateTheme(liveId, hashMapOf<String, Serializable>("transcribeDuration" to transcribeDuration))
        updateEvent.tryEmit(UpdateEvent(liveId, false))
    }

    suspend fun stopLiveRoom(liveId: String) {
        // Stopping emits neither an update event nor an action event.
        repository.checkLiveId(liveId)
        repository.service.terminate(liveId)
    }

    /**
     * Each typed accessor keeps only socket items of its own class; all other items are skipped.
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
        // Lets callers force a detail reload through liveRoomEvent without changing anything on
        // the server.
        updateEvent.tryEmit(UpdateEvent(liveId, false))
    }

    fun closeLiveEvent(): Flow<LCWCloseEntity> =
        socketEvent.filterIsInstance<LCWCloseEntity>()

    fun recordUpdateEvent(): Flow<LCWRecordEntity> =
        socketEvent.filterIsInstance<LCWRecordEntity>()

    fun recordControlEvent(): Flow<LCWRecoveryEntity> =
        socketEvent.filterIsInstance<LCWRecoveryEntity>()

    private fun liveRoomFilter(
        updateEvent: MutableSharedFlow<UpdateEvent>,
    ): Flow<UpdateEvent> {
        return updateEvent.filter {
            return@filter true
        }
    }

    private fun liveRoomMap(upstream: Flow<UpdateEvent>): Flow<LiveRoomEntity> {
        return upstream.mapNotNull {
            if (it.isDelete) {
                // A delete event builds a tombstone entry without querying the server, because the
                // room no longer exists there.
                LiveRoomEntity(id = it.liveId).apply { delFlag = true }
            } else {
                // Each non-delete update costs one detail request; map handles events one at a
                // time, so a slow request delays the updates behind it. A room whose detail could
                // not be loaded gives no event.
                runCatching { repository.service.getLiveDetail(it.liveId) }.getOrNull()?.toLiveRoom()
            }
        }
    }

    /**
     * The arguments are positional and must follow LiveRoomEntity's constructor order; a null id
     * or status becomes an empty string.
     */
    private fun LiveDetailEntity.toLiveRoom() = LiveRoomEntity(
        coverUrl, createdAt, duration, height, id ?: "", isExpired, markTimes, platform, recordDuration,
        recordUrl, sourcePullUrl, status ?: "", title, width, count, transcribeDuration, isSample
    )

    /**
     * Combines update-driven rooms with rooms from liveDetailEvent. If converting an item in the
     * liveDetailEvent branch throws, the empty catch ends only that branch quietly, and the
     * updateEvent branch keeps running.
     */
    fun liveRoomEvent(): Flow<LiveRoomEntity> = merge(
        liveRoomMap(liveRoomFilter(updateEvent)),
        liveDetailEvent.map { it.toLiveRoom() }.catch { }
    )

}
