/*
 * Shows a state icon that spins without end while the view is attached, shown and still displaying
 * that icon. setStateDrawable sets the icon and starts the spin. Attach, detach and visibility
 * changes restart or cancel the spin through one RotationAnimator, which is created on first use
 * and then reused.
 */
package com.prilanor.android.module.live_cut.detail.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import app.animation.RotationAnimator
import com.prilanor.android.common.extension.getDrawable

class VideoStateView @JvmOverloads constructor(
	context: Context, attrs: AttributeSet?
) : AppCompatImageView(context, attrs) {
	
	var stateTag = -1
	
	private var placeholderDrawable: Drawable? = null
	private var stateDrawable: Drawable? = null
	private var spinAnimator: RotationAnimator? = null
	
	private var stateResId = -1
	
	fun setStateDrawable(@DrawableRes resId: Int) {
		// Reloads only when nothing is cached or the id changed, keeping the instance that the
		// drawable == stateDrawable checks compare against.
		if (stateDrawable == null || stateResId != resId) {
			stateDrawable = getDrawable(resId)
			stateResId = resId
		}
		setImageDrawable(stateDrawable)
		startSpin()
	}
	
	fun startSpin() {
		// Does nothing while hidden or detached; onAttachedToWindow and setVisibility call this
		// again later.
		if (!isShown || !isAttachedToWindow) return
		val animator = spinAnimator ?: RotationAnimator().apply {
			spinAnimator = this
			target(this@VideoStateView)
			duration(2000)
			values(floatArrayOf(0f, 360f))
			setInterpolator(LinearInterpolator())
			// 无限循环旋转
			animator.repeatCount = -1
		}
		// Returns if the animator is already running, so repeated calls don't start it again.
		if (animator.isRunning) return
		animator.start()
	}
	
	fun stopSpin() {
		spinAnimator?.cancel()
	}
	
	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		if (drawable == stateDrawable) {
			startSpin()
		}
	}
	
	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		stopSpin()
	}
	
	override fun setVisibility(visibility: Int) {
		super.setVisibility(visibility)
		if (visibility == VISIBLE) {
			if (drawable == stateDrawable) startSpin()
		} else {
			stopSpin()
		}
	}
}
