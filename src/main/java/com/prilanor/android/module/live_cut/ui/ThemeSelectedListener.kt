/*
 * Forwards a chosen theme and its possibly null name to the live cut view model's updateTheme.
 */
package com.prilanor.android.module.live_cut.ui

import com.prilanor.android.module.entity.MThemeInfo

class ThemeSelectedListener(private val fragment: LiveCutEditFragment) : Function2<MThemeInfo, String?, Unit> {

    override fun invoke(theme: MThemeInfo, name: String?) {
        fragment.liveCutViewModel.updateTheme(name = name, theme = theme)
    }

}
