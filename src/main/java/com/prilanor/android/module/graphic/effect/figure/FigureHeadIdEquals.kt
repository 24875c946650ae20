/*
 * Matches two figure heads by id alone. Two items with the same id count as the same even if their
 * other fields differ.
 */
package com.prilanor.android.module.graphic.effect.figure

import com.prilanor.android.module.graphic.effect.entity.FigureHead

class FigureHeadIdEquals : (FigureHead, FigureHead) -> Boolean {

    override fun invoke(childItem: FigureHead, newItem: FigureHead): Boolean {
        return childItem.id == newItem.id
    }
}
