/*
 * Loads one live room's detail, checks its cut rights and holds the result in a single state flow
 * that the screen and the per-type video list view models read. The init coroutine fetches the
 * detail once. It then wires event streams (rights updates, pushed details, video actions, socket
 * video states, recording state) that either rewrite that state or fan out to each registered list
 * through forEachViewModel. Lists are created on demand and stored by type name in a registry
 * attached to this ViewModel. Delete, download and publish calls use the room id held in the
 * current state.
 */
package com.prilanor.android.module.live_cut.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelInternal
import androidx.lifecycle.viewModelScope
import com.prilanor.android.common.coroutine.ComponentCoroutines
import com.prilanor.android.common.extension.jetpack.ViewModelRegistry
import com.prilanor.android.httpcommon.plank.response.NonClientToast
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.live_cut.LiveCutRepository
import com.prilanor.android.module.live_cut.LiveCutService
import com.prilanor.android.module.live_cut.LiveRightsException
import com.prilanor.android.module.live_cut.LiveRightsHelper
import com.prilanor.android.module.live_cut.detail.video.Actions
import com.prilanor.android.module.live_cut.detail.video.LiveVideoListViewModel
import com.prilanor.android.module.live_cut.detail.video.LiveVideoTab
import com.prilanor.android.module.live_cut.detail.video.LiveVideoType
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class LiveDetailViewModel constructor(
    liveId: String,
    private val repository: LiveCutRepository = LiveCutRepository
) : ViewModel() {

    /**
     * Lists created through obtainVideoListViewModel are stored here under their LiveVideoType
     * name.
     */
    internal val videoViewModels: ViewModelRegistry<LiveVideoListViewModel> = ViewModelRegistry()

    private val mutableState = MutableStateFlow(LiveDetailState())
    val state = mutableState.asStateFlow()

    init {
        // Attaches the registry to this ViewModel as a tag, keyed by the registry's own hash code;
        // setTagIfAbsent keeps the first value stored under a key.
        ViewModelInternal.setTagIfAbsent(
            this,
            videoViewModels.hashCode().toString(),
            videoViewModels
        )
        ComponentCoroutines.launchScope(viewModelScope) {
            // If this check or the fetch throws, nothing below runs: no events are wired and the
            // state keeps its default value.
            repository.checkLiveId(liveId)
            val detail = repository.service.getLiveDetail(liveId)
            var newState = LiveDetailState(detail)
            // Rights are checked before the state is published, so the first published state
            // already carries any LiveRightsException.
            newState = newState.checkLiveRights()
            if (newState.liveRightsException != null) {
                // Re-check the rights whenever they change, as long as they were missing
                LiveRightsHelper.rightsUpdateEvent()
                    .map { mutableState.value.checkLiveRights() }
                    .onEach { mutableState.value = it }
                    .forEachViewModel { refresh() }
                    .launchIn(this)
            }
            // A pushed detail replaces source only when its id matches the id in the state at the
            // time it arrives.
            LiveCutService.liveDetailEvent
                .filter { it.id == state.value.id }
                .onEach { mutableState.value = mutableState.value.copy(source = it) }
                .launchIn(this)
            // This runs in a child coroutine because collect suspends until the flow ends, which
            // would otherwise block the wiring below.
            launch {
                NamedEventFilter(LiveCutService.videoActionEvent(), this@LiveDetailViewModel)
                    .collect(LiveDetailEventCollector(this@LiveDetailViewModel)::invoke)
            }
            // The socket's video states of this room: a listed video takes its new state in place; a list that
            // records no action also takes a video it lacks, on top (the controller's rules decide)
            VideoEventFilter(LiveCutService.videoStateEnsureEvent, this@LiveDetailViewModel)
                .forEachViewModel { video ->
                    if (shouldRefresh() && (videoType.actions == Actions.NONE || store.indexOf(-1, video.id) != -1)) store.updateEntity(video)
                }
                .launchIn(this)
            // A recording that ends takes the smart placeholder out of the loaded lists (one that starts puts it in)
            state.filter { it.source != null }.map { it.isRecordActive }.distinctUntilChanged()
                .forEachViewModel { if (shouldRefresh()) store.updateSmartItem(it) }
                .launchIn(this)
            // Ticks the recorded duration while a live detail is loaded
            state.filter { it.source != null }
                .distinctUntilChangedBy { it.source }
                .mapLatest {
                    // mapLatest cancels this loop when a different source arrives, so only one
                    // ticker runs at a time. The loop ends once isRecordActive turns false. For
                    // example, three seconds of active recording add 3 to recordDuration.
                    while (mutableState.value.isRecordActive) {
                        delay(1000L)
                        val current = mutableState.value
                        mutableState.value = current.withRecordDuration(current.recordDuration + 1)
                    }
                }
                .launchIn(this)
            // The loaded state is published only after every collector has been launched, so the
            // flows that wait for a non-null source react to it.
            mutableState.value = newState
        }
    }

    /**
     * On success, liveRightsException is cleared. A LiveRightsException is stored in the state
     * instead of being thrown, while any other exception propagates. A missing source is checked
     * as not a cut slice.
     */
    private suspend fun LiveDetailState.checkLiveRights(): LiveDetailState {
        return try {
            LiveRightsHelper.checkRights(source?.isCutSlice() ?: false)
            copy(liveRightsException = null)
        } catch (e: LiveRightsException) {
            copy(liveRightsException = e)
        }
    }

    /**
     * For each value, runs action on every list registered at that moment, skipping keys that
     * return no view model, then passes the value on unchanged.
     */
    private fun <T> Flow<T>.forEachViewModel(
        action: LiveVideoListViewModel.(value: T) -> Unit
    ): Flow<T> {
        return onEach { value ->
            videoViewModels.viewModelKeys.forEach { key ->
                videoViewModels.getViewModel(key)?.action(value)
            }
        }
    }

    @Throws(ClientError::class, IllegalArgumentException::class)
    suspend fun deleteVideo(videoId: String) {
        // Failures reach the caller; deleteVideoSafely turns any of them into false.
        LiveCutService.deleteVideo(mutableState.value.id, videoId)
    }

    suspend fun deleteVideoSafely(videoId: String): Boolean {
        return try {
            deleteVideo(videoId)
            true
        } catch (_: Throwable) {
            false
        }
    }

    fun findVideoListViewModel(type: LiveVideoType): LiveVideoListViewModel? {
        // Returns the first registered list whose videoType equals type, in key order, or null.
        // Unlike obtainVideoListViewModel, it never creates a list.
        return videoViewModels.viewModelKeys.firstNotNullOfOrNull { key ->
            videoViewModels.getViewModel(key)?.takeIf { it.videoType == type }
        }
    }

    fun obtainVideoListViewModel(type: LiveVideoType): LiveVideoListViewModel {
        val key = type.name
        // Reuses the list stored under the type's name, or creates one that shares this state
        // flow. If put returns an earlier list for that key, that list is cleared.
        return videoViewModels.getViewModel(key)
            ?: LiveVideoListViewModel(type, state).also {
                videoViewModels.viewModels.put(key, it)?.also { old ->
                    ViewModelInternal.clear(old)
                }
            }
    }

    fun recordDownload(videoId: String) {
        ComponentCoroutines.launchScope(viewModelScope, NonClientToast) {
            LiveCutService.recordDownload(mutableState.value.id, videoId)
        }
    }

    fun recordPublish(videoId: String) {
        ComponentCoroutines.launchScope(viewModelScope, NonClientToast) {
            LiveCutService.recordPublish(mutableState.value.id, videoId)
        }
    }

    fun setRecording(value: Boolean) {
        val currentState = mutableState.value
        // Returns early when isAppBarExpanded already equals value, so the state is not rewritten.
        if (currentState.isAppBarExpanded == value) {
            return
        }
        mutableState.value = currentState.copy(isAppBarExpanded = value)
    }

    fun updateTab(tab: LiveVideoTab) {
        val currentState = mutableState.value
        // Matches a tab by id only when it differs from the stored one, so an unknown id or an
        // equal tab leaves the state untouched. For example, with tabs [A, B], an updated B
        // replaces index 1.
        val index = currentState.liveVideoTabList.indexOfFirst { it.id == tab.id && it != tab }
        if (index == -1) return
        val tabs = currentState.liveVideoTabList.toMutableList()
        tabs[index] = tab
        mutableState.value = currentState.copy(liveVideoTabList = tabs)
    }
}
