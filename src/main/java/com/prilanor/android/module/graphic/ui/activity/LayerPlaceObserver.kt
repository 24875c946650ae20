/*
 * Suspends while feeding every placement action into a LayerPlaceCollector for this activity.
 */
package com.prilanor.android.module.graphic.ui.activity

internal suspend fun AbsEditPreviewActivity.observeLayerPlace() {
    placeViewModel.layerActions.collect(LayerPlaceCollector(this))
}
