/*
 * Adds a cover image, title or caption layer to a theme's composition and keeps that layer in the
 * shared currentLayer field. Each add method picks a default-format template from the config
 * according to the theme's orientation. If currentLayer is still on the canvas it is just shown
 * again. Otherwise a complete template is copied, given fresh ids, inserted and linked to its
 * footage, while a missing template falls back to resizeLayer with a fixed default rectangle.
 * lockCurrentLayer hides the layer without forgetting it.
 */
package com.prilanor.android.module.graphic.widget.layer

import android.graphics.Rect
import android.graphics.RectF
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.api.FontAPI
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.entity.Footage
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.entity.Text
import com.prilanor.android.module.entity.ViewInfo
import com.prilanor.android.module.entity.deepCopy
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.module.ext.addImageFootage
import com.prilanor.android.module.ext.changeTitleText
import com.prilanor.android.module.ext.findLayerByUsage
import com.prilanor.android.module.ext.findTitleField
import com.prilanor.android.module.ext.isLandscape
import com.prilanor.android.module.ext.isLayerInCanvas
import com.prilanor.android.module.ext.removeLayer
import com.prilanor.android.module.ext.resizeLayer
import com.prilanor.android.module.ext.setLayerHidden
import com.prilanor.android.module.ext.setTextContent
import com.prilanor.android.module.font.FontService

/**
 * Adds cover, title and content layers to a theme, built from the configured default formats.
 */
class LayersBiz {

    /**
     * Starts as FontService and is read only in addText, to find the title typeface.
     */
    @Transient
    @AutoWired
    var fontApi: FontAPI = FontService

    /**
     * Source of the portrait and landscape default-format templates for figure, caption and title.
     */
    @Transient
    @AutoWired
    var configApi: ConfigAPI = ConfigService

    /**
     * One slot shared by addCover and addText, so it holds only the layer from the latest
     * successful add, whichever kind that was.
     */
    var currentLayer: Composition.Layer? = null

    fun addCover(themeInfo: MThemeInfo, cover: String): Composition.Layer? {
        // Default cover box is 720x360, placed in the lower half of a 720x720 area.
        val layerRect = Rect(0, 360, 720, 720)
        val canvasWidth = themeInfo.configure?.width ?: 0
        val canvasHeight = themeInfo.configure?.height ?: 0
        // Both comparisons are strict, so a 720x360 canvas, or a theme without configure (size 0),
        // leaves the box where it is.
        if (canvasWidth > layerRect.width() && canvasHeight > layerRect.height()) {
            // Shifts by half of the spare space (shr 1). For a 1080x1920 canvas
            // the shift is (360 shr 1, 1560 shr 1) = (180, 780).
            val offset = (canvasWidth - layerRect.width()) shr 1
            val offset1 = (canvasHeight - layerRect.height()) shr 1
            layerRect.offset(offset, offset1)
        }
        val isLandscape = themeInfo.isLandscape()
        val imageTemplate = if (!isLandscape) configApi.config.videoConfig?.formats?.defaultFormats?.figure
        else configApi.config.videoConfig?.formats?.defaultFormatsLandscapeScreen?.figure
        // Fallback when no template is configured: it resizes the layer named by currentLayer's
        // sourceId ("" when there is none) to the cover box and returns currentLayer unchanged.
        val defaultAddBlock: () -> Composition.Layer? =
            {
                val layerInfo = currentLayer
                val viewInfo = ViewInfo(RectF(layerRect))
                themeInfo.resizeLayer(
                    viewInfo,
                    layerInfo?.sourceId ?: "",
                    null
                )
                currentLayer
            }
        if (currentLayer != null && themeInfo.isLayerInCanvas(currentLayer!!)) {
            // the layer is already on the canvas, only show it again
            currentLayer?.extra?.hidden = false
        } else {
            // If a template exists but lacks footage or layer info, the result is null and
            // currentLayer is cleared.
            val imageLayer = if (imageTemplate == null) {
                defaultAddBlock()
            } else if (imageTemplate.footageInfo == null || imageTemplate.layerInfo == null) {
                null
            } else {
                val lastImageUsage = Usage.IMAGE
                // Only one image-usage layer is kept, so any earlier one is removed before the new
                // one is inserted.
                val lastLayer = themeInfo.findLayerByUsage(lastImageUsage)
                if (lastLayer != null) {
                    themeInfo.removeLayer(lastLayer)
                }
                val layerInfo = imageTemplate.layerInfo?.let { deepCopy(it) }
                // Both ids come from the millisecond clock, so two covers added within one
                // millisecond would get the same ids.
                val layerId = "layer-${System.currentTimeMillis()}"
                val sourceId = "image-${System.currentTimeMillis()}"
                layerInfo?.run {
                    this.usage = lastImageUsage.value
                    this.sourceId = sourceId
                    this.objectId = layerId
                    val composition = themeInfo.composition
                    // Inserts just before the last layer: with 3 layers the index is 2, and an
                    // empty or missing list gives 0.
                    val addIndex = (composition?.layers?.size ?: 0).minus(1).coerceAtLeast(0)
                    composition?.layers?.add(addIndex, this)
                    // With an empty cover the layer is still inserted, but no image footage is
                    // registered for its sourceId.
                    if (cover.isNotEmpty()) {
                        themeInfo.addImageFootage(sourceId, cover)
                    }
                }
                layerInfo
            }
            currentLayer = imageLayer
        }
        // Every path ends with the layer shown, including a layer reused from the canvas.
        currentLayer?.let {
            it.setLayerHidden(false)
        }
        return currentLayer
    }

