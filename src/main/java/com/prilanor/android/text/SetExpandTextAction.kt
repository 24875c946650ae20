/*
 * Shows the full text when expand is true. Otherwise it shows the shortened text, and leaves the
 * current text unchanged when buildCloseText returns null.
 */
package com.prilanor.android.text

internal class SetExpandTextAction(private val expand: Boolean,  private val view: BehindExpandTextView) : () -> Unit {
    override fun invoke() {
        when {
            expand -> view.text = view.buildExpandText()
            else -> {
                view.buildCloseText()?.let { view.text = it }
            }
        }
    }
}
