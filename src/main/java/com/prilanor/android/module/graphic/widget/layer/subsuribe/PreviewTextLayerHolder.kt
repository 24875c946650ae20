/*
 * Builds and binds one text row of the layers panel, whose kind is fixed by usage. createView must
 * run before bindLayer, which reads the lateinit binding. bindLayer stores the layer in a lazily
 * made LayersBiz, sets the row label and the visibility toggle, and wires the toggle to add or
 * remove a layer through the LayerChangeListener. textProvider is read at click time, so an added
 * layer takes the text current then.
 */
package com.prilanor.android.module.graphic.widget.layer.subsuribe

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.module.ext.isLayerHidden
import com.prilanor.android.module.ext.isLayerInCanvas
import com.prilanor.android.module.graphic.databinding.ItemLayersTextSubBinding
import com.prilanor.android.module.graphic.widget.layer.LayerChangeListener
import com.prilanor.android.module.graphic.widget.layer.LayerUsageProvider
import com.prilanor.android.module.graphic.widget.layer.LayerViewFactory
import com.prilanor.android.module.graphic.widget.layer.LayersBiz

class PreviewTextLayerHolder(
    override val usage: Usage,
    val layerListener: LayerChangeListener,
    val textProvider: () -> String,
) : LayerViewFactory, LayerUsageProvider {
    private val bizLazy = lazy { LayersBiz() }
    lateinit var binding: ItemLayersTextSubBinding

    override fun createView(context: Context): View {
        binding = ItemLayersTextSubBinding.inflate(LayoutInflater.from(context), null, false)
        return binding.root
    }

    fun getLayersBiz() = bizLazy.value

    override fun bindLayer(info: MThemeInfo, layer: Composition.Layer?) {
        val binding = this.binding
        getLayersBiz().currentLayer = layer
        // TITLE and CONTENT get fixed labels; any other usage shows the layer's usageName, or an
        // empty label when the layer is null.
        val title = when(usage) {
            Usage.TITLE -> "标题"
            Usage.CONTENT -> "字幕"
            else -> layer?.usageName ?: ""
        }
        // Unchecked for a null layer, or for one that is not in the canvas or is hidden.
        binding.ivVisible.isChecked = layer != null && info.isLayerInCanvas(layer) && !layer.isLayerHidden()
        binding.tvTitle.text = title
        binding.ivVisible.setOnClickListener {
            // Read after the click: checked adds a title or content layer (other usages add
            // nothing), unchecked removes the picked one.
            val changed = if (binding.ivVisible.isChecked) {
                when (usage) {
                    Usage.TITLE -> getLayersBiz().addTitle(info, textProvider())
                    Usage.CONTENT -> getLayersBiz().addContent(info, textProvider())
                    else -> null
                }?.also { layerListener.addLayer(it) }
            } else {
                // A null result from lockCurrentLayer skips removeLayer.
                getLayersBiz().lockCurrentLayer()?.also { layerListener.removeLayer(it) }
            }
        }
    }
}
