/*
 * Builds an image span from a drawable resource with the chosen alignment and puts it on a
 * SpanItem's pending span list. It then runs the optional initializer on the same item.
 */
package com.prilanor.android.common.widget.spannable

import android.text.style.DynamicDrawableSpan.ALIGN_BASELINE
import android.text.style.DynamicDrawableSpan.ALIGN_BOTTOM
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat
import com.prilanor.android.common.widget.spannable.style.ImageAlign
import app.text.VerticalImageSpan

/**
 * 按对齐方式向[SpanItem]添加图片，再执行[initializer]
 */
private class AlignedImageSpanAdder(
    private val drawableRes: Int,
    private val alignment: ImageAlign,
    private val initializer: (SpanItem.() -> Unit)?
) :
    (SpanItem) -> Unit {

    override fun invoke(span: SpanItem) {
        val drawable = ContextCompat.getDrawable(span.context, drawableRes)
        // If the drawable can't be loaded, nothing is added and the initializer is not run.
        if (drawable != null) {
            // Bounds are set to the intrinsic size because ImageSpan measures itself from the
            // drawable's bounds.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            when (alignment) {
                ImageAlign.CENTER -> span.spans.add(VerticalImageSpan(drawable))
                ImageAlign.BOTTOM -> span.spans.add(ImageSpan(drawable, ALIGN_BOTTOM))
                ImageAlign.BASELINE -> span.spans.add(ImageSpan(drawable, ALIGN_BASELINE))
            }
            initializer?.invoke(span)
        }
    }
}
