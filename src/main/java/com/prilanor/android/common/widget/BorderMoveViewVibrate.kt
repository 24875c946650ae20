/*
 * Vibrates through the border view's context with the fixed value 100, ignoring the integer
 * argument.
 */
package com.prilanor.android.common.widget

import app.util.AndroidKits

internal class BorderMoveViewVibrate(
    private val borderView: RemovableView.BorderView
) : (Int) -> Unit {
    override fun invoke(n: Int) {
        AndroidKits.vibrate(borderView.context, 100)
    }
}
