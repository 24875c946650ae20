/*
 * Callback that takes a changed composition layer and has the activity refresh that layer's
 * content.
 */
package com.prilanor.android.module.graphic.ui.activity

import com.prilanor.android.module.entity.Composition

private class LayerChangeAction(
    private val activity: AbsEditPreviewActivity
): (Composition.Layer) -> Unit {
    override fun invoke(layer: Composition.Layer) {
        activity.refreshLayerContent(layer)
    }
}
