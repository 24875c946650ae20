package com.prilanor.android.text

import android.animation.ValueAnimator

/**
 * Height step of BehindExpandTextView's collapse (kind 0) and expand (kind 1) animations, written from
 * its callers CloseTextAction and ExpandTextAction: the animated value is the view's max height.
 */
internal class LayoutHelper(private val view: BehindExpandTextView, @Suppress("UNUSED_PARAMETER") kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.maxHeight = animation.animatedValue as Int
    }
}
