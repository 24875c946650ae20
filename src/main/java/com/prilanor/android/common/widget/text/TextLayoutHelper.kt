package com.prilanor.android.common.widget.text

import android.widget.TextView

/**
 * Text layout values of the editors' text layers applied to a view.
 */
object TextLayoutHelper {
    /** Leading is the extra space between the lines of a multi-line text, in pixels. */
    @JvmStatic
    fun setLeading(view: TextView, leading: Int) {
        view.setLineSpacing(leading.toFloat(), 1f)
    }
}
