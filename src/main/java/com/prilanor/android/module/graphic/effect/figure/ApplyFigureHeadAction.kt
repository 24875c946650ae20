/*
 * Wraps the model's applyFigureHead call as a suspending one-argument function, so it can be
 * passed on as an action.
 */
package com.prilanor.android.module.graphic.effect.figure

import com.prilanor.android.module.graphic.effect.entity.FigureHead

internal class ApplyFigureHeadAction(
    private val model: FigureFusionViewModel
) : suspend (FigureHead) -> Unit {

    override suspend fun invoke(head: FigureHead) {
        model.applyFigureHead(head)
    }
}
