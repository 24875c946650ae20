/*
 * When a removable view closes, finds the composition layer the preview curtain holds for that
 * view and passes the view and layer to onLayerChanged.
 */
package com.prilanor.android.module.graphic.ui.activity

import android.view.View
import com.prilanor.android.common.widget.RemovableView
import com.prilanor.android.module.entity.Composition

class RemovableViewCloseListener(private val activity: AbsEditPreviewActivity) :
    RemovableView.OnCloseListener {
    override fun onClose(view: View) {
        // The lookup may give null, and that null goes to onLayerChanged as it is.
        val layer: Composition.Layer? = activity.binding.previewCurtain.getLayerOfView(view)
        activity.onLayerChanged(view, layer)
    }
}
