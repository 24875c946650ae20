/*
 * Switches the fragment's bottom menu to its wonderful fragment, with no title update or menu
 * layout selection step.
 */
package com.prilanor.android.module.live_cut.ui

internal class PlaceSwitchAction(private val fragment: LiveCutFragmentNew2) : Function1<Boolean, Unit> {
    override fun invoke(needSelect: Boolean) {
        LiveCutFragmentNew2.callSwitchBottomMenu(fragment, fragment.wonderfulFragment)
    }
}
