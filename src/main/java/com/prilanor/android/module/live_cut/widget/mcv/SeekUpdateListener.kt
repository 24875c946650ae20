/*
 * Steps animateTo: each frame maps the animator's 0 to 1 value to the start plus that fraction of
 * the total change, then seeks there unforced and unlimited.
 */
package com.prilanor.android.module.live_cut.widget.mcv

import android.animation.ValueAnimator

class SeekUpdateListener(
    private val startTs: Long,
    private val duration: Long,
    private val view: MediaControllerView,
    private val dispatchTime: Boolean,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val ratio = animation.animatedValue as Float
        val offset = (duration * ratio).toLong()
        val ts = startTs + offset
        view.seekTo(ts, false, false, dispatchTime)
    }

}
