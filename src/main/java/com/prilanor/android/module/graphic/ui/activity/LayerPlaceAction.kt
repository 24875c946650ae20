/*
 * Handles a place choice for one layer: it selects the layer's view on the preview curtain by
 * source id, saves the theme, then refreshes the place button from the activity's theme info and
 * that layer.
 */
package com.prilanor.android.module.graphic.ui.activity

import com.prilanor.android.module.entity.Composition

internal class LayerPlaceAction(private val activity: AbsEditPreviewActivity, private val layer: Composition.Layer): (Int) -> Unit {
    override fun invoke(index: Int) {
        activity.binding.previewCurtain.selectTargetView(layer.sourceId)
        // The theme is saved before the place button updates.
        activity.documentViewModel.saveTheme()
        activity.placeViewModel.updatePlaceButton(activity.getThemeInfo(), layer)
    }
}
