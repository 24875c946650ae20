/*
 * Previews an image material. When the holder is rebound, it loads the item's local path, or its
 * URL if the path is empty, into the preview view. A bitmap callback hides the loading indicator
 * once the image is ready and shows it again when the request is cleared.
 */
package com.prilanor.android.module.graphic.adapter.holder

import android.graphics.Bitmap
import android.view.View
import app.image2.BitmapTarget
import app.image2.GlideRequestFactory
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.databinding.ItemMaterialPreviewImageTypeBinding
import com.prilanor.android.module.graphic.model.Material

class ImageMaterialHolder(
    view: View,
    component: ViewComponent,
    private val imageLoader: GlideRequestFactory
) : MaterialViewHolder(view, component) {

    private val binding = ItemMaterialPreviewImageTypeBinding.bind(view)

    override fun onRecycle() {
        // Returns early for non-image items, so this holder starts no load for them.
        if (item.type != Material.Type.IMAGE) {
            return
        }

        imageLoader.buildRequest(
            binding.ivPreview,
            item.path.ifEmpty { item.url },
            0,
            R.mipmap.ic_document_cover_empty
        ).callback = object : BitmapTarget() {

            override fun onBitmapReady(resource: Bitmap?) {
                binding.ivLoading.visibility = View.GONE
            }

            override fun onCleared() {
                binding.ivLoading.visibility = View.VISIBLE
            }
        }
    }
}
