/*
 * Rotates the tab icon on every animation frame, setting its angle to the animator's current Float
 * value plus a fixed offset in degrees.
 */
package com.prilanor.android.module.graphic.ui.material

import android.animation.ValueAnimator
import com.prilanor.android.module.graphic.databinding.ItemAlbumTabsBinding

class ImageRotateListener(
private val binding: ItemAlbumTabsBinding,
private val offset: Float
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        binding.imgBucket.rotation = animator.animatedValue as Float + offset
    }
}
