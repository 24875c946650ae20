/*
 * Wraps an optional earlier start callback: runs it first, then locks touch on the preview
 * curtain.
 */
package com.prilanor.android.module.graphic.ui.activity

internal class BottomStateStartAction(private val oldStart: (() -> Unit)?, private val activity: AbsEditPreviewActivity): () -> Unit {
    override fun invoke() {
        oldStart?.invoke()
        activity.binding.previewCurtain.isTouchLocked = true
    }
}
