/*
 * Runs when a tip's fade-in ends: after another 1000 ms it fades the tip out while sliding it 12
 * dp upward, and ExitAnimationListener then puts it back in place. The 1000 ms fade-in, 1000 ms
 * pause and 1000 ms fade-out together fill the 3000 ms interval between tips in
 * LoadingWithTipsDialog.
 */
package com.prilanor.android.module.graphic.ui.dialog

import android.animation.Animator
import android.view.animation.DecelerateInterpolator
import app.animation.RotationAnimator
import com.prilanor.android.view.common.ViewUtils as DensityUtils

internal class EnterAnimationListener(val dialog: LoadingWithTipsDialog) : (Animator) -> Unit {
    override fun invoke(animator: Animator) {
        // Schedules nothing once the dialog no longer has a content view.
        if (dialog.contentView != null) {
            dialog.component.postDelay(Runnable { startExitAnimation(dialog) }, 1000)
        }
    }

    companion object {
        fun startExitAnimation(dialog: LoadingWithTipsDialog) {
            RotationAnimator(false, 1).apply {
                target(dialog.binding.tvTip)
                duration(1000)
                interpolator(DecelerateInterpolator())
                alpha(1f, 0f)
                translationY(0f, DensityUtils.dpToPx(-12).toFloat())
                onEnd(ExitAnimationListener(dialog))
            }.start()
        }
    }
}