    fun addContent(themeInfo: MThemeInfo, text: String): Composition.Layer? {
        val lastUsage = Usage.CONTENT
        val isLandscape = themeInfo.isLandscape()
        val template = if (!isLandscape) configApi.config.videoConfig?.formats?.defaultFormats?.caption
        else configApi.config.videoConfig?.formats?.defaultFormatsLandscapeScreen?.caption
        return addText(themeInfo, text, lastUsage, template)
    }

    /**
     * Shared path for title and caption: reuse the layer on the canvas, build one from a complete
     * template, or fall back to resizing.
     */
    fun addText(themeInfo: MThemeInfo, text: String, lastUsage: Usage, textTemplate: Text?): Composition.Layer? {
        // Resizes to a 520x120 box at (100, 240); the result is discarded and currentLayer is not
        // changed.
        val defaultBlock: () -> Any? =
            {
                val viewInfo = ViewInfo(RectF(100f, 240f, 620f, 240f + 120))
                themeInfo.resizeLayer(
                    viewInfo,
                    currentLayer?.sourceId ?: "",
                    null
                )
            }
        if (currentLayer != null && themeInfo.isLayerInCanvas(currentLayer!!)) {
            // the layer is already on the canvas, only show it again
            currentLayer?.extra?.hidden = false
        } else if (textTemplate == null) {
            defaultBlock()
        } else {
            // Layer, footage and style info are all required, and any missing one leads to
            // defaultBlock.
            val layer = if (textTemplate.footageInfo == null || textTemplate.layerInfo == null || textTemplate.styleInfo == null) {
                null
            } else {
                val layerInfo = themeInfo.findLayerByUsage(lastUsage)
                if (layerInfo != null) {
                    themeInfo.removeLayer(layerInfo)
                }
                val layerCopy = textTemplate.layerInfo?.let { deepCopy(it) }
                val textFootageCopy = textTemplate.footageInfo?.let { deepCopy(it) }
                val styleCopy = textTemplate.styleInfo?.let { deepCopy(it) }
                // The ids tie the parts together: layer.sourceId and the text footage objectId are
                // textId, and the footage styleId, style objectId and "$styleId.json" entry are
                // styleId.
                val layerId = "layer-${System.currentTimeMillis()}"
                val textId = "text-${System.currentTimeMillis()}"
                val styleId = "style-${System.currentTimeMillis()}"
                layerCopy?.apply {
                    usage = lastUsage.value
                    sourceId = textId
                    objectId = layerId
                    val composition = themeInfo.composition
                    val addIndex = (composition?.layers?.size ?: 0).minus(1).coerceAtLeast(0)
                    composition?.layers?.add(addIndex, this)
                }
                textFootageCopy?.apply {
                    objectId = textId
                    this.styleId = styleId
                    setTextContent(text)
                    // The texts list is created when it is null, but only if the theme has footage
                    // at all.
                    themeInfo.footage?.texts = (themeInfo.footage?.texts ?: ArrayList()).apply {
                        add(textFootageCopy)
                    }
                }
                styleCopy?.apply {
                    objectId = styleId
                    this.usage = lastUsage.value
                    this.content = text
                    this.contents = null
                    // The style copy is stored in optionalFields under styleId, with contents
                    // cleared so that only content carries the text.
                    themeInfo.optionalFields?.put(styleId, this)
                }
                // The style file entry is added only if a styles list already exists, and none is
                // created here.
                themeInfo.footage?.styles?.apply {
                    themeInfo.footage?.styles?.add(Footage.Style("$styleId.json", styleId, ""))
                }
                // For titles, the typeface is looked up by the title field's font name ("" when it
                // has no fontDesc), and null is passed when there is no title field.
                if (lastUsage == Usage.TITLE) {
                    val titleField =
                        themeInfo.findTitleField()
                    val typeface = if (titleField == null) null else
                        fontApi.getFontByName(titleField.fontDesc?.fontName ?: "")
                    themeInfo.changeTitleText(text, typeface)
                }
                layerCopy
            }
            // Unlike addCover, an unusable template leaves currentLayer as it was instead of
            // clearing it.
            if (layer != null) {
                currentLayer = layer
            } else {
                defaultBlock()
            }
        }
        currentLayer?.let {
            it.setLayerHidden(false)
        }
        return currentLayer
    }

    fun addTitle(themeInfo: MThemeInfo, text: String): Composition.Layer? {
        val lastUsage = Usage.TITLE
        val isLandscape = themeInfo.isLandscape()
        val template = if (!isLandscape) configApi.config.videoConfig?.formats?.defaultFormats?.title
        else configApi.config.videoConfig?.formats?.defaultFormatsLandscapeScreen?.title
        return addText(themeInfo, text, lastUsage, template)
    }

    /**
     * Hides the layer but keeps the reference, so the next add call can find it on the canvas and
     * show it again.
     */
    fun lockCurrentLayer(): Composition.Layer? {
        currentLayer?.apply {
            setLayerHidden(true)
        }
        return currentLayer
    }
}
