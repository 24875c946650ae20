/*
 * Passes on only the configs whose type equals the view model's category type. The category is
 * read again at each emission, so a later category change applies.
 */
package com.prilanor.android.module.graphic.ip.image

import com.prilanor.android.module.entity.IPConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SpecialFilter(private val flow: Flow<IPConfig>, private val viewModel: IPImageListViewModel) : Flow<IPConfig> {

    override suspend fun collect(collector: FlowCollector<IPConfig>) {
        flow.collect {
            if (it.type == viewModel.category.type) {
                collector.emit(it)
            }
        }
    }
}
