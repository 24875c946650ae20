/*
 * Picks which image span AlignedImageSpanAdder creates for a drawable.
 */
package com.prilanor.android.common.widget.spannable.style

/**
 * 元素对齐方式
 *
 */
enum class ImageAlign {
    CENTER,
    BOTTOM,
    BASELINE,
}
