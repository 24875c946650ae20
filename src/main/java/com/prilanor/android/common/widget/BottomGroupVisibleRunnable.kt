/*
 * Shows the given bottom group view by setting its visibility to VISIBLE each time it is invoked.
 */
package com.prilanor.android.common.widget

import android.view.View

internal class BottomGroupVisibleRunnable(
    private val bottomGroupView: RemovableView.BottomGroupView
) : () -> Unit {
    override fun invoke() {
        this.bottomGroupView.visibility = View.VISIBLE
    }
}
