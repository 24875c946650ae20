/*
 * Per-frame listener that moves two tab layouts together. Each layout's alpha and translationX go
 * linearly from the initial value to the initial value plus the difference as the animator's
 * fraction goes from 0 to 1.
 */
package com.prilanor.android.module.graphic.ui.activity

import android.animation.ValueAnimator
import android.widget.FrameLayout
import android.widget.HorizontalScrollView

internal class TabAnimationUpdateListener(
    private val firstTabLayout: HorizontalScrollView,
    private val initFirstAlpha: Float,
    private val diffFirstAlpha: Float,
    private val initFirstX: Float,
    private val diffFirstX: Float,
    private val secondTabLayout: FrameLayout,
    private val initSecondAlpha: Float,
    private val diffSecondAlpha: Float,
    private val initSecondX: Float,
    private val diffSecondX: Float
) : (ValueAnimator) -> Unit {
    override fun invoke(animator: ValueAnimator) {
        val animatedFraction = animator.animatedFraction
        // With initFirstAlpha 1 and diffFirstAlpha -1, a fraction of 0.25 gives an alpha of 0.75.
        // At a fraction of 1, every property reaches its initial value plus its difference.
        firstTabLayout.alpha = initFirstAlpha + diffFirstAlpha * animatedFraction
        firstTabLayout.translationX = initFirstX + diffFirstX * animatedFraction
        secondTabLayout.alpha = initSecondAlpha + diffSecondAlpha * animatedFraction
        secondTabLayout.translationX = initSecondX + diffSecondX * animatedFraction
    }
}
