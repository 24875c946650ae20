/*
 * Deletes a theme through the API, then sends a state event carrying its id and shows a success
 * toast. If the API call throws, both steps are skipped.
 */
package com.prilanor.android.shanjian.delegate

import app.sticker.ThemeListEvent

internal class DeleteThemeTask(val delegate: ThemeActionDelegate, private val themeId: String) {
    suspend fun run() {
        delegate.api.deleteMyTheme(themeId)
        delegate.viewModel.sendThemeListEvent(ThemeListEvent.NamedState(themeId))
        delegate.viewComponent.showToast("删除成功")
    }
}
