/*
 * Handles deselection of an edit view: it clears the shared selection, drops the fragment's usage
 * only when it matches the cancelled one, and posts menu index 0 for every listed usage.
 */
package com.prilanor.android.module.live_cut.ui

import android.view.View
import com.prilanor.android.module.ext.Usage

class OnEditViewCancelSelect(private val fragment: LiveCutEditFragment) : Function2<View, Usage, Unit> {

    override fun invoke(view: View, usage: Usage) {
        // Posts a null pair so that observers of the selection see no view selected.
        fragment.editViewModel.selection.postValue(null to null)
        // A different stored usage is kept, so a selection made under another usage survives this
        // cancel.
        if (fragment.usage == usage) {
            fragment.usage = null
        }
        when (usage) {
            Usage.CONTENT -> {
                // CONTENT and TITLE also return the bottom menu to the video fragment, but only
                // while it is open.
                if (fragment.bottomMenuOpen) {
                    fragment.switchBottomMenu(fragment.videoFragment)
                }
                fragment.postMenuIndex(0)
            }
            Usage.TITLE -> {
                if (fragment.bottomMenuOpen) {
                    fragment.switchBottomMenu(fragment.videoFragment)
                }
                fragment.postMenuIndex(0)
            }
            Usage.STICKER -> {
                fragment.postMenuIndex(0)
            }
            Usage.IMAGE -> {
                fragment.postMenuIndex(0)
            }
            else -> {}
        }
    }

}
