/*
 * Animator callback that finishes a tab swap: it hides the first layout, shows the second, and
 * stores the new menu index and container on the fragment.
 */
package com.prilanor.android.module.live_cut.ui

import android.animation.Animator
import android.view.View
import android.widget.LinearLayout
import kotlin.jvm.internal.Lambda

internal class ToggleNavigationSwitchTabs(
    @JvmField val `$mFirstTabLayout`: LinearLayout,
    @JvmField val `$mSecondTabLayout`: LinearLayout,
    @JvmField val lcfn: LiveCutFragmentNew2,
    @JvmField val `$type`: Int
) : Lambda<Unit>(1), (Animator) -> Unit {

    override fun invoke(animator: Animator) {
        // GONE rather than INVISIBLE, so the first layout stops taking space.
        `$mFirstTabLayout`.visibility = View.GONE
        `$mSecondTabLayout`.visibility = View.VISIBLE
        lcfn.currentMenuIndex = `$type`
        lcfn.menuContainer = `$mSecondTabLayout`
    }
}
