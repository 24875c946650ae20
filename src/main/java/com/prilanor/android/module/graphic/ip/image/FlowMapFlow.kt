/*
 * Maps a flow of paging snapshots to IPConfig snapshots by passing each value to FlowMapCollector,
 * which expects every value to be a PagingData of FigureHead.
 */
package com.prilanor.android.module.graphic.ip.image

import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.view.recycler.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FlowMapFlow(
    private val source: Flow<Any?>
) : Flow<PagingData<IPConfig>> {

    override suspend fun collect(collector: FlowCollector<PagingData<IPConfig>>) {
        source.collect(FlowMapCollector(collector))
    }
}
