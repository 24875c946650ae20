/*
 * Adds two View extensions that animate through a TabFadeAnimator using a linear interpolator.
 * Each one sets the float range, duration and callbacks, then binds the listener and starts the
 * animator. transparent fades alpha between 0 and 1 and makes the view GONE after a fade-out.
 * visibleVertical moves the view along Y by its measured height and reports start and end through
 * optional callbacks.
 */
package com.prilanor.android.shanjian

import android.view.View
import android.view.animation.LinearInterpolator
import app.animation.TabFadeAnimator

//扩展View
//渐变显示或隐藏视图
fun View.transparent(show: Boolean, duration: Long? = null) {
    // Already at the target alpha (and shown, when showing), so no animation runs and visibility
    // is left as it is.
    if ((show && alpha == 1f && this.visibility == View.VISIBLE) || (!show && alpha == 0f))
        return
    // The view is made visible before the fade-in starts, so the rise from alpha 0 is actually
    // drawn.
    if (show && this.visibility != View.VISIBLE)
        this.visibility = View.VISIBLE
    TabFadeAnimator().apply {
        setFloatValues(
            floatArrayOf(
                if (show) 0F else 1F,
                if (show) 1F else 0F
            )
        )
        animator().interpolator = LinearInterpolator()
        setDuration(duration ?: 160)
        onUpdate { this@transparent.alpha = it as Float }
        // Only a fade-out ends in GONE, so a hidden view stops taking layout space.
        onEnd = { if (!show) this@transparent.visibility = View.GONE }
        bindListener()
        start()
    }
}
//向上垂直
fun View.visibleVertical(show: Boolean, start: (() -> Unit)? = null, end: (() -> Unit)? = null) {
    TabFadeAnimator().apply {
        setFloatValues(floatArrayOf(0F, 1F))
        animator().interpolator = LinearInterpolator()
        setDuration(160)
        onUpdate {
            // With measuredHeight 200, show=true moves translationY from 0 to -200, and show=false
            // moves it from -200 back to 0; a height of 0 means no movement.
            translationY = (if (show) it as Float else 1F - (it as Float)) * (-measuredHeight)
        }
        onStart = { start?.invoke() }
        bindListener()
        onEnd = {
            end?.invoke()
            isClickable = false
        }
        bindListener()
        start()
    }
}
