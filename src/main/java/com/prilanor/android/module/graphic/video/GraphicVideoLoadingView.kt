/*
 * Spins an image view while it shows its loading drawable: one lazily built animator turns it 360
 * degrees every 800 ms, linearly and endlessly. Attaching or becoming visible starts it only when
 * the current drawable equals loadingDrawable; detaching or any other visibility change cancels
 * it. Setting a drawable alone neither starts nor stops it.
 */
package com.prilanor.android.module.graphic.video

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import app.animation.RotationAnimator

internal class GraphicVideoLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    var staticDrawable: Drawable? = null
    var loadingDrawable: Drawable? = null

    private var animator: RotationAnimator? = null

    fun startAnimation() {
        // Built once and reused, so repeated calls don't stack animators.
        if (this.animator == null) {
            this.animator = RotationAnimator().apply {
                target = this@GraphicVideoLoadingView
                duration = 800
                setFloatValues(0f, 360f)
                interpolator = LinearInterpolator()
                repeatCount = ObjectAnimator.INFINITE
            }
        }
        // Returns early so a running spin is left untouched.
        if (this.animator!!.isRunning) return
        this.animator?.start()
    }

    fun stopAnimation() {
        this.animator?.cancel()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (drawable == loadingDrawable) {
            startAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // A visible state only spins while the loading drawable is shown, not the static one.
        if (visibility == View.VISIBLE && drawable == loadingDrawable)
            startAnimation()
        else stopAnimation()
    }

}
