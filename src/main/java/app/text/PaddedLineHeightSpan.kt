/*
 * Adds extra pixels above a span's first line and below its last line by changing the font metrics
 * passed to chooseHeight, one line at a time; firstLine carries state between consecutive calls.
 */
package app.text

import android.graphics.Paint
import android.text.Spanned
import android.text.style.LineHeightSpan

/**
 * [PaddedLineHeightSpan] 用于设置文本的上下行距
 * @param topPadding 顶部增加的行距，单位是像素(px)
 * @param bottomPadding Span 末行底部增加的行距，单位是像素(px)
 * */
class PaddedLineHeightSpan(
    val topPadding: Int,
    val bottomPadding: Int,
) : LineHeightSpan {
    var firstLine = true

    override fun chooseHeight(
        text: CharSequence?,
        start: Int,
        end: Int,
        spanstartv: Int,
        lineHeight: Int,
        fm: Paint.FontMetricsInt?
    ) {
        if (fm != null) {
            val spanned = text as Spanned
            spanned.getSpanStart(this)
            val spanEnd = spanned.getSpanEnd(this)
            // Equal values mark the span's first line: top and ascent move up by topPadding.
            if (spanstartv == lineHeight) {
                fm.top -= topPadding
                fm.ascent -= topPadding
                firstLine = true
            } else if (firstLine && spanned[start - 1] != '\n') {
                // 前一个字符不是换行符，即该行不是段落首行
                fm.top += topPadding
                fm.ascent += topPadding
                firstLine = false
            } else {
                firstLine = false
            }

            // Example: with spanEnd 10, a line ending at 10 or at 11 gets bottomPadding added to
            // its descent and bottom.
            if (end == spanEnd || end - 1 == spanEnd) {
                fm.descent += bottomPadding
                fm.bottom += bottomPadding
            }
        }
    }
}
