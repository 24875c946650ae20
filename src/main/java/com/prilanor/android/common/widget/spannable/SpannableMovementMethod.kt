package com.prilanor.android.common.widget.spannable

import android.text.method.LinkMovementMethod

/**
 * Lets a TextView's clickable spans take clicks (TextView.enableSpannableText sets it); one shared
 * instance serves every TextView.
 */
class SpannableMovementMethod : LinkMovementMethod() {
    companion object {
        /** The shared instance; `text.UltraTextView` sets it on first use (it named this class `ClickSpan`). */
        @JvmField
        var instance: SpannableMovementMethod? = null

        fun getInstance(): SpannableMovementMethod = instance ?: SpannableMovementMethod().also { instance = it }
    }
}
