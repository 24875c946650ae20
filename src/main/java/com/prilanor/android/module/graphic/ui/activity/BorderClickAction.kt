/*
 * Click callback that ignores the clicked view and calls the activity's border handler.
 */
package com.prilanor.android.module.graphic.ui.activity

import android.view.View

private class BorderClickAction(
    private val activity: AbsEditPreviewActivity
): (View) -> Unit {
    override fun invoke(view: View) {
        activity.onBorderClickListener()
    }
}
