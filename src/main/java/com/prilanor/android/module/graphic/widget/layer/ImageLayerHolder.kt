/*
 * Builds and binds one checkbox row for the image layer. createView must run before bindLayer,
 * because the binding is lateinit and is only set there. bindLayer stores the layer in layersBiz
 * and sets the checkbox from the layer's canvas and hidden state, then attaches a
 * LayerCheckListener. measureLabelWidth reads the inflated flag so it can be called safely before
 * any view exists.
 */
package com.prilanor.android.module.graphic.widget.layer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.module.ext.isLayerHidden
import com.prilanor.android.module.ext.isLayerInCanvas
import com.prilanor.android.module.graphic.databinding.ItemLayersImageBinding

class ImageLayerHolder(@JvmField val layerChangeListener: LayerChangeListener, @JvmField val pathProvider: () -> Any)
	: LayerUsageProvider, LayerViewFactory
{

	lateinit var binding: ItemLayersImageBinding
	// Set to true by createView; while it is false, measureLabelWidth does not touch the lateinit
	// binding.
	var inflated = false

	private val layersBiz by lazy { LayersBiz() }

	val label = "插图"

	override val usage: Usage
		get() = Usage.IMAGE

	override fun createView(context: Context): View {
		inflated = true
		binding = ItemLayersImageBinding.inflate(LayoutInflater.from(context), null, false)
		return binding.root
	}

	fun getLayerHelper(): LayersBiz = layersBiz

	override fun bindLayer(themeInfo: MThemeInfo, layer: Composition.Layer?) {
		layersBiz.currentLayer = layer
		binding.apply {
			//移除期间不设置监听
			checkbox.setOnCheckedChangeListener(null)
			// A null layer, a layer not in the canvas, or a hidden layer each leave the box
			// unchecked.
			checkbox.isChecked = layer != null && themeInfo.isLayerInCanvas(layer) && !layer.isLayerHidden()
			checkbox.setOnCheckedChangeListener(
				LayerCheckListener(this@ImageLayerHolder, themeInfo, layer)
			)
			checkbox.text = label
		}
	}

	fun measureLabelWidth(): Float {
		return if (inflated) {
			binding.checkbox.paint.measureText(label)
		} else {
			// Returns zero width when the row has not been inflated yet.
			0f
		}
	}


}
