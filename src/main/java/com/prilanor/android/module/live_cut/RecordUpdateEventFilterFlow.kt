/*
 * Applies RecordUpdateEventFilterCollector to an untyped upstream flow, so the result yields only
 * the record entities, in their original order.
 */
package com.prilanor.android.module.live_cut

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RecordUpdateEventFilterFlow(
    val flow: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(
      collector: FlowCollector<Any?>,
    ) {
       // This call suspends until the upstream completes, and downstream exceptions propagate back
       // out through it.
       flow.collect(RecordUpdateEventFilterCollector(
        collector = collector,
       ))
       }
    }
