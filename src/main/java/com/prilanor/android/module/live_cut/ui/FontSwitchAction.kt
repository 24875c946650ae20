/*
 * Switches the bottom menu to the fragment's wonderful fragment and then stores the theme layout's
 * title text in the live cut view model.
 */
package com.prilanor.android.module.live_cut.ui

internal class FontSwitchAction(private val fragment: LiveCutFragmentNew2) : Function1<Boolean, Unit> {
    override fun invoke(needSelect: Boolean) {
        LiveCutFragmentNew2.callSwitchBottomMenu(fragment, fragment.wonderfulFragment)
        fragment.liveCutViewModel.updateTitle(content = fragment.themeLayout.titleText.toString())
        // The menu layout at index 0 is selected only when needSelect is true.
        if (needSelect) {
            fragment.switchMenuLayout(0)
        }
    }
}
