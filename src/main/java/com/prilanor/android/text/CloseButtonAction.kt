/*
 * Runs CloseTextAction through postWhenMeasured, with foldAnim read when invoked.
 */
package com.prilanor.android.text

internal class CloseButtonAction(private val view: BehindExpandTextView) : () -> Unit {
    override fun invoke() {
        view.postWhenMeasured(CloseTextAction(view, view.foldAnim))
    }
}
