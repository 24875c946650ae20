/*
 * Turns text whose urlRegex matches carry a link label and address into clickable spans,
 * optionally preceded by an icon, or into plain text that keeps only the labels.
 */
package com.prilanor.android.common.common.helper

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.prilanor.android.common.common.R
import com.prilanor.android.common.extension.getColor
import com.prilanor.android.common.extension.getDrawable
import app.text.ColoredLinkSpan
import app.text.VerticalImageSpan

object UrlFormatParser {

    // 第 1 组为链接文字，第 2 组为链接地址
    private val urlRegex = "".toRegex()

    /**
     * 可识别的 URL，以默认样式显示
     */
    @JvmOverloads
    fun toClickableText(
        raw: String?,
        @DrawableRes
        urlImageResId: Int? = null,
        @ColorInt
        urlTextColor: Int = getColor(R.color.blue_0589fe),
    ): CharSequence {
        if (raw.isNullOrEmpty()) return ""
        // Builds the replacement for one match. A missing group becomes an empty string, and a
        // null drawable falls back to the link alone.
        val transform: MatchResult.() -> CharSequence = {
            val text = this.groupValues.getOrNull(1) ?: ""
            val href = this.groupValues.getOrNull(2) ?: ""
            val link = ColoredLinkSpan(text, href, urlTextColor)
            if (urlImageResId == null) {
                link.buildSpannable()
            } else {
                val image = getDrawable(urlImageResId)
                if (image == null) {
                    link.buildSpannable()
                } else {
                    val realText = SpannableStringBuilder()
                    // Bounds are set to the intrinsic size so the image span draws the icon at its
                    // natural size. The single placeholder character carries the image.
                    image.setBounds(0, 0, image.intrinsicWidth, image.intrinsicHeight)
                    val imageSpan = VerticalImageSpan(image)
                    val replace = SpannableString("_").apply {
                        setSpan(imageSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    realText.append(replace).append(" ").append(link.buildSpannable())
                }
            }
        }
        // With no match, the original string is returned as is, with no spans.
        val match = urlRegex.find(raw) ?: return raw
        var start = 0
        val end = raw.length
        val result = SpannableStringBuilder()
        var text = match
        // Each pass appends the gap before a match, then its spans, and moves start past the
        // match. For example, a match at indices 2..5 of a 10-character string appends 0..2, then
        // the spans, and sets start to 6. The tail 6..10 is then added below.
        while (true) {
            result.append(raw, start, text.range.first)
            result.append(text.transform())
            start = text.range.last + 1
            text = text.next() ?: break
            if (start >= end) break
        }
        if (start < end) {
            result.append(raw, start, end)
        }
        return result
    }

    fun toPlainText(raw: String?): String {
        if (raw.isNullOrEmpty()) return ""
        // Each match is replaced by its label alone, and the address is dropped.
        return urlRegex.replace(raw) { it.groupValues.getOrNull(1) ?: "" }
    }
}
