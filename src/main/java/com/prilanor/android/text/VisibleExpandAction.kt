/*
 * Shows the shortened text when buildCloseText returns one, and otherwise leaves the text as it
 * is.
 */
package com.prilanor.android.text

internal class VisibleExpandAction(private val view: BehindExpandTextView) : () -> Unit {
    override fun invoke() {
        view.buildCloseText()?.let { view.text = it }
    }
}
