/*
 * Applies each emitted LayerPlace to the layer behind the theme layout's selected view, using the
 * current theme. The apply call receives a LayerThemeAction as its callback.
 */
package com.prilanor.android.module.live_cut.ui

import com.prilanor.android.shanjian.viewmodle.LayerPlace
import kotlinx.coroutines.flow.FlowCollector

class LayerPlaceCollector(private val fragment: LiveCutEditFragment) :
    FlowCollector<LayerPlace> {

    override suspend fun emit(place: LayerPlace) {
        // Nothing happens if no view is selected, no layer matches that view, or no theme is set.
        fragment.themeLayout.targetView?.let { targetView ->
            val layer = fragment.themeLayout.themeController.findLayerByView(targetView)
            layer?.let {
                val curTheme = fragment.themeLayout.curTheme

                curTheme?.let {
                    fragment.themeViewModel.applyLayerTheme(
                        it, layer, place, LayerThemeAction(fragment, it, layer)
                    )
                }
            }
        }

    }
}
