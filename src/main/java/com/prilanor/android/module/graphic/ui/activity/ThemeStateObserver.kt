/*
 * Suspends while feeding each background event to a ThemeStateCollector.
 */
package com.prilanor.android.module.graphic.ui.activity

internal suspend fun AbsEditPreviewActivity.observeThemeState() {
    themeViewModel.backgroundEventFlow.collect(ThemeStateCollector(this))
}
