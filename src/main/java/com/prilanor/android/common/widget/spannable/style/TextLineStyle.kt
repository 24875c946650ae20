package com.prilanor.android.common.widget.spannable.style

/**
 * 文字线段样式
 *
 * @property NONE 无
 * @property STRIKETHRU 中划线
 * @property UNDERLINE 下划线
 * @property BOTH 中划线与下划线
 */
enum class TextLineStyle {
    /**
     * No line.
     */
    NONE,
    /**
     * Underline only.
     */
    UNDERLINE,
    /**
     * Strikethrough only.
     */
    STRIKETHRU,
    /**
     * Both lines.
     */
    BOTH
}
