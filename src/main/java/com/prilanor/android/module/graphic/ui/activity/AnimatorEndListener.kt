/*
 * Animator callback that ignores its animator and runs the optional end action, if set.
 */
package com.prilanor.android.module.graphic.ui.activity

import android.animation.Animator

internal class AnimatorEndListener(private val end: (() -> kotlin.Unit)?) :
    (Animator) -> kotlin.Unit {
    override fun invoke(animator: Animator) {
        end?.invoke()
    }
}
