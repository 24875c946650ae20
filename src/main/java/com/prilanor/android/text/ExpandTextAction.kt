/*
 * Puts the full text from buildExpandText on the view before any animation starts. When expandAnim
 * is set, it animates from the current height to the full text's line count times lineHeight, over
 * 200 ms with deceleration. A running animator on the view is cancelled first. The new one is
 * registered with LayoutHelper in mode 1 and BehindExpandMaxHeightListener.
 */
package com.prilanor.android.text

import android.animation.ValueAnimator
import android.text.StaticLayout
import android.view.animation.DecelerateInterpolator

internal class ExpandTextAction(private val view: BehindExpandTextView, private val expandAnim: Boolean) : () -> Unit {

    override fun invoke() {
        val originText: CharSequence? = view.buildExpandText()
        view.text = originText
        if (!expandAnim) {
            throw NullPointerException()
        }

        val layout: StaticLayout = view.createLayout(originText)
        val viewHeight: Int = view.height
        // Target height for the full text, e.g. 8 lines at lineHeight 40 gives 320.
        val updateHeight: Int = layout.lineCount * view.lineHeight
        var animator: ValueAnimator? = view.animator
        if (animator != null && animator.isRunning) {
            animator.cancel()
        }
        // Caps the view at its current height, so the growth starts from the size it shows now.
        view.maxHeight = viewHeight
        animator = ValueAnimator.ofInt(viewHeight, updateHeight)
        view.animator = animator
        animator?.addUpdateListener(LayoutHelper(view, 1))
        view.animator?.addListener(BehindExpandMaxHeightListener(view))
        view.animator?.interpolator = DecelerateInterpolator()
        view.animator?.duration = 200
        view.animator?.start()
    }
}
