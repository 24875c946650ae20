/*
 * Applies each frame of a tab switch animation by moving the indicator and tab state by the
 * animated fraction, and once the scrolled share covers the whole distance it restyles the target
 * tab only once.
 */
package com.prilanor.android.pager.tabstrip

import android.animation.ValueAnimator
import kotlin.jvm.internal.Ref
import kotlin.math.ceil

class TabIndicatorUpdater(
    val fadeTitles: Boolean,
    val tabLayout: CommonTabLayout,
    val reverse: Boolean,
    val fromIndex: Int,
    val toIndex: Int,
    val distance: Int,
    val scrollDone: Ref.BooleanRef
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val animatedValue = valueAnimator.animatedValue as Float
        if (fadeTitles) tabLayout.updateIndicatorScroll(
            if (reverse) fromIndex else toIndex,
            if (reverse) animatedValue else 1 - animatedValue, distance
        )

        tabLayout.tabState.onPageScrolled(
            if (reverse) fromIndex else toIndex,
            if (reverse) animatedValue else 1 - animatedValue,
            distance
        )
        // With distance 300, a value of 0.997 gives ceil(299.1) = 300, so this fires just before
        // the end; the shared flag stops it from repeating.
        if (!scrollDone.element && ceil(distance * animatedValue)
                .toInt() == distance
        ) {
            scrollDone.element = true
            tabLayout.textUpdater.currentPosition = toIndex
            tabLayout.textUpdater.updateTabStyles(toIndex, false)
        }
    }
}
