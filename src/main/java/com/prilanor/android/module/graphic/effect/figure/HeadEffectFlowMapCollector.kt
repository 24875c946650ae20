/*
 * Rewraps each incoming PagingData so its page events pass through HeadEffectDataMapFlow, after
 * first calling checkFlowMapOrder on it.
 */
package com.prilanor.android.module.graphic.effect.figure

import com.prilanor.android.module.graphic.effect.entity.FaceEffect
import com.prilanor.android.view.recycler.paging.PagingData
import com.prilanor.android.view.recycler.paging.checkFlowMapOrder
import kotlinx.coroutines.flow.FlowCollector

class HeadEffectFlowMapCollector(
   val collector: FlowCollector<PagingData<FaceEffect>>
) : FlowCollector<PagingData<FaceEffect>> {
   override suspend fun emit(value: PagingData<FaceEffect>) {
      value.checkFlowMapOrder()
      // The handler is kept unchanged and only the event flow is swapped.
      val newData = PagingData(HeadEffectDataMapFlow(value.flow), value.handler)
      collector.emit(newData)
   }
}
