/*
 * Handles a removed layer by detaching its view from the preview curtain first, then telling the
 * activity about the view and the possibly null layer.
 */
package com.prilanor.android.module.graphic.ui.activity

import android.view.View

import com.prilanor.android.module.entity.Composition

internal class LayerRemovedListener(private val activity: AbsEditPreviewActivity): (View, Composition.Layer?) -> Unit {
    override fun invoke(view: View, layer: Composition.Layer?) {
        activity.binding.previewCurtain.removeView(view)
        activity.onLayerChanged(view, layer)
    }
}
