/*
 * Decides whether two MThemeInfo values differ in any of the properties compared here.
 * isThemeChanged first compares background source, width, height and layer count. Only when those
 * match does it run checkAllChanges, which looks at the image layer, the title and content text
 * layers, text-like stickers and image stickers. Text layers go through isTextChanged, which
 * follows a layer's sourceId to its optional field and then to its text style, and combines style,
 * animation and order checks. Other layers use isLayerChanged for width, height and position. The
 * class holds no state.
 */
package com.prilanor.android.shanjian.helper

import com.prilanor.android.module.entity.Composition.Layer
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.entity.OptionalField
import com.prilanor.android.module.ext.Pattern
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.module.ext.findLayerBySourceId
import com.prilanor.android.module.ext.findOptionalFieldByTextObjectId
import com.prilanor.android.module.ext.findTextByStyleId
import com.prilanor.android.module.ext.getLayerPosition

class ThemeComparer {

    /**
     * 判断两个主题是否有变化
     */
    fun isThemeChanged(oldTheme: MThemeInfo, newTheme: MThemeInfo): Boolean {
        // 首先检查基本属性：背景、宽高、图层数量
        if (!checkBasicProperties(oldTheme, newTheme)) {
            return true
        }
        // 检查是否有任何变化
        return checkAllChanges(oldTheme, newTheme)
    }

    /**
     * Returns true when the properties match, so the caller negates it; a null configure or
     * composition on both sides counts as equal.
     */
    private fun checkBasicProperties(oldTheme: MThemeInfo, newTheme: MThemeInfo): Boolean =
        oldTheme.configure?.background?.sourceId == newTheme.configure?.background?.sourceId &&
                oldTheme.configure?.width == newTheme.configure?.width &&
                oldTheme.configure?.height == newTheme.configure?.height &&
                oldTheme.composition?.layers?.size == newTheme.composition?.layers?.size

    /**
     * All six checks are evaluated before being combined, so every lookup runs even when an
     * earlier one has already found a change.
     */
    private fun checkAllChanges(oldTheme: MThemeInfo, newTheme: MThemeInfo): Boolean {
        // 图片缩放模式
        val imageScaleModeChanged = isChanged(
            getLayer(oldTheme, Usage.IMAGE)?.scaleMode, getLayer(newTheme, Usage.IMAGE)?.scaleMode
        )
        // 图片位置和大小
        val imagePositionChanged = isLayerChanged(
            getLayer(oldTheme, Usage.IMAGE),
            getLayer(newTheme, Usage.IMAGE)
        )
        // 标题文本样式和位置
        val titleTextChanged = isTextChanged(oldTheme, newTheme, Usage.TITLE)
        // 内容文本样式和位置
        val contentTextChanged = isTextChanged(oldTheme, newTheme, Usage.CONTENT)
        // 文本类贴纸位置和样式
        val textStickersChanged = getLayers(
            oldTheme, Usage.TEXT_STICKER,
            Usage.DATE_STICKER, Usage.LOCATION_STICKER
        ).any {
            // Stickers are matched by sourceId, not by index, and a sticker missing from the new
            // theme counts as a change. Only the old theme's stickers are iterated.
            val layer = findLayerBySourceId(newTheme, it.sourceId)
            layer == null || isTextChanged(oldTheme, newTheme, it, layer)
        }
        // 图片贴纸顺序、位置和大小
        val imageStickersChanged = getLayers(oldTheme, Usage.STICKER).any {
            val layer = findLayerBySourceId(newTheme, it.sourceId)
            // An image sticker also counts as changed when its index in the layer list moves, even
            // if its size and position are the same.
            layer == null || isLayerChanged(it, layer) || isLayerOrderChanged(oldTheme, newTheme, it, layer)
        }
        // 任一变化即视为主题改变
        return imageScaleModeChanged || imagePositionChanged || titleTextChanged || contentTextChanged ||
                textStickersChanged || imageStickersChanged
    }

    // 第一个指定用途的图层
    private fun getLayer(theme: MThemeInfo, usage: Usage): Layer? =
        theme.composition?.layers?.firstOrNull { it.usage == usage.value }

    // 所有属于指定用途之一的图层
    private fun getLayers(theme: MThemeInfo, vararg usages: Usage): List<Layer> =
        theme.composition?.layers?.filter { layer -> usages.any { it.value == layer.usage } } ?: emptyList()

    // 基本类型判断是否改变
    private fun <T> isChanged(oldValue: T?, newValue: T?): Boolean = oldValue != newValue

    // 图层顺序是否变化
    private fun isLayerOrderChanged(oldTheme: MThemeInfo, newTheme: MThemeInfo, oldLayer: Layer?, newLayer: Layer?): Boolean =
        oldTheme.composition?.layers?.indexOf(oldLayer) != newTheme.composition?.layers?.indexOf(newLayer)


