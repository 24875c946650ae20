/*
 * Wraps a downstream collector of FigureHead page events and reshapes each event before forwarding
 * it. Load-state updates pass through unchanged. Insert events are rebuilt so that a refresh
 * begins with one add entry.
 */
package com.prilanor.android.module.graphic.effect.figure

import com.prilanor.android.module.graphic.effect.entity.FigureHead
import com.prilanor.android.view.recycler.paging.LoadType
import com.prilanor.android.view.recycler.paging.PageEvent
import kotlinx.coroutines.flow.FlowCollector

class FigureHeadDataMapCollector(private val collector: FlowCollector<PageEvent<FigureHead>>) : FlowCollector<PageEvent<FigureHead>> {

    /**
     * Only the data of Insert changes; Static events throw.
     */
    override suspend fun emit(value: PageEvent<FigureHead>) {
        val newEvent = when (value) {
            is PageEvent.LoadStateUpdate -> value
            is PageEvent.Insert -> {
                val pages = value.data
                val loadType = value.loadType
                var newPages: List<FigureHead> = pages
                // On refresh, the "add" entry is prepended to the list
                if (loadType == LoadType.REFRESH) {
                    // A refresh carrying three heads becomes four, with the add entry at index 0;
                    // toMutableList copies the list, so the upstream list is left untouched.
                    newPages = pages.toMutableList().apply { add(0, FigureHead("FigureHeadAdd", isAdd = true)) }
                }
                // Prepend and append inserts keep their data as is, so the add entry appears once
                // at the head of each refreshed list and never in later pages.
                PageEvent.Insert(newPages, loadType, value.loadStates)
            }
            is PageEvent.Static -> throw UnsupportedOperationException("不支持对PagingEvent.ListStateUpdate的转换")
        }
        collector.emit(newEvent)
    }
}
