/*
 * Adapts a page-event flow: each collect call subscribes to upstream and routes every event
 * through HeadEffectDataMapCollector before it reaches the caller's collector.
 */
package com.prilanor.android.module.graphic.effect.figure

import com.prilanor.android.module.graphic.effect.entity.FaceEffect
import com.prilanor.android.view.recycler.paging.PageEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HeadEffectDataMapFlow(
   val upstream: Flow<PageEvent<FaceEffect>>
) : Flow<PageEvent<FaceEffect>> {
   override suspend fun collect(collector: FlowCollector<PageEvent<FaceEffect>>) {
      upstream.collect(HeadEffectDataMapCollector(collector))
   }
}
