/*
 * Rewrites each page event before passing it on. Load-state updates pass through unchanged,
 * refresh inserts gain a leading no-effect item, and static events throw.
 */
package com.prilanor.android.module.graphic.effect.figure

import com.prilanor.android.module.graphic.effect.entity.BodyEffect
import com.prilanor.android.view.recycler.paging.LoadType
import com.prilanor.android.view.recycler.paging.PageEvent
import kotlinx.coroutines.flow.FlowCollector

class PageEventFlowMapCollector(
    private val downstream:FlowCollector<PageEvent<BodyEffect>>
): FlowCollector<PageEvent<BodyEffect>> {

    override suspend fun emit(value:PageEvent<BodyEffect>) {
        val downstreamEmit = when(value){
            is PageEvent.LoadStateUpdate -> value
            
            is PageEvent.Insert -> {
                var data: List<BodyEffect> = value.data
                
                // 刷新时在列表头部插入“无特效”项
                if (value.loadType == LoadType.REFRESH) {
                    // The data is copied into a new mutable list, so the upstream event's data is
                    // left unchanged. For example, a refresh holding 3 effects is emitted with 4,
                    // with the no-effect entry at index 0.
                    data = data.toMutableList().also {
                        it.add(0, BodyEffect("BodyEffectNoneEffect", isNoneEffect = true))
                    }
                }
                
                // A new Insert is built for every load type, keeping the original load type and
                // load states.
                PageEvent.Insert(data, value.loadType, value.loadStates)
            }
            
            is PageEvent.Static -> {
                throw UnsupportedOperationException("不支持对PageEvent.ListStateUpdate的转换")
            }
        }
        
        downstream.emit(downstreamEmit)
    }
}
