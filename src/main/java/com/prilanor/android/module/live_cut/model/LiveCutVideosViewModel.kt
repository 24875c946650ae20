/*
 * Keeps a per-live cache of clip videos in four id-keyed maps (all clips, recently edited,
 * recently published, recently downloaded), each paired with a replaying MutableSharedFlow that
 * collectors read as a stream of changes. Loads go through mergeVideos: into an empty map it emits
 * the whole server list, otherwise only added, removed (delFlag = true) or status-changed entries.
 * Delete, record, update and generate calls change the maps first, then emit the touched entity on
 * every flow whose map holds it. reloadData must set liveId before any load, because every load
 * drops its response when liveId changed while the request was in flight.
 */
package com.prilanor.android.module.live_cut.model

import android.util.Size
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ServiceLazy
import app.pager.ValueCallbackDispatcher
import app.util.TimeFormatter
import api.LiveCutApi
import com.prilanor.android.common.coroutine.launchInScope
import com.prilanor.android.common.event.ToastEvent
import com.prilanor.android.common.extension.getString2
import com.prilanor.android.common.extension.jetpack.LiveDataValueSetter
import com.prilanor.android.httpcommon.plank.response.NonClientToast
import com.prilanor.android.module.api.videostream.VideoStreamEntity
import com.prilanor.android.module.live_cut.R
import com.prilanor.android.module.live_cut.ext.FilterEntity
import com.prilanor.android.module.live_cut.ext.FilterLabel
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import java.util.concurrent.CancellationException
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.withContext

@Deprecated(message = "1.12.0废弃")
class LiveCutVideosViewModel : ViewModel(), LiveDataValueSetter {

    // <editor-fold desc="data">

    var videoCount = 0

    /**
     * Read again after each request in loadAllData and queryLastAction: a mismatch with the value
     * captured before the call discards the response as belonging to a previous live.
     */
    var liveId = ""

    // </editor-fold>

    // <editor-fold desc="api">

    private val apiService = ServiceLazy(LiveCutApi::class.java)

    /**
     * Cast on every access; the service itself is created lazily by ServiceLazy.
     */
    private val api get() = apiService.value as LiveCutApi

    // </editor-fold>

    var searchKey: String = ""

    /**
     * Only deleteData posts to this; deleteDataById reports through its callback instead.
     */
    val toastEvent = ToastEvent()

    // <editor-fold desc="所有直播列表">

    private val allVideos = HashMap<String, LiveVideoEntity>()

    /**
     * The replay size is Int.MAX_VALUE, so every emission since the last resetReplayCache is
     * replayed to a new collector, which must apply the deltas in order to rebuild the list.
     */
    private val allFlow = MutableSharedFlow<LiveVideoEntity>(Int.MAX_VALUE)

    val allSharedFlow: SharedFlow<LiveVideoEntity> = allFlow.asSharedFlow()

    // </editor-fold>

    // <editor-fold desc="最近编辑列表">

    private val editVideos = HashMap<String, LiveVideoEntity>()

    private val editFlow = MutableSharedFlow<LiveVideoEntity>(Int.MAX_VALUE)

    val editSharedFlow: SharedFlow<LiveVideoEntity> = editFlow.asSharedFlow()

    // </editor-fold>

    // <editor-fold desc="最近发布列表">

    private val publishVideos = HashMap<String, LiveVideoEntity>()

    private val publishFlow = MutableSharedFlow<LiveVideoEntity>(Int.MAX_VALUE)

    val publishSharedFlow: SharedFlow<LiveVideoEntity> = publishFlow.asSharedFlow()

    // </editor-fold>

    // <editor-fold desc="最近下载列表">

    private val downloadVideos = HashMap<String, LiveVideoEntity>()

    private val downloadFlow = MutableSharedFlow<LiveVideoEntity>(Int.MAX_VALUE)

    val downloadSharedFlow: SharedFlow<LiveVideoEntity> = downloadFlow.asSharedFlow()

    // </editor-fold>

