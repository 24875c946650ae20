/*
 * Runs ExpandTextAction through postWhenMeasured, with foldAnim read when invoked.
 */
package com.prilanor.android.text

internal class ExpandButtonAction(private val view: BehindExpandTextView) : () -> Unit {

    override fun invoke() {
        view.postWhenMeasured(ExpandTextAction(view, view.foldAnim))
    }

}
