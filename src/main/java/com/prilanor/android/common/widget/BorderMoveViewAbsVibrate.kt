/*
 * Vibrates through the border view's context with the fixed value 40, ignoring the integer
 * argument.
 */
package com.prilanor.android.common.widget

import app.util.AndroidKits

internal class BorderMoveViewAbsVibrate(
    private val borderView: RemovableView.BorderView
) : (Int) -> Unit {
    override fun invoke(n: Int) {
        AndroidKits.vibrate(borderView.context, 40)
    }
}
