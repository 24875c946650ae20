/*
 * Per-frame update for a two-tab swap animation: on each frame, both tab layouts move their alpha
 * and translationX in a straight line from a start value by a fixed delta, scaled by the
 * animator's current fraction.
 */
package com.prilanor.android.module.live_cut.ui

import android.animation.ValueAnimator
import android.widget.LinearLayout

internal class NavigationToggleAnimatorUpdate(
    private val firstTabLayout: LinearLayout,
    private val initFirstAlpha: Float,
    private val diffFirstAlpha: Float,
    private val initFirstX: Float,
    private val diffFirstX: Float,
    private val secondTabLayout: LinearLayout,
    private val initSecondAlpha: Float,
    private val diffSecondAlpha: Float,
    private val initSecondX: Float,
    private val diffSecondX: Float
) : (ValueAnimator) -> Unit {
    override fun invoke(animation: ValueAnimator) {
        // For example, with initFirstAlpha 1, diffFirstAlpha -1 and a fraction of 0.25, the first
        // tab's alpha becomes 0.75.
        val fraction = animation.animatedFraction
        // 第一个tab
        // 透明度渐变，x坐标偏移渐变
        firstTabLayout.alpha = (initFirstAlpha + fraction * diffFirstAlpha)
        // A diff of 0 keeps the start offset for the whole animation.
        firstTabLayout.translationX = initFirstX + fraction * diffFirstX

        // 第二个tab
        // 透明度渐变，x坐标偏移渐变
        secondTabLayout.alpha = (initSecondAlpha + fraction * diffSecondAlpha)
        secondTabLayout.translationX = initSecondX + fraction * diffSecondX
    }
}
