/*
 * Exposes FigureHead.id, which may be null, as a reusable selector function.
 */
package com.prilanor.android.module.graphic.effect.figure

import com.prilanor.android.module.graphic.effect.entity.FigureHead

internal object IdSelector : (FigureHead) -> String? {

    override fun invoke(head: FigureHead): String? {
        return head.id
    }
}
