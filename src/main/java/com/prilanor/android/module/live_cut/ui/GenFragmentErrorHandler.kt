/*
 * Resets the piece button to its idle label, unselected and enabled, whatever Throwable is passed,
 * even null.
 */
package com.prilanor.android.module.live_cut.ui

import com.noober.background.view.BLTextView

internal class GenFragmentErrorHandler(private val tvPiece: BLTextView) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        tvPiece.text = "生成片段"
        tvPiece.isSelected = false
        tvPiece.isEnabled = true
    }
}
