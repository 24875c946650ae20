/*
 * Foreground color span whose color reaches the paint only while colorEnabled is true. It starts
 * false, which leaves the paint's existing color in place.
 */
package com.prilanor.android.common.widget.text

import android.text.TextPaint
import android.text.style.ForegroundColorSpan

class ForegroundColorSpanUp(color: Int) : ForegroundColorSpan(color) {
    var colorEnabled: Boolean = false

    override fun updateDrawState(textPaint: TextPaint) {
        colorEnabled.let {
            if (it) {
                super.updateDrawState(textPaint)
            }
        }
    }

}