    // 将后台数据合并进缓存，缓存为空时返回全部数据，否则只返回有变化的数据
    private fun mergeVideos(
        dst: MutableMap<String, LiveVideoEntity>,
        src: List<LiveVideoEntity>,
    ): List<LiveVideoEntity> {

        // An empty cache takes the whole list, e.g. 30 items give capacity max(16, 30 / 0.75 + 1)
        // = 41, so the map does not rehash at the default 0.75 load factor; src is returned as is,
        // so an id repeated in src is emitted twice but stored once.
        if (dst.isEmpty()) {
            val initialCapacity =
                max(16, ((src.size / 0.75f) + 1f).toInt())
            val video = LinkedHashMap<String, LiveVideoEntity>(initialCapacity)
            src.forEach {
                video[it.id] = it
            }
            dst.putAll(video)
            return src
        }

        val newVideos = ArrayList<LiveVideoEntity>()

        // Both sides are sorted by id so one merge walk in step, with the same String ordering as
        // compareTo below, finds every difference in O(n log n).
        val oldVideos = dst.values.sortedBy { it.id }
        val updateVideos = src.sortedBy { it.id }

        var oi = 0
        var ui = 0
        while (true) {
            // Example: old ids [a, b, d] and new [b, c, d]: a < b marks a deleted, b matches, d >
            // c adds c, d matches; the loop ends here with nothing left and returns [a(del), c]
            // plus b or d if their status changed.
            if (oldVideos.size == oi) {
                if (ui <= updateVideos.size) {
                    // 旧数据已遍历完，剩余的后台数据全部加入
                    updateVideos.subList(ui, updateVideos.size).let {
                        newVideos.addAll(it)
                        it.forEach { v->
                            dst[v.id] = v
                        }
                    }
                }
                break
            }
            // Old entries left after the server list runs out no longer exist on the server; they
            // are emitted with delFlag set so collectors remove them.
            if (updateVideos.size == ui) {
                if (oi <= oldVideos.size) {
                    // 后台数据已遍历完，剩余的旧数据都是已删除数据
                    oldVideos.subList(oi, oldVideos.size).let {
                        it.forEach { v->
                            v.delFlag = true
                            dst.remove(v.id)
                        }
                        newVideos.addAll(it)
                    }
                }
                break
            }
            val oldItem = oldVideos[oi]
            val newItem = updateVideos[ui]
            val result = oldItem.id.compareTo(newItem.id)
            when {
                result < 0 -> {
                    // 删除操作，移动旧数据下标
                    oldItem.delFlag = true
                    newVideos.add(oldItem)
                    dst.remove(oldItem.id)
                    oi++
                }
                result > 0 -> {
                    // 新增数据，移动后台数据下标
                    newVideos.add(newItem)
                    dst[newItem.id] = newItem
                    ui++
                }
                else -> {
                    // 同一条数据，两个下标都移动
                    oi++
                    ui++
                    // 旧数据有状态且状态变化时才替换
                    if (oldItem.status != null && oldItem.status != newItem.status) {
                        newVideos.add(newItem)
                        dst[newItem.id] = newItem
                    }
                }
            }

        }
        return newVideos
    }

    fun obtainSize(
        entity: LiveVideoEntity,
        selections: List<LiveVideoEntity>,
        action: (ArrayList<VideoStreamEntity>) -> Unit,
    ) {
        val callback = ValueCallbackDispatcher(action, this, selections)
        // Both dimensions must be positive to use the cached size; otherwise the size comes from
        // getVideo inside a coroutine, so the callback then fires asynchronously.
        if (entity.width > 0 && entity.height > 0) {
            callback.onComplete(Size(entity.width , entity.height))
        } else {
            viewModelScope.launchInScope {
                val result = api.getVideo(entity.id)
                callback.onComplete(Size(result.width , result.height))
            }
        }
    }

    fun deleteData(entity: LiveVideoEntity) {
        // Every step after delVideo runs only if that call returns, so a failed request leaves the
        // count, maps and flows untouched.
        viewModelScope.launchInScope(NonClientToast) {
            api.delVideo(entity.id ?: "")
            toastEvent.showText(getString2(R.string.live_cut_del_success))
            videoCount--
            allVideos.remove(entity.id)
            entity.delFlag = true
            // allFlow gets the caller's entity even when allVideos had no entry for it, while the
            // three recent flows emit their own cached instances.
            allFlow.emit(entity)
            editVideos[entity.id]?.let {
                editVideos.remove(it.id)
                it.delFlag = true
                editFlow.emit(it)
            }
            publishVideos[entity.id]?.let {
                publishVideos.remove(it.id)
                it.delFlag = true
                publishFlow.emit(it)
            }
            downloadVideos[entity.id]?.let {
                downloadVideos.remove(it.id)
                it.delFlag = true
                downloadFlow.emit(it)
            }
        }.invokeOnCompletion {
            // Any completion with an exception other than cancellation shows the failure toast;
            // success is reported inside the coroutine.
            if (it != null && it !is CancellationException) {
                toastEvent.showText(getString2(R.string.live_cut_del_fail))
            }
        }
    }

