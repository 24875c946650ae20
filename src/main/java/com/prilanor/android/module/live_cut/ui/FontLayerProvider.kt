package com.prilanor.android.module.live_cut.ui

import android.view.View
import com.prilanor.android.module.entity.Composition

/**
 * Resolves the layer of whatever view the theme layout currently targets.
 */
class FontLayerProvider(private val fragment: LiveCutEditFragment) : Function1<View?, Composition.Layer?> {

    // The passed view is ignored; the layer always comes from the current target view.
    override fun invoke(view: View?): Composition.Layer? {
        // Null when nothing is targeted or the layer manager has no layer for that view.
        val layer = fragment.themeLayout.getTargetView()?.let {
            fragment.themeLayout.layerManager.findLayer(it)
        }
        return layer
    }

}
