/*
 * Tracks the selected layer and adds text or sticker layers to an MThemeInfo. addText does one of
 * three things: it unhides the selected layer, resizes it to a default box, or clones a template
 * into a new layer, text footage and style whose ids refer to each other. The selected layer is
 * the state that picks the branch, and it is what the method returns.
 */
package com.prilanor.android.module.live_cut

import android.graphics.RectF
import app.thumb.TimestampBuilder
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.entity.deepCopy
import com.prilanor.android.module.entity.Footage
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.entity.Text
import com.prilanor.android.module.entity.ViewInfo
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.module.ext.findLayerByUsage
import com.prilanor.android.module.ext.isLayerInCanvas
import com.prilanor.android.module.ext.removeLayer
import com.prilanor.android.module.ext.resizeLayer
import com.prilanor.android.module.ext.setLayerHidden
import com.prilanor.android.module.ext.setTextContent
import kotlin.jvm.Transient

class LayersBiz {

    var currentLayer: Composition.Layer? = null

    @AutoWired
    @Transient
    var configApi: ConfigAPI = ConfigService

    // 生成图层(文字图层、贴纸图层)
    fun addText(
        theme: MThemeInfo,
        text: String,
        usage: Usage = Usage.NONE,
        defaultTemplate: Text? = null
    ): Composition.Layer? {

        // 默认添加：按固定区域重设当前图层
        val addDefault = {
            theme.resizeLayer(
                ViewInfo(
                    RectF(
                        100f,
                        240f,
                        620f,
                        360f
                    )
                ),
                currentLayer?.sourceId ?: "",
                null,
            )
        }

        if (currentLayer?.let { theme.isLayerInCanvas(it) } == true) {
            // 当前选中的层在画布内，直接显示
            currentLayer?.extra?.hidden = false
        } else if (defaultTemplate == null) {
            // 默认添加新素材
            addDefault.invoke()
        } else {
            var newLayer: Composition.Layer? = null
            // The template is used only when its footage, layer and style parts are all present.
            // Otherwise newLayer stays null and the default resize runs below.
            if (
                defaultTemplate.footageInfo != null &&
                defaultTemplate.layerInfo != null &&
                defaultTemplate.styleInfo != null
            ) {
                // 删除同类型素材
                theme.findLayerByUsage(usage)?.also { theme.removeLayer(it) }

                newLayer = deepCopy(defaultTemplate.layerInfo)
                val newText =
                    deepCopy(defaultTemplate.footageInfo)
                val newStyle =
                    deepCopy(defaultTemplate.styleInfo)
                // Ids link the copies: the layer's sourceId is the text id, the text's styleId is
                // the style id, and the style's file name is the style id plus ".json".
                val newLayerId = TimestampBuilder.appendTimestamp(StringBuilder("layer-"))
                val newTextId = TimestampBuilder.appendTimestamp(StringBuilder("text-"))
                val newStyleId =
                    TimestampBuilder.appendTimestamp(StringBuilder("style-"))
                newLayer?.also {
                    it.usage = usage.value
                    it.sourceId = newTextId
                    it.objectId = newLayerId
                    val index = theme.composition?.layers?.size ?: 0
                    // Inserts before the current last layer. With 5 layers the index is 4, and
                    // with an empty list it is 0.
                    theme.composition?.layers?.add((index - 1).coerceAtLeast(0), it)
                }
                newText?.also {
                    it.objectId = newTextId
                    it.styleId = newStyleId
                    newText.setTextContent(text)
                    // A missing texts list is replaced by a new one holding the text, but nothing
                    // is stored when footage itself is null.
                    val texts = theme.footage?.texts ?: arrayListOf()
                    texts.add(newText)
                    theme.footage?.texts = texts
                }
                newStyle?.also {
                    it.objectId = newStyleId
                    newStyle.usage = usage.value
                    newStyle.content = text
                    newStyle.contents = null
                    // The style object is stored in optionalFields under its id, and footage
                    // styles get a reference entry pointing to it.
                    theme.optionalFields?.put(newStyleId, it)
                }
                theme.footage?.styles
                    ?.add(
                        Footage.Style(
                            fileName = "$newStyleId.json",
                            objectId = newStyleId,
                            parentId = ""
                        )
                    )
            }
            // 优先使用模板新增的图层
            if (newLayer != null) {
                currentLayer = newLayer
            } else {
                addDefault.invoke()
            }
        }
        // The default branches leave currentLayer unchanged, so without a selected layer this
        // returns null.
        currentLayer?.setLayerHidden(false)
        return currentLayer
    }
}
