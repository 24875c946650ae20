/*
 * Sends ValueAnimator frames to one of five kinds of target through a single listener type. Each
 * public constructor pairs a receiver type with a fixed code. onAnimationUpdate switches on that
 * code, casts the receiver back and applies the animated value to it.
 */
package app.pager

import android.animation.ValueAnimator
import com.prilanor.android.module.graphic.widget.layer.subsuribe.VerticalLayersControlView
import com.prilanor.android.module.publish.PublishActivity
import com.prilanor.android.view.core.material.BottomSheetBehavior

/**
 * The constructor is private, so a code can only be stored with the receiver type that its branch
 * casts to.
 */
class AnimatorUpdateDispatcher private constructor(private val receiver: Any, private val delegate: Int) : ValueAnimator.AnimatorUpdateListener {

    constructor(receiver: PublishActivity) : this(receiver, 3)

    constructor(receiver: BottomSheetBehavior<*>) : this(receiver, 4)

    constructor(receiver: OverlayPage) : this(receiver, 0)

    constructor(receiver: (ValueAnimator) -> Unit) : this(receiver, 1)

    constructor(receiver: VerticalLayersControlView) : this(receiver, 2)

    @Suppress("UNCHECKED_CAST")
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (delegate) {
            // The animator must produce Int values here, because animatedValue is cast to Int for
            // the background alpha.
            0 -> {
                (receiver as OverlayPage).background.alpha = animator.animatedValue as Int
            }
            1 -> {
                (receiver as (ValueAnimator) -> Unit).invoke(animator)
            }
            2 -> {
                (receiver as VerticalLayersControlView).run {
                    // One float drives scale and alpha of both views, so 0.5 shows them at half
                    // size and half opacity.
                    binding.layersContainer.scaleY = animator.animatedValue as Float
                    binding.layersContainer.scaleX = animator.animatedValue as Float
                    binding.layersContainer.alpha = animator.animatedValue as Float
                    binding.tvStateVisible.scaleY = animator.animatedValue as Float
                    binding.tvStateVisible.scaleX = animator.animatedValue as Float
                    binding.tvStateVisible.alpha = animator.animatedValue as Float
                }
            }
            3 -> {
                (receiver as PublishActivity).run {
                    val v = animator.animatedValue as Float
                    // The value is multiplied by -50, so 1 moves the layer 50 pixels left and 0
                    // puts it back.
                    binding.agreementLayer.translationX = v * -50
                }
            }
            else -> {
                BottomSheetBehavior.handleAnimatorUpdate(receiver as BottomSheetBehavior<*>, animator)
            }
        }
    }
}
