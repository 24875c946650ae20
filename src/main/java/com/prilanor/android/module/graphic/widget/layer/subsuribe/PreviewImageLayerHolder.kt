/*
 * Builds and binds the cover-image row of the layers panel. createView inflates the row and must
 * run before bindLayer, because bindLayer reads the lateinit binding. bindLayer stores the layer
 * as the current layer of a lazily made LayersBiz, sets the visibility toggle, and wires the
 * toggle to add or remove a layer through the LayerChangeListener. coverProvider is called again
 * at each bind and each click, so its value is always current; a Bitmap, Drawable or URL string
 * sets the preview.
 */
package com.prilanor.android.module.graphic.widget.layer.subsuribe

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import app.image2.GlideRequestFactory
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.module.ext.isLayerHidden
import com.prilanor.android.module.ext.isLayerInCanvas
import com.prilanor.android.module.graphic.databinding.ItemLayersImageSubBinding
import com.prilanor.android.module.graphic.widget.layer.LayerChangeListener
import com.prilanor.android.module.graphic.widget.layer.LayerUsageProvider
import com.prilanor.android.module.graphic.widget.layer.LayerViewFactory
import com.prilanor.android.module.graphic.widget.layer.LayersBiz
import com.prilanor.android.view.common.ViewUtils as DensityUtils

class PreviewImageLayerHolder(
    val layerListener: LayerChangeListener,
    val coverProvider: () -> Any,
) : LayerViewFactory, LayerUsageProvider {
    /**
     * Made on first use and kept for this holder's life, so the currentLayer set in bindLayer is
     * still there when the toggle is clicked.
     */
    private val bizLazy = lazy { LayersBiz() }
    lateinit var binding: ItemLayersImageSubBinding
    override val usage: Usage
        get() = Usage.IMAGE

    override fun createView(context: Context): View {
        binding = ItemLayersImageSubBinding.inflate(LayoutInflater.from(context), null, false)
        return binding.root
    }

    fun getLayersBiz() = bizLazy.value

    override fun bindLayer(info: MThemeInfo, layer: Composition.Layer?) {
        getLayersBiz().currentLayer = layer
        val binding = this.binding
        // Shows checked only when a layer exists, is in the canvas and is not hidden; a null layer
        // shows unchecked.
        binding.ivVisible.isChecked = layer != null && info.isLayerInCanvas(layer) && !layer.isLayerHidden()
        binding.ivVisible.setOnClickListener {
            // Read after the click: checked adds the cover layer (a cover that is no path adds
            // an empty one), unchecked removes the picked layer.
            if (binding.ivVisible.isChecked) {
                // A null result from addCover skips addLayer, so the listener hears nothing.
                getLayersBiz().addCover(info, coverProvider() as? String ?: "")?.let { layerListener.addLayer(it) }
            } else {
                getLayersBiz().lockCurrentLayer()?.let { layerListener.removeLayer(it) }
            }
        }

        val context = binding.root.context
        // The image loads only when the context is a ViewComponent, which fromOwner takes as
        // owner; other contexts, and cover values of any other type, leave the image as it was.
        if (context is ViewComponent) {
            coverProvider().also {
                when (it) {
                    is Bitmap -> {
                        binding.ivImage.setImageBitmap(it)
                    }
                    is Drawable -> {
                        binding.ivImage.setImageDrawable(it)
                    }
                    is String -> {
                        GlideRequestFactory.fromOwner(context).loadViewWithUrl(binding.ivImage,it).run {
                            // Rounds the corners by 4 dp, converted to pixels for the screen
                            // density.
                            roundCorners(DensityUtils.dpToPx(4))
                        }
                    }
                }
            }
        }
    }
}
