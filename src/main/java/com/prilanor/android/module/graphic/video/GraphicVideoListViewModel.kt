/*
 * Keeps a paged list of MVideo items in step with the server. A pager from GraphicVideoRepository
 * fills videoList. The appeal, cancel and delete actions call the repository API first and only
 * then patch the matching item in videoList. Refresh events re-run the pager, and create-video
 * socket events update items in place by id. Every list edit finds its item by a linear id search
 * and is skipped when no item matches. The collectors start in init on viewModelScope.
 */
package com.prilanor.android.module.graphic.video

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import extensions.applyCreateEvent
import extensions.applyFailureEvent
import extensions.isActive
import com.prilanor.android.common.coroutine.ComponentCoroutines
import com.prilanor.android.common.extension.recycler.PagingSyncHelper
import com.prilanor.android.httpcommon.plank.response.NonClientToast
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.graphic.api.DocumentSocketClient
import com.prilanor.android.module.graphic.model.MVideo
import com.prilanor.android.module.graphic.viewmodel.ListEventViewModel
import com.prilanor.android.module.graphic.viewmodel.RefreshVideoListEvent
import com.prilanor.android.view.recycler.list.ItemList
import com.prilanor.android.view.recycler.list.ListUpdate
import com.prilanor.android.view.recycler.list.RecyclerListHelper
import com.prilanor.android.view.recycler.paging.Pager
import com.prilanor.android.view.recycler.paging.storeIn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

class GraphicVideoListViewModel(
    private val accountApi: AccountAPI,
    listEventViewModel: ListEventViewModel
) : ViewModel() {

    val refreshVideoEvents: Flow<RefreshVideoListEvent> = listEventViewModel.refreshVideoEvents
    private val repository = GraphicVideoRepository

    val videoList = ItemList<MVideo>()

    val pagingSyncHelper = PagingSyncHelper()
    val pager: Pager<String, MVideo> = repository.getVideoPager(pagingSyncHelper)
    /**
     * Pages from the pager flow are handed to videoList, which is the same list that the action
     * methods and socket handlers edit by index.
     */
    val pagingVideos = pager.flow.storeIn(videoList, viewModelScope)

    suspend fun appealVideo(videoId: String) {
        require(videoId.isNotEmpty()) {
            "videoId为空"
        }
        repository.api.appealVideo(videoId)
        // The list changes only after the API call returns, so a failing call leaves it untouched.
        // If the id is at index 3, only that item is replaced, by a copy whose status is "appeal".
        videoList.items.indexOfFirst { it.id == videoId }.takeIf { it != -1 }?.let { index ->
            val appealItem = videoList.items[index].copy(status = "appeal")
            videoList.applyUpdate(ListUpdate.SetItem(index, appealItem), true)
        }
    }

    /**
     * 取消任务
     */
    suspend fun cancelVideoTask(videoId: String) {
        require(videoId.isNotEmpty()) {
            "videoId为空"
        }
        repository.api.cancelVideoTaskByVideoId(videoId)
        removeVideoById(videoList, videoId)
    }

    /**
     * 删除视频
     */
    suspend fun deleteVideo(videoId: String) {
        require(videoId.isNotEmpty()) {
            "videoId为空"
        }
        repository.api.deleteVideo(videoId)
        removeVideoById(videoList, videoId)
    }

    /**
     * Any failure counts as false instead of throwing, including the require check on an empty id.
     */
    suspend fun deleteVideoSafely(videoId: String): Boolean {
        return runCatching { deleteVideo(videoId) }.isSuccess
    }

    /**
     * Removes only the first item whose id matches. An id that is not in the list changes nothing.
     */
    private fun removeVideoById(list: ItemList<MVideo>, videoId: String) {
        list.items.indexOfFirst { it.id == videoId }
            .takeIf { it != -1 }
            ?.let { RecyclerListHelper.removeAt(videoList, it) }
    }

    init {
        // Each refresh event restarts paging through pager.refresh().
        refreshVideoEvents.onEach {
            pager.refresh()
        }.launchIn(viewModelScope)

        // Name of the most recent socket event, read when its payload is handled below
        var eventName: String? = ""
        // The event name is stored before the null-data and filter steps. A message that is
        // dropped still overwrites eventName, but the when below runs only for messages that pass.
        // Preview items and items without a videoRecordId are skipped.
        DocumentSocketClient.onReceiverCreateVideo()
            .onEach { eventName = it.event }
            .mapNotNull { it.data }
            .filter { !it.isPreview && !it.videoRecordId.isNullOrEmpty() }
            .onEach { item ->
                val videoId = item.videoRecordId
                // Event names other than these three are ignored.
                when (eventName) {
                    "createVideoFailed" -> {
                        videoList.items.indexOfFirst { it.id == videoId }.takeIf { it != -1 }?.let {
                            val updated = applyFailureEvent(videoList.currentList[it], item)
                            videoList.submit(ListUpdate.SetItem(it, updated))
                        }
                    }
                    "createVideoSuccess" -> {
                        // The user is fetched again in its own coroutine, so the list update below
                        // does not wait for that request.
                        ComponentCoroutines.launchScope(viewModelScope, NonClientToast) {
                            accountApi.getUserSuspend()
                        }
                        videoList.items.indexOfFirst { it.id == videoId }.takeIf { it != -1 }?.let {
                            val updated = applyCreateEvent(videoList.currentList[it], item)
                            videoList.submit(ListUpdate.SetItem(it, updated))
                        }
                    }
                    "videoStatusChange" -> {
                        videoList.items.indexOfFirst { it.id == videoId }.takeIf { it != -1 }?.let {
                            // The new status and reject content are applied only if the copied
                            // item is still active. Otherwise the item is left as it was.
                            val updated = videoList.currentList[it].copy(
                                status = item.status,
                                rejectContent = item.rejectContent
                            ).takeIf { model -> model.isActive }
                            updated?.let { result ->
                                videoList.submit(ListUpdate.SetItem(it, result))
                            }
                        }
                    }
                }
            }.launchIn(viewModelScope)
    }
}
