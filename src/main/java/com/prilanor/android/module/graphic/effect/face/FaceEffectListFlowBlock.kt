/*
 * Flow body for the face effect list that sets the view model's loaded flag and emits no paging
 * data.
 */
package com.prilanor.android.module.graphic.effect.face

import com.prilanor.android.module.graphic.effect.entity.FaceEffect
import com.prilanor.android.view.recycler.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector

internal class FaceEffectListFlowBlock(private val viewModel: FaceEffectListViewModel) {

    /**
     * The collector is not used here, so a flow running this body completes empty.
     */
    suspend operator fun invoke(collector: FlowCollector<PagingData<FaceEffect>>) {
        viewModel.loaded = true
    }
}
