/*
 * Maps a flow of paging data lazily: nothing runs until collect is called, and each call collects
 * upstream afresh through HeadEffectFlowMapCollector.
 */
package com.prilanor.android.module.graphic.effect.figure

import com.prilanor.android.module.graphic.effect.entity.FaceEffect
import com.prilanor.android.view.recycler.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HeadEffectFlowMap(
   val upstream: Flow<PagingData<FaceEffect>>
) : Flow<PagingData<FaceEffect>> {
   override suspend fun collect(collector: FlowCollector<PagingData<FaceEffect>>) {
      upstream.collect(HeadEffectFlowMapCollector(collector))
   }
}
