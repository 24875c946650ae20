/*
 * Switches the bottom menu back to the video fragment, then stores the current title text as the
 * theme name; when resetMenu is true it also posts menu index 0.
 */
package com.prilanor.android.module.live_cut.ui

class FontToggleListener(private val fragment: LiveCutEditFragment) : Function1<Boolean, Unit> {

    override fun invoke(resetMenu: Boolean) {
        fragment.switchBottomMenu(fragment.videoFragment)
        fragment.liveCutViewModel.updateTheme(name = fragment.themeLayout.getTitleText().toString())
        if (resetMenu) {
            fragment.postMenuIndex(0)
        }
    }

}
