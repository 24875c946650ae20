/*
 * Runnable that advances a loading dialog's tip display: kind 0 runs the enter animation, kind 1
 * swaps the tip for a random different one and fades it in, and any other kind shows the cancel
 * icon.
 */
package com.prilanor.android.module.graphic.ui.dialog

import android.view.animation.AccelerateInterpolator
import androidx.core.view.isVisible
import app.animation.RotationAnimator
import density.DensityUtils

class LoadingTipsTask(val dialog: LoadingWithTipsDialog, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> EnterAnimation.startEnterAnimation(dialog)
            1 -> animForTvTip(dialog)
            else -> dialog.binding.ivCancel.isVisible = true
        }
    }

    //循环文言
    private fun animForTvTip(dialog: LoadingWithTipsDialog) {
        // The index runs from 0 to size−2, one slot per tip left after the current text is
        // filtered out; with four tips it picks 0 to 2.
        val index = (0 until dialog.tips.size - 1).random()
        val others = dialog.tips.filter { it != dialog.currentText }
        dialog.currentText = others[index]
        dialog.binding.tvTip.text = dialog.currentText
        RotationAnimator().apply {
            target(dialog.binding.tvTip)
            duration(1000)
            interpolator = AccelerateInterpolator()
            // The text fades from transparent to opaque while sliding up 12dp over one second.
            floatValues(0f, 1f).properties("alpha")
            floatValues(DensityUtils.dp2pxF(12), 0f).properties("translationY")
            animListener = EnterAnimation(dialog)
            build()
        }.start()
    }
}
