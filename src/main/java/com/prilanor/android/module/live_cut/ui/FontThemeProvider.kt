/*
 * Supplies the theme layout's current theme each time it is invoked; the result is nullable.
 */
package com.prilanor.android.module.live_cut.ui

import com.prilanor.android.module.entity.MThemeInfo

class FontThemeProvider(private val fragment: LiveCutEditFragment) : Function0<MThemeInfo?> {

    override fun invoke(): MThemeInfo? {
        return fragment.themeLayout.getCurTheme()
    }

}
