/*
 * Ignores the Boolean and always switches the bottom menu to the fragment's videoFragment.
 */
package com.prilanor.android.module.live_cut.ui

internal class PlaceFragmentToggleHandler(private val fragment: LiveCutEditFragment) :
    (Boolean) -> Unit {
    override fun invoke(show: Boolean) {
        fragment.invokeSwitchBottomMenu(fragment.videoFragment)
    }
}
