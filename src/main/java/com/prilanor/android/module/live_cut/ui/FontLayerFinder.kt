/*
 * Finds the composition layer for the view that the fragment's theme layout currently targets.
 */
package com.prilanor.android.module.live_cut.ui

import android.view.View
import com.prilanor.android.module.entity.Composition

internal class FontLayerFinder(private val fragment: LiveCutFragmentNew2) : Function1<View?, Composition.Layer?> {
    override fun invoke(targetView: View?): Composition.Layer? {
        // Returns null when the theme layout has no target view; otherwise the result is whatever
        // the layer locator finds, which may also be null.
        fragment.themeLayout.targetView?.let {
            return fragment.themeLayout.layerLocator.findLayer(it)
        }
        return null
    }
}
