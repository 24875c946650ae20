/*
 * Collects layer placement requests and hands each one to themeViewModel.moveLayer, together with
 * the curtain's target layer, the current theme info and a LayerPlaceAction for that layer.
 */
package com.prilanor.android.module.graphic.ui.activity

import com.prilanor.android.shanjian.viewmodle.LayerPlace
import kotlinx.coroutines.flow.FlowCollector

internal class LayerPlaceCollector(
    private val activity: AbsEditPreviewActivity
): FlowCollector<LayerPlace> {
    override suspend fun emit(value: LayerPlace) {
        // A missing target view, layer or theme info drops the request silently.
        val targetView = activity.binding.previewCurtain.targetView ?: return
        val layer = activity.binding.previewCurtain.getLayerOfView(targetView) ?: return
        val themeInfo = activity.getThemeInfo() ?: return
        activity.themeViewModel.moveLayer(
            themeInfo,
            layer,
            value,
            LayerPlaceAction(activity, layer),
        )
    }
}
