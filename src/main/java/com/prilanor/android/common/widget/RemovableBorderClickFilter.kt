package com.prilanor.android.common.widget

import android.view.View

internal class RemovableBorderClickFilter(
    private val removableView: RemovableView,
    private val x: Float,
    private val y: Float
) : (View) -> Boolean {
    override fun invoke(view: View): Boolean {
        // The hit test runs for every view, before the layout params are checked.
        val hit = removableView.hitTestView(view, x, y)
        // Children without these layout params, or with removal disabled, never match.
        val params = view.layoutParams as? RemovableView.RLayoutParams
        // Both removal enabled and a hit at the given point are required for a match.
        return params?.isRemovableEnable == true && hit
    }
}
