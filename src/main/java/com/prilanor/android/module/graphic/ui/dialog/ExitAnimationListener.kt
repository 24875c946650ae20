/*
 * Restores the tip's vertical offset after the exit animation so the next fade-in starts from its
 * resting position.
 */
package com.prilanor.android.module.graphic.ui.dialog

import android.animation.Animator

internal class ExitAnimationListener(private val dialog: LoadingWithTipsDialog) : (Animator) -> Unit {
    override fun invoke(animator: Animator) {
        dialog.binding.tvTip.translationY = 0f
    }
}
