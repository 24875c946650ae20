/*
 * Wraps an upstream flow so each collect call filters it through a new tag collector, passing on
 * only LiveVideoTagEntity values.
 */
package com.prilanor.android.module.live_cut

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VideoTagsEventFilterFlow(val flow: Flow<Any?>): Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(VideoTagsEventFilterCollector<Any?>(collector))
    }
}
