package com.prilanor.android.common.widget.text

import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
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

    /** The layout [source] takes in [view] at the view's text width, with the view's paint and spacing. */
    @JvmStatic
    fun createLayout(view: TextView, source: CharSequence, ellipsize: TextUtils.TruncateAt?): Layout {
        return build(view, source, view.paint, view.lineSpacingExtra.toInt(), ellipsize)
    }

    /** The layout of the view's own text drawn with [paint], [spacingAdd] pixels between lines. */
    @JvmStatic
    fun buildLayout(view: TextView, paint: TextPaint, spacingAdd: Int, ellipsize: TextUtils.TruncateAt?): Layout {
        return build(view, view.text, paint, spacingAdd, ellipsize)
    }

    private fun build(view: TextView, source: CharSequence, paint: TextPaint, spacingAdd: Int, ellipsize: TextUtils.TruncateAt?): Layout {
        val width = (view.width - view.compoundPaddingLeft - view.compoundPaddingRight).coerceAtLeast(0)
        return StaticLayout.Builder.obtain(source, 0, source.length, paint, width)
            .setLineSpacing(spacingAdd.toFloat(), 1f)
            .setMaxLines(if (view.maxLines > 0) view.maxLines else Int.MAX_VALUE)
            .setEllipsize(ellipsize)
            .build()
    }
}