    // 图层的位置、大小是否变化
    private fun isLayerChanged(oldLayer: Layer?, newLayer: Layer?, ignoreHeight: Boolean = false): Boolean = when {
        // Two absent layers are equal; exactly one absent layer is a change.
        oldLayer == null && newLayer == null -> false
        oldLayer == null || newLayer == null -> true
        // With ignoreHeight, as used for text layers, only width and position are compared, so a
        // height change alone is not reported.
        ignoreHeight -> oldLayer.width != newLayer.width || oldLayer.getLayerPosition() != newLayer.getLayerPosition()
        else -> oldLayer.width != newLayer.width ||
                oldLayer.getLayerPosition() != newLayer.getLayerPosition() ||
                oldLayer.height != newLayer.height
    }

    /**
     * Text类型判断样式和位置
     */
    private fun isTextChanged(oldTheme: MThemeInfo, newTheme: MThemeInfo, usage: Usage): Boolean =
        isTextChanged(
            oldTheme, newTheme,
            getLayer(oldTheme, usage),
            getLayer(newTheme, usage)
        )

    /**
     * 比较两个文本图层的样式和位置
     */
    private fun isTextChanged(oldTheme: MThemeInfo, newTheme: MThemeInfo, oldLayer: Layer?, newLayer: Layer?): Boolean {
        // 图层位置和大小
        if (isLayerChanged(oldLayer, newLayer, ignoreHeight = true)) {
            // A position or width change returns at once without looking at style or animation.
            return true
        }
        //可选字段
        val oldOptionalField = findOptionalFieldByTextObjectId(oldTheme, oldLayer?.sourceId ?: "")
        // The style lookup is chained: the layer's sourceId finds the optional field by text
        // object id, and that field's objectId finds the text style.
        val newOptionalField = findOptionalFieldByTextObjectId(newTheme, newLayer?.sourceId ?: "")
        //样式描述
        val oldStyle = findTextByStyleId(oldTheme, oldOptionalField?.objectId ?: "")
        val newStyle = findTextByStyleId(newTheme, newOptionalField?.objectId ?: "")
        // 可选字段中指定类型的样式
        fun getPattern(field: OptionalField, pattern: Pattern): OptionalField.Pattern? =
            field.patterns?.firstOrNull { it.style == pattern.value }
        //样式
        val styleChanged = when {
            // Style is unchanged only if both fields are missing or every compared attribute
            // matches: font size, max lines, alignment, font name, text, stroke and background
            // colours, stroke width and shape source.
            oldOptionalField == null && newOptionalField == null -> false
            // Font size prefers the style's value and falls back to the field's. For example, an
            // old style without fontSize and an old field of 24 equal a new style of 24.
            oldOptionalField == null || newOptionalField == null -> true
            else -> {
                (oldStyle?.fontSize ?: oldOptionalField.fontSize) != (newStyle?.fontSize ?: newOptionalField.fontSize) ||
                        oldStyle?.maxLines != newStyle?.maxLines ||
                        oldOptionalField.hAlign != newOptionalField.hAlign ||
                        oldOptionalField.fontDesc?.fontName != newOptionalField.fontDesc?.fontName ||
                        getPattern(oldOptionalField, Pattern.TEXT)?.color != getPattern(newOptionalField, Pattern.TEXT)?.color ||
                        getPattern(oldOptionalField, Pattern.STROKE)?.color != getPattern(newOptionalField, Pattern.STROKE)?.color ||
                        getPattern(oldOptionalField, Pattern.STROKE)?.width != getPattern(newOptionalField, Pattern.STROKE)?.width ||
                        getPattern(oldOptionalField, Pattern.BACKGROUND)?.color != getPattern(newOptionalField, Pattern.BACKGROUND)?.color ||
                        getPattern(oldOptionalField, Pattern.SHAPE)?.sourceId != getPattern(newOptionalField, Pattern.SHAPE)?.sourceId
            }
        }
        // 动画
        val animationChanged = when {
            // Animation compares only the text animation's sourceId and duration; a missing
            // animation on both sides counts as equal.
            oldLayer == null && newLayer == null -> false
            oldLayer == null || newLayer == null -> true
            else -> {
                val oldAnimation = oldLayer.textAnimation
                val newAnimation = newLayer.textAnimation
                oldAnimation?.sourceId != newAnimation?.sourceId ||
                        oldAnimation?.duration != newAnimation?.duration
            }
        }
        // The order check applies to the title and content layers too, so moving a text layer
        // within the list counts as a change.
        return styleChanged || (animationChanged || isLayerOrderChanged(oldTheme, newTheme, oldLayer, newLayer))
    }
}
