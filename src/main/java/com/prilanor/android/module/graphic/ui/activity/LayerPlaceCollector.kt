package com.prilanor.android.module.graphic.ui.activity

import com.prilanor.android.shanjian.viewmodle.LayerPlace
import kotlinx.coroutines.flow.FlowCollector

private class LayerPlaceCollector(
    private val activity: AbsEditPreviewActivity
): FlowCollector<LayerPlace> {
    override suspend fun emit(value: LayerPlace) {
        // A place action with no selected view, no layer under it, or no theme is dropped
        // silently; nothing queues it for later.
        val targetView = activity.binding.previewCurtain.targetView ?: return
        val layer = activity.binding.previewCurtain.findLayerAt(targetView) ?: return
        val themeInfo = activity.themeInfo2 ?: return
        activity.themeViewModel.applyLayerPlace(
            themeInfo,
            layer,
            value,
            LayerUpdateCallback(activity, layer),
        )
    }
}
