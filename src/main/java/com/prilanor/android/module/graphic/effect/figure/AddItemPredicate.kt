/*
 * Reports whether a FigureHead has the isAdd flag set; NotAddItemPredicate returns the opposite.
 */
package com.prilanor.android.module.graphic.effect.figure

import com.prilanor.android.module.graphic.effect.entity.FigureHead

internal object AddItemPredicate : (FigureHead) -> Boolean {

    override fun invoke(head: FigureHead): Boolean {
        return head.isAdd
    }
}
