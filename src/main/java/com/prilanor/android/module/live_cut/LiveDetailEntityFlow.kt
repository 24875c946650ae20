/*
 * Wraps a flow of live IDs so that collecting it performs one detail lookup per ID, in order,
 * through LiveDetailEntityCollector.
 */
package com.prilanor.android.module.live_cut

import com.prilanor.android.module.live_cut.http.entity.LiveDetailEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LiveDetailEntityFlow(
    private val source: Flow<String>
) : Flow<LiveDetailEntity> {

    override suspend fun collect(collector: FlowCollector<LiveDetailEntity>) {
        source.collect(LiveDetailEntityCollector(collector))
    }
}
