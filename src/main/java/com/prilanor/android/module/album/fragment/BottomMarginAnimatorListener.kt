/*
 * Moves a selector view's bottom margin frame by frame from an integer ValueAnimator, for either
 * CommonAlbumFragment or SelectorFragment. The public constructors store a mode, so the update
 * callback knows which owner type to cast to and whose binding to relayout.
 */
package com.prilanor.android.module.album.fragment

import android.animation.ValueAnimator
import android.view.ViewGroup

class BottomMarginAnimatorListener private constructor (
    private val mode: Int,
    private val params: ViewGroup.MarginLayoutParams,
    private val baseMargin: Int,
    private val owner: Any
) : ValueAnimator.AnimatorUpdateListener {
    constructor(
        params: ViewGroup.MarginLayoutParams,
        baseMargin: Int,
        owner: CommonAlbumFragment
    ) : this(0, params, baseMargin, owner)

    constructor(
        params: ViewGroup.MarginLayoutParams,
        baseMargin: Int,
        owner: SelectorFragment
    ) : this(1, params, baseMargin, owner)

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                owner as CommonAlbumFragment
                // In Kotlin, as binds tighter than +, so the animated offset is added to the base:
                // base 16 and value -200 give -184.
                params.bottomMargin = baseMargin + animation.animatedValue as Int
                owner.binding.selector.layoutParams = params
            }
            else -> {
                owner as SelectorFragment
                params.bottomMargin = baseMargin + animation.animatedValue as Int
                owner.binding.selector.layoutParams = params
            }
        }
    }
}
