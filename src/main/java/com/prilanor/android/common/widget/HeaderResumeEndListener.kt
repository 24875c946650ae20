/*
 * When called with an animator, clears the layout's resumeAnimator, so a later touch-down finds
 * nothing to cancel.
 */
package com.prilanor.android.common.widget

import android.animation.Animator

internal class HeaderResumeEndListener(private val layout: DragCoordinatorLayout) : (Animator) -> Unit {

    override fun invoke(animator: Animator) {
        layout.resumeAnimator = null
    }
}