    fun deleteDataById(id: String, action: (Boolean) -> Unit) {
        viewModelScope.launchInScope(NonClientToast) {
            api.delVideo(id)
            videoCount--
            allVideos.remove(id)?.let {
                it.delFlag = true
                allFlow.emit(it)
            }
            editVideos[id]?.let {
                editVideos.remove(id)
                it.delFlag = true
                editFlow.emit(it)
            }
            publishVideos[id]?.let {
                publishVideos.remove(id)
                it.delFlag = true
                publishFlow.emit(it)
            }
            downloadVideos[id]?.let {
                downloadVideos.remove(id)
                it.delFlag = true
                downloadFlow.emit(it)
            }
            // true is sent only after all maps and flows are updated; false comes from the
            // completion handler on a non-cancellation failure.
            action.invoke(true)
        }.invokeOnCompletion {
            if (it != null && it !is CancellationException) {
                action.invoke(false)
            }
        }
    }

    fun loadAllData(complete: () -> Unit) {
        viewModelScope.launchInScope {
            // Captured before the request so a reloadData for another live during the call makes
            // this result be dropped.
            val requestLiveId = liveId
            val entity = withContext(Dispatchers.IO) {
                api.getLiveVideos(liveId, "", Int.MAX_VALUE)
            }
            if (requestLiveId != liveId) return@launchInScope
            allFlow.emitAll(mergeVideos(allVideos, entity.results).asFlow())
            // The count follows the cache size after the merge, not the server list length.
            videoCount = allVideos.size
        }.invokeOnCompletion {
            // Runs on every completion, including a dropped stale response, cancellation or
            // failure, so callers can always end their loading state.
            complete.invoke()
        }
    }

    fun queryLastAction(action: LiveVideoEntity.Action, complete: () -> Unit = {}) {
        viewModelScope.launchInScope {
            val newAction = when (action) {
                LiveVideoEntity.Action.EDIT -> {
                    "editing"
                }
                LiveVideoEntity.Action.PUBLISH -> {
                    "publish"
                }
                LiveVideoEntity.Action.DOWNLOAD -> {
                    "download"
                }
            }
            val requestLiveId = liveId
            // Unlike loadAllData this request is not moved to Dispatchers.IO.
            val entity = api.getLiveVideos(liveId, newAction, "", Int.MAX_VALUE)
            if (requestLiveId != liveId) return@launchInScope
            when (action) {
                LiveVideoEntity.Action.EDIT -> {
                    editFlow.emitAll(mergeVideos(editVideos, entity.results).asFlow())
                }
                LiveVideoEntity.Action.PUBLISH -> {
                    publishFlow.emitAll(mergeVideos(publishVideos, entity.results).asFlow())
                }
                LiveVideoEntity.Action.DOWNLOAD -> {
                    downloadFlow.emitAll(mergeVideos(downloadVideos, entity.results).asFlow())
                }
            }
        }.invokeOnCompletion {
            complete.invoke()
        }
    }

    /**
     * The action is recorded on the server first; the local download list changes only if the clip
     * is already in allVideos.
     */
    fun recordDownloadVideo(videoId: String) {
        viewModelScope.launchInScope {
            api.recordVideoAction(videoId, "download")
            allVideos[videoId]?.let {
                it.newDownloadFlag = true
                downloadVideos[videoId] = it
                downloadFlow.emit(it)
            }
        }
    }

