/*
 * Returns a new SpannableString on each call without reading the stored view.
 */
package com.prilanor.android.text

import android.text.SpannableString

internal class ExpandSpanProvider(private val view: BehindExpandTextView)
    : () -> SpannableString {
    override fun invoke(): SpannableString {
        return SpannableString(null)
    }
}
