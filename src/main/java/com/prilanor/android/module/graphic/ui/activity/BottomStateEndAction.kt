/*
 * Wraps an optional earlier end callback: runs it first, then unlocks touch on the preview
 * curtain.
 */
package com.prilanor.android.module.graphic.ui.activity

internal class BottomStateEndAction(private val oldEnd: (() -> Unit)?, private val activity: AbsEditPreviewActivity): () -> Unit {
    override fun invoke() {
        oldEnd?.invoke()
        activity.binding.previewCurtain.isTouchLocked = false
    }
}
