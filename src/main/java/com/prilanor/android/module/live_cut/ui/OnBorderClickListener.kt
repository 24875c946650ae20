/*
 * On a border click, switches to the font menu, after setting a fixed default title, but only for
 * TITLE usage and only if the font menu is not already current.
 */
package com.prilanor.android.module.live_cut.ui

import android.view.View
import com.prilanor.android.module.ext.Usage

class OnBorderClickListener(private val fragment: LiveCutEditFragment) : Function1<View, Unit> {

    override fun invoke(view: View) {
        if (fragment.currentBottomMenu == fragment.fontFragment) {
            return
        }
        if (fragment.usage == Usage.TITLE) {
            fragment.defaultTitle = "键盘"
            fragment.switchBottomMenu(fragment.fontFragment)
        }
    }

}
