package com.prilanor.android.common.extension.view

import android.text.InputFilter
import android.text.Spanned

class SubstringRemovalFilter(private val substring: String) : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence {
        // Only input that contains the substring is rewritten; other input passes through unchanged.
        return if (source.contains(substring)) {
            source.toString().replace(substring, "")
        } else {
            source
        }
    }
}
