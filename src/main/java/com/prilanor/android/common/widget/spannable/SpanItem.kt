/*
 * Collects text styling as nullable properties and turns it into spans when build is called. build
 * appends text and converts each set property into a span on the pending spans list. It adds a
 * line-padding span when either padding is nonzero, then attaches every pending span and empties
 * the list. Spans placed on the list beforehand, such as an image span, are attached in the same
 * step.
 */
package com.prilanor.android.common.widget.spannable

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.Dimension
import androidx.core.content.ContextCompat
import com.prilanor.android.common.widget.spannable.style.FontStyle
import app.text.PaddedLineHeightSpan
import com.prilanor.android.view.common.ViewUtils

class SpanItem constructor(val context: Context) : SpannableStringBuilder() {

    @ColorRes
    var colorRes: Int? = null

    @ColorInt
    var colorInt: Int? = null

    @Dimension(unit = Dimension.DP)
    var textSize: Float? = null
    var fontStyle: FontStyle? = null
    var click: ((v: View) -> Unit)? = null

    @Dimension(unit = Dimension.DP)
    var topPadding: Float? = null

    @Dimension(unit = Dimension.DP)
    var bottomPadding: Float? = null
    var text: CharSequence = ""
    var spans = arrayListOf<Any>()

    fun build(): SpanItem {
        if (text.isNotEmpty()) {
            append(text)
            // colorRes wins over colorInt when both are set.
            if (colorRes != null) {
                spans.add(ForegroundColorSpan(ContextCompat.getColor(context, colorRes!!)))
            } else if (colorInt != null) {
                spans.add(ForegroundColorSpan(colorInt!!))
            }
            if (textSize != null) {
                spans.add(AbsoluteSizeSpan(ViewUtils.dpToPx(context, textSize!!)))
            }
            if (fontStyle != null) {
                spans.add(StyleSpan(fontStyle!!.style))
            }
            if (click != null) {
                spans.add(ClickSpan(click!!))
            }
            addPadding()
        } else {
            addPadding()
        }

        // Each span covers the builder from 0 to its current length, so it also covers anything
        // appended before this build call.
        for (span in spans) {
            this.setSpan(span, 0, super.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // Clearing lets a later build start with an empty pending list.
        spans.clear()
        return this
    }

    private fun addPadding() {
        // Null paddings are written back as 0; when both are 0, no padding span is added.
        topPadding = topPadding ?: 0f
        bottomPadding = bottomPadding ?: 0f
        if (topPadding != 0f || bottomPadding != 0f) {
            spans.add(
                PaddedLineHeightSpan(
                    ViewUtils.dpToPx(context, topPadding!!),
                    ViewUtils.dpToPx(context, bottomPadding!!)
                )
            )
        }
    }
}
