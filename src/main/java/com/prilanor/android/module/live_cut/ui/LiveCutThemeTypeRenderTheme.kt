/*
 * Loads a theme's full detail and downloads its fonts in strict mode, overlays fields from the
 * given theme, and posts the result to the view model's channel.
 */
package com.prilanor.android.module.live_cut.ui

import com.prilanor.android.module.entity.MThemeInfo

internal suspend fun LiveCutThemeTypeFragment.renderTheme(
    themeId: String,
    theme: MThemeInfo?
) {
    val themeInfo = presenter.queryThemeDetail(themeId)!!
    viewModel.downloadThemeFontsSuspend(appContext, themeInfo, strictMode = true)
    // Without an overlay theme, the detail counts as whole data.
    themeInfo.isWholeData = theme == null
    theme?.let { themeEntity ->
        themeInfo.composition = themeEntity.composition
        themeEntity.footage?.let { themeInfo.footage = it }
        themeEntity.configure?.let { themeInfo.configure = it }
        // Non-null footage and configure overwrite the detail, while an empty options list leaves
        // it unchanged.
        themeEntity.optionalFields?.let { options ->
            themeInfo.optionalFields = options.ifEmpty { null } ?: return@let
        }
    }
    viewModel.themeInfoChannel.postValue(themeInfo)
}
