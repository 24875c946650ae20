/*
 * A function object that sets the header's layout height to originalHeight plus the given value,
 * and does nothing when there is no header.
 */
package com.prilanor.android.common.widget

internal class HeaderHeightUpdater(private val layout: DragCoordinatorLayout) : (Int) -> Unit {

    override fun invoke(value: Int) {
        val header = layout.headerView ?: return
        val layoutParams = header.layoutParams
        layoutParams.height = layout.originalHeight + value
        header.layoutParams = layoutParams
    }
}
