/*
 * Callback whose Int argument is ignored. It republishes the theme info, selects the layer's view
 * again by sourceId, then refreshes the place button for that theme and layer.
 */
package com.prilanor.android.module.live_cut.ui

import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.entity.MThemeInfo

internal class LayerThemeAction(
    private val fragment: LiveCutEditFragment,
    private val themeInfo: MThemeInfo,
    private val layer: Composition.Layer
) : (Int) -> Unit {
    override fun invoke(color: Int) {
        fragment.themeViewModel.themeInfo.value = themeInfo

        fragment.themeLayout.apply {
            // A null sourceId is looked up as an empty string.
            targetView = themeController.findViewBySourceId(layer.sourceId ?: "")
        }

        fragment.placeViewModel.updatePlaceButton(themeInfo, layer)
    }
}
