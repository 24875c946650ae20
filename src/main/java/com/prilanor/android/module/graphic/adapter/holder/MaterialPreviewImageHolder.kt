/*
 * Pager holder that loads an image Material's preview through the injected ImageLoader, binding
 * the item layout once at construction.
 */
package com.prilanor.android.module.graphic.adapter.holder

import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.databinding.ItemMaterialPreviewImageTypeBinding
import com.prilanor.android.module.graphic.model.Material
import framework.core.app.image.ImageLoader

class MaterialPreviewImageHolder constructor(
    view: View, component: ViewComponent,
    val imageLoader: ImageLoader,
) : MaterialPreviewBaseHolder(view, component) {
    /**
     * Bound once from the holder's own view, so every later bind reuses these view references.
     */
    val binding = ItemMaterialPreviewImageTypeBinding.bind(view)

    override fun bindImagePreview() {
        // Non-image items return before any load; only an exactly empty path falls back to url, so
        // a blank path is still passed on.
        if (item.type != Material.Type.IMAGE) return
        // Prefer the local path, fall back to the remote url
        imageLoader.load(
            binding.ivPreview,
            if (item.path != "") item.path else item.url,
            placeholder = R.mipmap.ic_document_cover_empty,
            error = R.mipmap.ic_document_cover_empty
        )
    }
}
