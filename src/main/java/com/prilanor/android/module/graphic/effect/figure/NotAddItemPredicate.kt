/*
 * Returns true for FigureHead entries whose isAdd flag is not set.
 */
package com.prilanor.android.module.graphic.effect.figure

import com.prilanor.android.module.graphic.effect.entity.FigureHead

internal object NotAddItemPredicate : (FigureHead) -> Boolean {

    override fun invoke(head: FigureHead): Boolean {
        return !head.isAdd
    }
}
