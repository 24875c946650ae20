package com.prilanor.android.common.widget.spannable.style

import android.graphics.Typeface

/** A span text's weight; [style] is the Typeface style a StyleSpan takes. */
enum class FontStyle(val style: Int) {
    NORMAL(Typeface.NORMAL),
    BOLD(Typeface.BOLD),
    ITALIC(Typeface.ITALIC),
    BOLD_ITALIC(Typeface.BOLD_ITALIC)
}
