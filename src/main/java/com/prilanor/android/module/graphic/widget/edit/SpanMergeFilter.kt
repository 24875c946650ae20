/*
 * A predicate that is true when a style span starts exactly at offset flows in the editor's text,
 * and false for null text.
 */
package com.prilanor.android.module.graphic.widget.edit

import android.text.style.CharacterStyle

private class SpanMergeFilter(private val richEditText: RichEditText, private val flows: Int) : Function1<CharacterStyle, Boolean> {
    override fun invoke(mergeSpan: CharacterStyle): Boolean {
        return richEditText.text?.let {
            it.getSpanStart(mergeSpan) == flows
        } ?: false
    }
}
