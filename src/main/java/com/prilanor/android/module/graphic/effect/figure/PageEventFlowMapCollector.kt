package com.prilanor.android.module.graphic.effect.figure

import com.prilanor.android.module.graphic.effect.entity.BodyEffect
import com.prilanor.android.view.recycler.paging.LoadType
import com.prilanor.android.view.recycler.paging.PagingEvent
import kotlinx.coroutines.flow.FlowCollector

class PageEventFlowMapCollector(
    private val downstream:FlowCollector<PagingEvent<BodyEffect>>
): FlowCollector<PagingEvent<BodyEffect>> {

    override suspend fun emit(value:PagingEvent<BodyEffect>) {
        val downstreamEmit = when(value){
            is PagingEvent.LoadStateUpdate -> value
            
            is PagingEvent.Insert -> {
                var data: List<BodyEffect> = value.data
                
                // 刷新时在列表头部插入“无特效”项
                if (value.loadType == LoadType.REFRESH) {
                    // The list is copied before the insert, so the upstream event's data is not
                    // changed; a REFRESH with 3 items goes down with 4.
                    data = data.toMutableList().also {
                        // The placeholder always takes index 0, even when the refreshed page is
                        // empty.
                        it.add(0, BodyEffect("BodyEffectNoneEffect", isLast = true))
                    }
                }
                
                // A new Insert keeps the upstream load type and state; only the data may differ.
                PagingEvent.Insert(data, value.loadType, value.state)
            }
            
            is PagingEvent.Static -> {
                throw UnsupportedOperationException("不支持对PagingEvent.ListStateUpdate的转换")
            }
        }
        
        // Every upstream event is emitted exactly once, in upstream order.
        downstream.emit(downstreamEmit)
    }
}
