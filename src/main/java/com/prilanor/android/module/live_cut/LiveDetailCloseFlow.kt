/*
 * Wraps a flow of close events so that collecting it yields only their non-null live IDs, via
 * LiveDetailCloseCollector.
 */
package com.prilanor.android.module.live_cut

import com.prilanor.android.module.entity.LCWCloseEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LiveDetailCloseFlow(
    private val source: Flow<LCWCloseEntity>
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(LiveDetailCloseCollector(collector))
    }
}
