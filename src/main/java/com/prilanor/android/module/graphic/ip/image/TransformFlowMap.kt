/*
 * Rewrites each paging snapshot's event flow so that every refresh page starts with a synthetic
 * add entry. Each PagingData is emitted again with the same handler. Insert events are rebuilt,
 * load-state updates pass through unchanged, and a Static event makes collection fail.
 */
package com.prilanor.android.module.graphic.ip.image

import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.view.recycler.paging.LoadType
import com.prilanor.android.view.recycler.paging.PagingData
import com.prilanor.android.view.recycler.paging.PageEvent
import com.prilanor.android.view.recycler.paging.checkFlowMapOrder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

internal class TransformFlowMap(
    private val flow: Flow<PagingData<IPConfig>>
) : Flow<PagingData<IPConfig>> {

    override suspend fun collect(collector: FlowCollector<PagingData<IPConfig>>) {
        flow.collect { v ->
            v.checkFlowMapOrder()

            collector.emit(PagingData(v.flow.map { event ->
                when (event) {
                    is PageEvent.Insert -> {
                        var list = event.data
                        // 刷新时在列表首位插入“添加形象”条目
                        if (event.loadType == LoadType.REFRESH) {
                            // The list is copied before adding, so the upstream event's list is
                            // not changed. For example, a refresh of 3 configs becomes 4, with the
                            // add entry at index 0, while append pages stay as they are.
                            list = list.toMutableList()
                            list.add(0, IPConfig("IPImageAdd", isAdd = true))
                        }
                        PageEvent.Insert(list, event.loadType, event.loadStates)
                    }
                    is PageEvent.LoadStateUpdate -> {
                        event
                    }
                    is PageEvent.Static -> {
                        // A Static event ends the mapped flow with this exception.
                        throw UnsupportedOperationException("不支持对PagingEvent.ListStateUpdate的转换")
                    }
                }
            }, v.handler))
        }
    }
}
