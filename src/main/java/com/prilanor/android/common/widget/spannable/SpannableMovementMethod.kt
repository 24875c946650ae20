package com.prilanor.android.common.widget.spannable

import android.text.method.LinkMovementMethod

/**
 * Lets a TextView's clickable spans take clicks (TextView.enableSpannableText sets it); one shared
 * instance serves every TextView.
 */
class SpannableMovementMethod : LinkMovementMethod() {
    companion object {
        private val shared by lazy { SpannableMovementMethod() }

        fun getInstance(): SpannableMovementMethod = shared
    }
}
