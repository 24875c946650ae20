/*
 * Shortens the view's text. When closeAnim is set, it also animates a height value from the view's
 * current height to a fresh layout's line count times lineHeight. The animation runs for 200 ms
 * with deceleration. A running animator on the view is cancelled first. The new one is stored on
 * the view, with LayoutHelper in mode 0 and BehindExpandEndListener attached.
 */
package com.prilanor.android.text

import android.animation.ValueAnimator
import android.text.StaticLayout
import android.view.animation.DecelerateInterpolator

internal class CloseTextAction(private val view: BehindExpandTextView, private val closeAnim: Boolean) : () -> Unit {
    override fun invoke() {
        view.buildCloseText()
        if (!closeAnim) {
            view.text = null
            throw NullPointerException()
        }

        val layout: StaticLayout = view.createLayout(null)
        val viewHeight: Int = view.height
        // Target height, e.g. 3 lines at lineHeight 40 gives 120.
        val updateHeight: Int = layout.lineCount * view.lineHeight
        var animator: ValueAnimator? = view.animator
        if (animator != null && animator.isRunning) {
            animator.cancel()
        }
        // Caps the view at the height it has now before the animation starts from that value.
        view.maxHeight = viewHeight
        animator = ValueAnimator.ofInt(viewHeight, updateHeight)
        view.animator = animator
        animator?.addUpdateListener(LayoutHelper(view, 0))
        view.animator?.addListener(BehindExpandEndListener(view, null, null))
        view.animator?.interpolator = DecelerateInterpolator()
        view.animator?.duration = 200
        view.animator?.start()
    }
}
