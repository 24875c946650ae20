/*
 * Forwards only the FigureHead carried by each FigureFusionState and drops states whose figureHead
 * is null, so downstream receives only non-null heads.
 */
package com.prilanor.android.module.graphic.effect.figure

import com.prilanor.android.module.graphic.effect.entity.FigureHead
import kotlinx.coroutines.flow.FlowCollector

class FigureHeadMapNotNullCollector(val collector: FlowCollector<FigureHead>) : FlowCollector<FigureFusionState> {
    override suspend fun emit(value: FigureFusionState) {
        value.figureHead?.run { collector.emit(this) }
    }
}
