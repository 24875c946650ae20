/*
 * Pages the live videos of one video type on a live detail screen and keeps them in the list held
 * by the filter controller. Before each page, the pager's loader checks the access-rights state,
 * then fetches by key through syncHelper. pagingData adds the smart item to inserted pages while
 * recording is active and stores the result in store.filteredEntities. init prepares the smart
 * entry and seeds the filter tags, and every later mutation goes through shouldRefresh.
 */
package com.prilanor.android.module.live_cut.detail.video

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.prilanor.android.common.extension.recycler.PagingSyncHelper
import com.prilanor.android.common.extension.recycler.loadWithKey
import com.prilanor.android.common.extension.recycler.toPageResult
import com.prilanor.android.httpcommon.plank.response.NonClientToast
import com.prilanor.android.module.api.videostream.VideoStreamRepository
import com.prilanor.android.module.entity.LiveVideoTag
import com.prilanor.android.module.entity.LiveVideoTagEntity
import com.prilanor.android.module.live_cut.LiveCutRepository
import com.prilanor.android.module.live_cut.detail.LiveDetailState
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import com.prilanor.android.view.recycler.list.getOrNull
import com.prilanor.android.view.recycler.list.removeAt
import com.prilanor.android.view.recycler.list.setAt
import com.prilanor.android.view.recycler.paging.LoadParams
import com.prilanor.android.view.recycler.paging.LoadState
import com.prilanor.android.view.recycler.paging.PageEvent
import com.prilanor.android.view.recycler.paging.PageLoader
import com.prilanor.android.view.recycler.paging.PageResult
import com.prilanor.android.view.recycler.paging.Pager
import com.prilanor.android.view.recycler.paging.PagingConfig
import com.prilanor.android.view.recycler.paging.PagingData
import com.prilanor.android.view.recycler.paging.storeIn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext

/**
 * Description:直播视频列表ViewModel
 */
class LiveVideoListViewModel(
    val videoType: LiveVideoType,
    val detailState: StateFlow<LiveDetailState>,
    val repository: LiveCutRepository = LiveCutRepository,
) : ViewModel() {

    val syncHelper = PagingSyncHelper()
    val pager = Pager("", PagingConfig.DEFAULT, object : PageLoader<String, LiveVideoEntity> {
        override suspend fun load(params: LoadParams<String>): PageResult<String, LiveVideoEntity> {
            // For types that need rights, any exception held in the detail state is thrown out of
            // load, so the page fails without a request.
            if (videoType.checkLiveRights) {
                // 校验直播访问权限
                detailState.value.liveRightsException?.let { throw it }
            }
            // The paging key is passed straight into the request, and the repository response is
            // converted by toPageResult.
            return syncHelper.loadWithKey(params) { key ->
                val liveId = detailState.value.id
                // Page size is fixed at 20 items per request (the tag filters have no query in this version).
                repository.getLiveVideoList(liveId, "", 20, videoType.createWay, videoType.actions, key, "")
            }.toPageResult()
        }
    })
    /**
     * Set from outside; while true, shouldRefresh is false, so updateVideo, moveVideoToFirst and
     * refresh do nothing.
     */
    var isBusy = false
    /**
     * Becomes true once pagingData starts being collected, and only this class can set it.
     */
    var isPagingStarted = false
        private set
    val store = LiveVideoFilterController(videoType)
    val pagingData: Flow<PagingData<LiveVideoEntity>> = pager.flow.onStart {
        isPagingStarted = true
    }.map { pagingData ->
        // 录制进行中时为列表补充智能片段项
        val needSmartItem = detailState.value.isRecordActive
        // The recording flag is read once per PagingData emission, so a change takes effect at the
        // next emission, such as after a refresh, not within a running stream.
        val flow = if (!needSmartItem) {
            pagingData.flow
        } else pagingData.flow.map { event ->
            when (event) {
                is PageEvent.Insert -> PageEvent.Insert(store.withSmartItem(event.loadType, event.data), event.loadType, event.loadStates)
                is PageEvent.LoadStateUpdate -> event
                is PageEvent.Static -> throw UnsupportedOperationException("不支持对PagingEvent.ListStateUpdate的转换")
            }
        }
        // The original handler is kept, so refresh and retry still reach the same pager.
        PagingData(flow, pagingData.handler)
    }.storeIn(store.filteredEntities, viewModelScope)

    init {
        // 设置智能识别的片段数据
        val entity = detailState.value
        val coverUrl = entity.coverUrl
        val video = store.smartEntity.copy(
            renderCoverUrl = coverUrl,
            imageUrl = coverUrl,
            previewCoverUrl = coverUrl,
        )
        // If the smart item is already at index 0, it is replaced in place; otherwise only the
        // stored entity changes, and withSmartItem uses it on the next insert.
        if (store.isSmartItemAtTop()) {
            store.filteredEntities.setAt(0, video)
        } else {
            store.smartEntity = video
        }
        // 初始化标签数据
        applyFilterTags(LiveVideoTagEntity(entity.id, entity.source?.tags ?: emptyList(), entity.source?.sliceLabels ?: emptyList()))
    }

    /**
     * The fetcher captures the current id, title and joined tag ids, so later tag changes do not
     * reach a fetcher already made.
     */
    fun createFetcher(): VideoStreamRepository<LiveVideoEntity> {
        val entity = detailState.value
        val highlightTagIds = store.joinHighlightTagIds()
        val sectionTagIds = store.joinSectionTagIds()
        return LiveVideoFetcher(videoType, entity.id, entity.title, highlightTagIds, sectionTagIds, repository)
    }

    fun getVideos(): List<LiveVideoEntity> {
        return store.realEntities
    }

    fun updateVideo(video: LiveVideoEntity) {
        if (shouldRefresh()) {
            store.updateEntity(video)
        }
    }

    fun shouldRefresh(): Boolean {
        // For example, a refresh state of Loading, or isBusy being true, gives false.
        return !isBusy && pager.loadStates().refresh.let { it is LoadState.Idle || it is LoadState.Complete }
    }

    suspend fun moveVideoToFirst(id: String) {
        if (!shouldRefresh()) return
        // With the smart item at the top, firstIndex is 1: a video at index 4 is removed and
        // reinserted, while one at index 1 is left alone.
        val firstIndex = if (store.isSmartItemAtTop()) 1 else 0
        val index = store.indexOf(-1, id)
        if (index == firstIndex) return
        if (index > firstIndex) {
            val video = store.filteredEntities.getOrNull(index) ?: return
            store.filteredEntities.removeAt(index)
            store.insertEntity(video)
        } else {
            // For an index below firstIndex, the video is fetched after checkVideoId; any failure
            // is caught by runCatching and nothing is inserted.
            withContext(NonClientToast) {
                runCatching {
                    repository.checkVideoId(id)
                    repository.service.getVideo(id)
                }.onSuccess { video ->
                    store.insertEntity(video)
                }
            }
        }
    }

    fun refresh() {
        if (shouldRefresh()) {
            pager.refresh()
        }
    }

    fun applyFilterTags(filterEntity: LiveVideoTagEntity) {
        // Only HIGHLIGHT (tags) and SECTION (sliceLabels) yield a list; any other supported type
        // gives null and leaves the tags unchanged.
        if (!store.type.supportFilterTags) return
        val newFilter: List<LiveVideoTag>? = when (store.type) {
            LiveVideoType.HIGHLIGHT -> filterEntity.tags
            LiveVideoType.SECTION -> filterEntity.sliceLabels
            else -> null
        }
        newFilter?.let {
            store.updateTagList(it)
        }
    }

}
