/*
 * Filters untyped values so that only LCWRecordEntity instances reach the wrapped collector;
 * RecordUpdateEventFilterFlow puts it around each downstream collector.
 */
package com.prilanor.android.module.live_cut

import com.prilanor.android.module.entity.LCWRecordEntity
import kotlinx.coroutines.flow.FlowCollector

class RecordUpdateEventFilterCollector(
    val collector: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    // Passes on only record entities.
    override suspend fun emit(`value`: Any?) {
       // Values of any other type, including null and LCWRecoveryEntity, are dropped silently.
       if (`value` is LCWRecordEntity) {
       collector.emit(`value`)
       }
       }
    }
