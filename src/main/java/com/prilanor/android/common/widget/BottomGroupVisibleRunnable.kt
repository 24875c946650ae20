package com.prilanor.android.common.widget

internal class BottomGroupVisibleRunnable(
    private val bottomGroupView: RemovableView.BottomGroupView
) : () -> Unit {
    override fun invoke() {
        // Zero is View.VISIBLE.
        this.bottomGroupView.visibility = 0
    }
}
