/*
 * Loads the IP config for a new theme, then its IP image and theme scene.
 */
package com.prilanor.android.module.graphic.ui.activity

import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.ext.hasPresetIpImage

private suspend fun AbsEditPreviewActivity.loadThemeImage(
    newImageIpId: String,
    newTheme: MThemeInfo
) {
    val document = document ?: return
    // If no config loads, the activity, image and scene stay unchanged.
    ipImageViewModel.loadIPConfig(newImageIpId, hasPresetIpImage(newTheme))?.let {
        onIpConfigChanged(it)
        ipImageViewModel.loadIPImage(document = document, false)
        ipImageViewModel.selectThemeScene(newTheme)
    }
}