    fun recordEditVideo(videoId: String, hasSuccess: Boolean) {
        viewModelScope.launchInScope {
            // No server call: the edit is applied only to local state, and a clip missing from
            // allVideos is ignored.
            val it = allVideos[videoId] ?: return@launchInScope
            it.newEditFlag = true
            // A failed edit marks the clip as "rendering" so it shows as still in progress.
            if (!hasSuccess) it.status ="rendering"
            allVideos[videoId] = it
            allFlow.emit(it)
            editVideos[videoId] = it
            editFlow.emit(it)
            // Publish and download lists are refreshed only if they already hold the clip, while
            // the edit list always gains it.
            if (publishVideos[videoId] != null) {
                publishVideos[videoId] = it
                publishFlow.emit(it)
            }
            if (downloadVideos[videoId] != null) {
                downloadVideos[videoId] = it
                downloadFlow.emit(it)
            }
        }
    }

    fun recordPublishVideo(videoId: String) {
        viewModelScope.launchInScope {
            api.recordVideoAction(videoId, "publish")
            allVideos[videoId]?.let {
                it.newPublishFlag = true
                publishVideos[videoId] = it
                publishFlow.emit(it)
            }
        }
    }

    fun reloadData(liveId: String) {
        // Set before launching so loads already in flight see the new id and discard their
        // results.
        this.liveId = liveId
        viewModelScope.launchInScope {
            filters.forEach {
                it.count = 0
            }
            withContext(Dispatchers.Main) {
                // Each replay cache and map is cleared before its load starts, so the next merge
                // sees an empty map and emits the full list, and new collectors do not replay the
                // old live's deltas.
                allFlow.resetReplayCache()
                allVideos.clear()
                loadAllData {}
            }
            withContext(Dispatchers.Main) {
                editFlow.resetReplayCache()
                editVideos.clear()
                queryLastAction(LiveVideoEntity.Action.EDIT)
            }
            withContext(Dispatchers.Main) {
                publishFlow.resetReplayCache()
                publishVideos.clear()
                queryLastAction(LiveVideoEntity.Action.PUBLISH)
            }
            withContext(Dispatchers.Main) {
                downloadFlow.resetReplayCache()
                downloadVideos.clear()
                queryLastAction(LiveVideoEntity.Action.DOWNLOAD)
            }
        }
    }

    fun updateData(entity: LiveVideoEntity) {
        // Entities from another live are ignored; only isNewData entries raise the count.
        if (entity.liveId != liveId) return
        if (entity.isNewData) {
            videoCount++
        }
        viewModelScope.launchInScope {
            allVideos[entity.id] = entity
            allFlow.emit(entity)
            // Recent lists are refreshed only when they already contain the id; new clips enter
            // only the all list.
            if (editVideos[entity.id] != null) {
                editVideos[entity.id] = entity
                editFlow.emit(entity)
            }
            if (publishVideos[entity.id] != null) {
                publishVideos[entity.id] = entity
                publishFlow.emit(entity)
            }
            if (downloadVideos[entity.id] != null) {
                downloadVideos[entity.id] = entity
                downloadFlow.emit(entity)
            }
        }
    }

    fun generateLiveSection(startTime: Int, endTime: Int, success: Runnable) {
        viewModelScope.launchInScope {
            // The count rises before the request, so it stays raised if generateLiveSection fails.
            videoCount++
            val startTimeString = TimeFormatter.formatDurationFixed(startTime / 1000, ":")
            val endTimeString = TimeFormatter.formatDurationFixed(endTime / 1000, ":")
            val liveEntity = api.generateLiveSection(liveId, "use_template", startTimeString, endTimeString)
            // The returned clip is tagged as a section and added only to the all list; success
            // runs only after the emit.
            liveEntity.createWay = "section"
            allVideos[liveEntity.id] = liveEntity
            allFlow.emit(liveEntity)
            success.run()
        }
    }

    // 视频筛选标签
    val filters = arrayOf(
        FilterEntity(FilterLabel.DATA_ALL, "全部片段", 0),
        FilterEntity(FilterLabel.AI_CLIPS, "AI剪辑", 0),
        FilterEntity(FilterLabel.DATA_AUTO_GENERATE, "智能成片", 0),
        FilterEntity(FilterLabel.DATA_USER_GENERATE, "一键成片", 0),

        FilterEntity(FilterLabel.DATA_LAST_EDIT, "最近编辑", 0),
        FilterEntity(FilterLabel.DATA_LAST_PUBLISH, "最近发布", 0),
        FilterEntity(FilterLabel.DATA_LAST_DOWNLOAD, "最近下载", 0),
    )

}
