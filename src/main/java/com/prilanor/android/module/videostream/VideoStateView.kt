/*
 * Image view that shows a spinning loading icon, shows a static play icon, or hides itself. Its
 * only state is the animator handle. showLoading returns early while an animation runs, and the
 * end listener clears the handle so a later call can start a new spin.
 */
package com.prilanor.android.module.videostream

import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import app.animation.RotationAnimator
import animation2.AnimatorHandle

class VideoStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private var animator: AnimatorHandle? = null

    private fun setVisible(isVisible: Boolean) {
        if ((visibility == VISIBLE) != isVisible) {
            visibility = if (isVisible) VISIBLE else GONE
        }
    }

    fun hide() {
        stopAnimation()
        setVisible(false)
    }

    fun stopAnimation() {
        animator?.run {
            cancel()
            // Hides the view only when an animator existed. showPlayIcon makes it visible again
            // right after this call.
            setVisible(false)
        }
    }

    fun showLoading() {
        if (animator?.isRunning == true) {
            return
        }
        setVisible(true)
        setImageResource(R.mipmap.icon_loading)
        animator = RotationAnimator(false, 1).apply {
            target(this@VideoStateView)
            values(floatArrayOf(0f, 360f))
            duration(1700)
            // A repeat count of -1 keeps the rotation going until it is cancelled.
            animator.repeatCount = -1
            animator.interpolator = LinearInterpolator()
            setEndListener {
                this@VideoStateView.animator = null
            }
            start()
        }
    }

    fun showPlayIcon() {
        stopAnimation()
        setVisible(true)
        setImageResource(R.mipmap.icon_play)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling on detach stops the endless rotation once the view leaves the window.
        animator?.cancel()
    }
}
