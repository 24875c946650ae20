/*
 * Drives view changes from a float ValueAnimator. In the two menu modes it slides the tab-layout
 * delegate's menu up, grows the bottom margin of its tab layout and slides the controller down. In
 * the scroll mode it scrolls a CommonTabLayout horizontally. The cast each update performs depends
 * on mode, so each constructor fixes the target type and the mode together.
 */
package com.prilanor.android.module.live_cut.delegate

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import com.prilanor.android.pager.tabstrip.CommonTabLayout
import com.prilanor.android.view.common.ViewUtils

class MenuAnimatorListener : ValueAnimator.AnimatorUpdateListener {
    private val target: Any
    private val offsetY: Int
    private val extent: Int

    // 0: 菜单动画, 仅在允许时平移 mcv; 1: 菜单动画, 总是平移 mcv; 其他: 标签栏滚动
    private val mode: Int

    /**
     * mode must be 0 or 1 here, because any other value makes the update cast the target to
     * CommonTabLayout.
     */
    constructor(target: LiveCutTabLayoutDelegate, offsetY: Int, extent: Int, mode: Int) {
        this.mode = mode
        this.target = target
        this.offsetY = offsetY
        this.extent = extent
    }

    /**
     * Arguments come in a different order from the other constructor, and mode is always 2.
     */
    constructor(offsetY: Int, extent: Int, target: CommonTabLayout) {
        mode = 2
        this.offsetY = offsetY
        this.extent = extent
        this.target = target
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                val target = this.target as LiveCutTabLayoutDelegate
                val offsetY = this.offsetY
                val extent = this.extent
                val animatedValue = animation.animatedValue as Float
                // Example: offsetY 200 and an animated value of 0.5 move the menu up by 100 px;
                // extent 80 gives a bottom margin of 40.
                target.binding.layoutMenu.translationY = -offsetY * animatedValue
                val layoutParams = (target.binding.tlVideo.layoutParams as ConstraintLayout.LayoutParams).apply {
                    bottomMargin = (extent * animatedValue).toInt()
                }
                // Assigning the params back makes the view request a new layout with the changed
                // margin.
                target.binding.tlVideo.layoutParams = layoutParams
                // Only mode 0 makes the controller's shift depend on moveController; mode 1 always
                // moves it.
                if (target.moveController) {
                    target.binding.mcv.translationY = ViewUtils.dpToPx(50) * animatedValue
                }
            }
            1 -> {
                val target = this.target as LiveCutTabLayoutDelegate
                val offsetY = this.offsetY
                val extent = this.extent
                val animatedValue = animation.animatedValue as Float
                target.binding.layoutMenu.translationY = -offsetY * animatedValue
                val layoutParams = (target.binding.tlVideo.layoutParams as ConstraintLayout.LayoutParams).apply {
                    bottomMargin = (extent * animatedValue).toInt()
                }
                target.binding.tlVideo.layoutParams = layoutParams
                target.binding.mcv.translationY = ViewUtils.dpToPx(50) * animatedValue
            }
            else -> {
                val target = this.target as CommonTabLayout
                val animatedValue = animation.animatedValue as Float
                // Example: offsetY 100, extent 60 and a value of 0.5 scroll to x 130, truncated to
                // an int.
                target.scrollTo((offsetY + extent * animatedValue).toInt(), 0)
            }
        }
    }
}
