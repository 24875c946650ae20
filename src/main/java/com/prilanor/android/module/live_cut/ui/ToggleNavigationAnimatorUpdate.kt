/*
 * Animator update listener that moves the alpha and horizontal offset of two tab layouts from
 * captured start values by captured deltas, frame by frame.
 */
package com.prilanor.android.module.live_cut.ui

import android.animation.ValueAnimator
import android.widget.LinearLayout
import kotlin.jvm.internal.Lambda

internal class ToggleNavigationAnimatorUpdate(
    @JvmField val `$mFirstTabLayout`: LinearLayout,
    @JvmField val `$initFirstAlpha`: Float,
    @JvmField val `$diffFirstAlpha`: Float,
    @JvmField val `$initFirstX`: Float,
    @JvmField val `$diffFirstX`: Float,
    @JvmField val `$mSecondTabLayout`: LinearLayout,
    @JvmField val `$initSecondAlpha`: Float,
    @JvmField val `$diffSecondAlpha`: Float,
    @JvmField val `$initSecondX`: Float,
    @JvmField val `$diffSecondX`: Float
) : Lambda<Unit>(1), (ValueAnimator) -> Unit {

    override fun invoke(animator: ValueAnimator) {
        // animatedFraction already has the interpolator applied; at 0.5 with start alpha 1 and
        // diff -1, alpha becomes 0.5, and at 1 each property equals start plus diff.
        val fraction = animator.animatedFraction
        `$mFirstTabLayout`.alpha = `$initFirstAlpha` + `$diffFirstAlpha` * fraction
        `$mFirstTabLayout`.translationX = `$initFirstX` + `$diffFirstX` * fraction
        `$mSecondTabLayout`.alpha = `$initSecondAlpha` + `$diffSecondAlpha` * fraction
        `$mSecondTabLayout`.translationX = `$initSecondX` + `$diffSecondX` * fraction
    }
}
