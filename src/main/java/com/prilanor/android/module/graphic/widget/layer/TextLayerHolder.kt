/*
 * Gives one text usage, title or content, a checkbox row. createView must run before bindLayer,
 * because binding is lateinit and bindLayer reads it. bindLayer sets the checkbox from the theme
 * and passes toggles to a LayersBiz helper. Any layer the helper returns is reported to the
 * listener.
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
import com.prilanor.android.module.graphic.databinding.ItemLayersTextBinding

class TextLayerHolder(
    override val usage: Usage,
    private val listener: LayerChangeListener,
    private val textSource: () -> String
) : LayerViewFactory, LayerUsageProvider {

    private lateinit var binding: ItemLayersTextBinding
    /**
     * A single helper is created on first getBiz and reused across rebinds. bindLayer replaces its
     * currentLayer each time.
     */
    private val bizLazy = lazy { LayersBiz() }

    override fun createView(context: Context): View {
        val binding = ItemLayersTextBinding.inflate(LayoutInflater.from(context), null, false)
        this.binding = binding
        return binding.root
    }

    override fun bindLayer(info: MThemeInfo, layer: Composition.Layer?) {
        val binding = this.binding
        val biz = getBiz()
        biz.currentLayer = layer
        // Other usages fall back to the layer's usageName, or an empty label when there is no
        // layer.
        val nameForState = when (usage) {
            Usage.TITLE -> "标题"
            Usage.CONTENT -> "字幕"
            else -> layer?.usageName ?: ""
        }
        // The listener is removed before setChecked, so the code setting the state does not
        // trigger an add or remove.
        binding.checkbox.setOnCheckedChangeListener(null)
        binding.checkbox.setChecked(
            layer != null && info.isLayerInCanvas(layer) && !layer.isLayerHidden())
        binding.checkbox.setText(nameForState)
        binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
            // A checked box adds the layer from the current text, an unchecked one hides it;
            // the listener hears only of a layer the helper produced.
            val changed = if (!isChecked) biz.lockCurrentLayer()
            else if (usage == Usage.TITLE) biz.addTitle(info, textSource())
            else biz.addContent(info, textSource())
            // When the helper returns null, the listener is not told anything.
            if (changed != null) {
                if (isChecked) listener.addLayer(changed) else listener.removeLayer(changed)
            }
        }
    }

    fun getBiz(): LayersBiz {
        return bizLazy.value
    }
}
