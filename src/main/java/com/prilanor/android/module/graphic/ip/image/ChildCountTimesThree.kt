/*
 * Returns three times the initial state's child count and ignores view type and position; for
 * example, 4 children give 12.
 */
package com.prilanor.android.module.graphic.ip.image

import androidx.recyclerview.widget.InitialState

internal object ChildCountTimesThree : (Int, Int, InitialState) -> Int {
    override fun invoke(
        viewType: Int,
        layoutPosition: Int,
        initialState: InitialState,
    ): Int {
        return 3 * initialState.childCount
    }
}
