/*
 * Applies one theme to one layer in three steps: it publishes the theme through the theme view
 * model's live data, selects the layer's source id in the theme layout, then updates that layer in
 * the place view model.
 */
package com.prilanor.android.module.live_cut.ui

import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.entity.MThemeInfo

internal class LayerThemeCallback(
    private val fragment: LiveCutFragmentNew2,
    private val themeInfo: MThemeInfo,
    private val layer: Composition.Layer,
) : Function1<Int, Unit> {
    override fun invoke(sourceId: Int) {
        fragment.themeViewModel.themeInfoLiveData.value = themeInfo
        fragment.themeLayout.selectSourceId(layer.sourceId)
        fragment.placeViewModel.updateLayer(themeInfo, layer)
    }
}
