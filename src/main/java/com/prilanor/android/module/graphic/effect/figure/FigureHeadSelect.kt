/*
 * Marks the given FigureHead as selected in an item Selection by delegating to the select
 * extension.
 */
package com.prilanor.android.module.graphic.effect.figure

import com.prilanor.android.module.graphic.effect.entity.FigureHead
import com.prilanor.android.view.recycler.itemselect.Selection
import com.prilanor.android.view.recycler.itemselect.select

internal fun selectFigureHead(
    itemSelection: Selection,
    data: FigureHead
) {
    itemSelection.select(data)
}
