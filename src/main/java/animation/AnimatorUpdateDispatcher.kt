/*
 * Routes ValueAnimator update ticks to one of three behaviours, chosen by which secondary
 * constructor built the listener. Each constructor stores a kind code, a target and an animator,
 * and onAnimationUpdate casts the target and animator back according to that code.
 */
package animation

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.graphic.ui.widget.SwitchEditMode
import com.prilanor.android.module.graphic.widget.edit.LoadingSpinnerDrawable
import kotlin.jvm.internal.Ref

class AnimatorUpdateDispatcher private constructor(
    private val kind: Int,
    private val target: Any?,
    private val animator: Any
) : ValueAnimator.AnimatorUpdateListener {
    constructor(target: ValueCallback<ObjectAnimator>?, animator: ObjectAnimator) : this(
        0,
        target,
        animator
    )

    constructor(target: Ref.BooleanRef, animator: SwitchEditMode) : this(1, target, animator)

    constructor(target: LoadingSpinnerDrawable, animator: ValueAnimator) : this(
        2,
        target,
        animator
    )

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            // Kind 0 passes the stored animator to the callback, not the animation that is
            // ticking, and skips the call when the callback is null.
            0 -> (target as ValueCallback<ObjectAnimator>?)?.onComplete(animator as ObjectAnimator)
            1 -> (target as Ref.BooleanRef).run {
                with (animator as SwitchEditMode) {
                    // The element flag makes the text colours update once. The first tick at
                    // fraction 0.6 or later sets it to true, so later ticks skip this block.
                    if (!element && animation.animatedFraction >= 0.6f) {
                        element = true
                        updateTextColors()
                    }
                    // The animation must produce Float values, because each tick moves the thumb
                    // by the current animated value.
                    thumbView.translationX = animation.animatedValue as Float
                }
            }
            else -> (target as LoadingSpinnerDrawable).run {
                // The angle is read from the stored animator, which must produce Int values.
                // invalidateSelf then asks for a redraw at the new angle.
                startAngle = (animator as ValueAnimator).animatedValue as Int
                invalidateSelf()
            }
        }
    }
}
