package com.prilanor.android.module.graphic.ui.activity

import com.prilanor.android.module.entity.Composition
import com.prilanor.android.shanjian.viewmodle.PlaceViewModel

internal class LayerPlaceAction(private val activity: AbsEditPreviewActivity, private val layer: Composition.Layer): (Int) -> Unit {
    /**
     * The index argument is ignored.
     */
    override fun invoke(index: Int) {
        activity.binding.previewCurtain.selectTargetView(layer.sourceId)
        // The theme is saved before the place button updates; placeViewModel's value must be a
        // PlaceViewModel or the cast throws.
        activity.documentViewModel.saveTheme()
        (activity.placeViewModel.value as PlaceViewModel).updatePlaceButton(activity.themeInfo2, layer)
    }
}
