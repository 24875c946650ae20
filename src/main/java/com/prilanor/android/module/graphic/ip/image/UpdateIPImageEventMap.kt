/*
 * Unwraps each ConfigFailure into its IPConfig. The cast throws ClassCastException on any other
 * element, so the source must already be filtered, for example by UpdateIPImageEventFilter.
 */
package com.prilanor.android.module.graphic.ip.image

import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.module.graphic.service.ConfigFailure
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UpdateIPImageEventMap(private val flow: Flow<Any>) : Flow<IPConfig> {

    override suspend fun collect(collector: FlowCollector<IPConfig>) {
        flow.collect {
            val config = (it as ConfigFailure).config
            collector.emit(config)
        }
    }
}
