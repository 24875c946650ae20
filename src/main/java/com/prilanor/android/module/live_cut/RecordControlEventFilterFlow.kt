/*
 * Applies RecordControlEventFilterCollector to an untyped upstream flow, so the result yields only
 * the recovery entities, in their original order.
 */
package com.prilanor.android.module.live_cut

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RecordControlEventFilterFlow(
    val flow: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(
      collector: FlowCollector<Any?>,
    ) {
       // This call suspends until the upstream completes, and downstream exceptions propagate back
       // out through it.
       flow.collect(RecordControlEventFilterCollector(
        collector = collector,
       ))
       }
    }
