/*
 * When invoked, switches the fragment's bottom menu back to its videoFragment.
 */
package com.prilanor.android.module.live_cut.ui

internal class ThemeFragmentMenuSwitcher(private val fragment: LiveCutEditFragment) :
    () -> Unit {
    override fun invoke(): Unit = fragment.switchBottomMenu(fragment.videoFragment)
}
