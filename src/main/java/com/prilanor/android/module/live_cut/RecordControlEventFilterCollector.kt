/*
 * Filters untyped values so that only LCWRecoveryEntity instances reach the wrapped collector;
 * RecordControlEventFilterFlow puts it around each downstream collector.
 */
package com.prilanor.android.module.live_cut

import com.prilanor.android.module.entity.LCWRecoveryEntity
import kotlinx.coroutines.flow.FlowCollector

class RecordControlEventFilterCollector(
    val collector: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    // Passes on only recovery entities.
    override suspend fun emit(`value`: Any?) {
       // Any other value, including null and LCWRecordEntity, is dropped without an error.
       if (`value` is LCWRecoveryEntity) {
       collector.emit(`value`)
       }
       }
    }
