/*
 * The theme is refreshed only when a footage image with a matching objectId exists, while the
 * preview part runs in any case.
 */
package com.prilanor.android.module.graphic.ui.activity

import android.view.View

import com.prilanor.android.module.graphic.databinding.ActGraphicEditorBinding
import com.prilanor.android.module.graphic.widget.preview.StickerViewHolder

import java.net.URI

// Points the footage image of the given source at the new resource, then reloads the sticker layer on the preview.
fun updateStickerSource(activity: AbsEditPreviewActivity, sourceId: String, binding: ActGraphicEditorBinding, targetView: View, resource: String) {
    activity.documentViewModel.getThemeInfo()?.footage?.images?.find { it.objectId == sourceId }?.apply {
        imageUrl = resource
        // The text after the last slash becomes the file name, so a/b/c.png gives c.png, and a
        // string with no slash is kept whole.
        fileName = resource.split("/").last()
        // The key is the parsed URI path without its leading slash, so a path of /x/y.png gives
        // x/y.png.
        imageKey = URI(resource).path.removePrefix("/")
        activity.documentViewModel.refreshTheme()
    }
    val stickerHolder = binding.previewCurtain.adapter?.findHolder(targetView)?.let { it as? StickerViewHolder }
    // If the view has no layer, the function stops here, and any theme change above stays in
    // place.
    val layer = binding.previewCurtain.getLayerOfView(targetView) ?: return
    binding.previewCurtain.setLayerFlag(layer, true)
    // Only the holder's selected layer is reloaded, and only when the view's holder is a
    // StickerViewHolder.
    stickerHolder?.getLayer(stickerHolder.selectedIndex)?.let { lay->
        stickerHolder.loadImage(lay, resource)
    }
}
