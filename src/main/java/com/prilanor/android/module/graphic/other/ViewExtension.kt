/*
 * Two 160 ms linear animations built with AnimatorBuilder. One fades a view's alpha, and the other
 * slides the view by its own measured height.
 */
package com.prilanor.android.module.graphic.other

import android.view.View
import android.view.animation.LinearInterpolator
import anim.AnimatorBuilder

fun View.transparent(
    show: Boolean,
    duration: Long? = null,
) {
    // Returns only when alpha is already at the target. A view that is part-way through a fade,
    // say at alpha 0.5, jumps back to the start value before animating.
    if (show && alpha == 1f || !show && alpha == 0f) return
    AnimatorBuilder().values(
        if (show) floatArrayOf(0f, 1f) else floatArrayOf(1f, 0f)
    ).duration(duration ?: 160).interpolator(LinearInterpolator()).onUpdate {
        alpha = it as Float
    }.onEnd {
        // The enabled state changes only when the fade finishes, so a faded-out view ends
        // disabled.
        isEnabled = show
    }.start().commit()
}

fun View.visibleVertical(
    show: Boolean,
    start: (() -> Unit)? = null,
    end: (() -> Unit)? = null,
) {
    AnimatorBuilder().values(
        floatArrayOf(0f, 1f)
    ).duration(160).interpolator(LinearInterpolator()).onUpdate {
        // At progress 0.5 with measured height 100, both directions give -50. Showing ends at
        // -100, and hiding ends at 0.
        translationY = -measuredHeight * if (show) (it as Float) else (1 - it as Float)
    }.onStart {
        start?.invoke()
    }.start().onEnd {
        end?.invoke()
        isClickable = false
    }.start().commit()
}
