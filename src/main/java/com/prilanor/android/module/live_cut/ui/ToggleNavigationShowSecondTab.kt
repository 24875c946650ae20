/*
 * Animator callback that makes the second tab layout visible, changing only visibility and leaving
 * its alpha and translation as they are.
 */
package com.prilanor.android.module.live_cut.ui

import android.animation.Animator
import android.view.View
import android.widget.LinearLayout
import kotlin.jvm.internal.Lambda

internal class ToggleNavigationShowSecondTab(
    @JvmField val `$mSecondTabLayout`: LinearLayout
) : Lambda<Unit>(1), (Animator) -> Unit {

    override fun invoke(animator: Animator) {
        `$mSecondTabLayout`.visibility = View.VISIBLE
    }
}
