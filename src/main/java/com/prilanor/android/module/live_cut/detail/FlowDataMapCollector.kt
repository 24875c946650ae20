/*
 * Rewrites paging events on their way to the list. A refreshed DataLoaded page gets
 * ClipsHeaderItem prepended when the view model shows AI_CLIPS and the current detail is eligible.
 * Loading passes through unchanged, and ListStateUpdate throws.
 */
package com.prilanor.android.module.live_cut.detail

import com.prilanor.android.view.recycler.paging.LoadType
import com.prilanor.android.view.recycler.paging.PagingEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * 流数据映射收集器
 *
 * Logic目的：在AI_CLIPS类型中，刷新时根据直播详情添加CLIPS头部
 *
 * @property collector 目标收集器
 * @property viewModel ViewModel
 */
class FlowDataMapCollector(
    private val collector: FlowCollector<PagingEvent<Any>>,
    private val viewModel: LiveCutVideoListViewModel
) : FlowCollector<PagingEvent<Any>> {
    override suspend fun emit(value: PagingEvent<Any>) {
        val pagingEvent = when (value) {
            is PagingEvent.DataLoaded -> {
                var pagingItems = value.items
                val loadType = value.loadType
                // All three conditions must hold: a REFRESH load, so appended pages never get the
                // header; videoType AI_CLIPS; and isEligible() on a non-null detail, since a null
                // detail yields null, which fails == true.
                if (loadType == LoadType.REFRESH
                    && viewModel.videoType == VideoType.AI_CLIPS
                    && with(viewModel) { detail.value?.isEligible() } == true
                ) {
                    pagingItems = pagingItems.toMutableList().apply {
                        val firstItem = getOrNull(0)
                        // This check prevents a second header. For example, [v1, v2] becomes
                        // [ClipsHeaderItem, v1, v2], a page that already starts with the header is
                        // left unchanged, and an empty page becomes [ClipsHeaderItem].
                        if (firstItem != ClipsHeaderItem) {
                            // 添加CLIPS列表头部
                            add(0, ClipsHeaderItem)
                        }
                    }
                }
                PagingEvent.DataLoaded(pagingItems, loadType, value.extra)
            }
            is PagingEvent.ListStateUpdate -> {
                // 不支持对ListStateUpdate的转换
                throw UnsupportedOperationException("不支持对PagingEvent.ListStateUpdate的转换")
            }
            is PagingEvent.Loading -> {
                value
            }
        }
        collector.emit(pagingEvent)
    }
}
