/*
 * Supplies the theme currently held by the fragment's theme layout, or null when none is set.
 */
package com.prilanor.android.module.live_cut.ui

import com.prilanor.android.module.entity.MThemeInfo

internal class FontThemeSupplier(private val fragment: LiveCutFragmentNew2) : Function0<MThemeInfo?> {
    override fun invoke(): MThemeInfo? {
        return fragment.themeLayout.curTheme
    }
}
