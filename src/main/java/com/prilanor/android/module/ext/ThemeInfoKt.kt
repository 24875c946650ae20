/*
 * Helpers that read a theme description: they look up text footage, composition layers and
 * optional fields by id, sort layers by usage, scene type and edit-flag bits, and derive canvas
 * facts such as orientation, aspect text, background color or image, and whether a layer's box
 * meets the canvas. Lookups chain through ids: an optional field's key matches a text's styleId,
 * and that text's objectId matches a layer's sourceId. Missing sections usually yield null or
 * false rather than an error. The functions keep no state, so they can be called in any order.
 */
@file:JvmName("ThemeInfoKt")

package com.prilanor.android.module.ext

import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.RectF
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.entity.Footage
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.entity.OptionalField

/**
 * 文字的图层用途
 */
val TEXT_USAGES = listOf(Usage.TITLE, Usage.CONTENT, Usage.TEXT_STICKER, Usage.LOCATION_STICKER, Usage.DATE_STICKER)

/**
 * 根据样式id获取[Footage.Text]
 */
fun MThemeInfo.findTextByStyleId(id: String) : Footage.Text? {
    // The first text with that styleId wins; later duplicates are ignored.
    return footage?.texts?.find { it.styleId == id }
}

/**
 * 根据素材id获取[Footage.Text]
 */
fun MThemeInfo.findTextByObjectId(id: String) : Footage.Text? {
    return footage?.texts?.find { it.objectId == id }
}

/**
 * 根据图层来源id获取[Composition.Layer]
 */
fun MThemeInfo.findLayerBySourceId(id: String?) : Composition.Layer? {
    // A null id matches only layers whose sourceId is also null.
    return composition?.layers?.find { it.sourceId == id }
}

/**
 * 根据样式id获取场景图层
 */
fun MThemeInfo.findLayerByStyleId(id: String): Composition.Layer? {
    // The id may be an optional field's objectId, and that field's key then serves as a second
    // styleId. For example, field "f1" with objectId "abc" lets the lookup for "abc" match a text
    // whose styleId is "abc" or "f1".
    val optionalFieldKey = optionalFields?.keys?.firstOrNull { optionalFields?.get(it)?.objectId == id }
    val textFootage = footage?.texts?.firstOrNull { it.styleId == id || it.styleId == optionalFieldKey }
    return findLayerBySourceId(textFootage?.objectId)
}

/**
 * Compares against the numeric value of the Usage, not the enum itself.
 */
fun MThemeInfo.findLayerByUsage(usage: Usage) : Composition.Layer? {
    return composition?.layers?.find { it.usage == usage.value }
}

fun MThemeInfo.findOptionalFieldByKey(key: String?) : OptionalField? {
    return optionalFields?.get(key)
}

/**
 * This is the reverse of the key lookup: the text's styleId is the field's key, and a missing text
 * or styleId gives null.
 */
fun MThemeInfo.findOptionalFieldByTextObjectId(objectId: String?) : OptionalField? {
    val footageText = footage?.texts?.firstOrNull { it.objectId == objectId } ?: return null
    val styleId = footageText.styleId ?: return null
    return optionalFields?.get(styleId)
}

fun MThemeInfo.isLandscape() : Boolean {
    // A missing composition counts as 0 by 0, so it is not landscape; a square canvas is not
    // landscape either.
    return (composition?.width ?: 0) > (composition?.height ?: 0)
}

fun MThemeInfo.getAspectRatioText() : String {
    // Without an aspect the text defaults to "9and16"; an aspect of 3/4 gives "3and4".
    val aspect = configure?.aspect ?: return "9and16"
    return "${aspect.num}and${aspect.den}"
}

fun OptionalField.getStrokeWidth() : Int {
    // Takes the width of the first STROKE pattern; no such pattern, or a null width, gives 0.
    return patterns.find { it.style == Pattern.STROKE.value }?.width ?: 0
}

fun MThemeInfo.findTitleField() : OptionalField? {
    return optionalFields?.values?.firstOrNull { it.usage == Usage.TITLE.value }
}

fun MThemeInfo.findContentField() : OptionalField? {
    return optionalFields?.values?.firstOrNull { it.usage == Usage.CONTENT.value }
}

/**
 * 获取背景颜色，不保证可用性
 */
fun MThemeInfo.getBackgroundColor() : Int? {
    // Only a COLOR background is resolved: its sourceId names a footage color whose string is
    // parsed, and any missing piece or an unparsable string gives null.
    val background = configure?.background ?: return null
    val colorId = background.sourceId ?: return null
    if (configure?.background?.mimeType != ConfigureBackGround.COLOR.value) return null
    val texts = footage?.colors?.find { it.objectId == colorId } ?: return null
    return texts.color?.toColorOrNull()
}

/**
 * 获取背景图片，不保证可用性
 */
fun MThemeInfo.getBackgroundImageUrl() : String? {
    val background = configure?.background ?: return null
    val sourceId = background.sourceId ?: return null
    val mimeType = configure?.background?.mimeType

    // An image background resolves to the URL of the matching footage image.
    if (mimeType == ConfigureBackGround.IMAGE.value) {
        val image = footage?.images?.find { it.objectId == sourceId }
        return image?.imageUrl
    }
    if (mimeType == ConfigureBackGround.VIDEO.value) {
        val video = footage?.videos?.find { it.objectId == sourceId } ?: return null
        // For a video, a missing cover URL returns null, while an empty one falls back to the
        // video's fileUrl.
        val imageUrl = video.extra?.web?.backgroundCoverUrl ?: return null
        return imageUrl.ifEmpty { video.fileUrl }
    }
    return null
}

fun String.toColorOrNull() : Int? {
    // Color.parseColor throws on strings it cannot read, and runCatching turns that into null;
    // "#FF0000" gives 0xFFFF0000.
    return kotlin.runCatching { Color.parseColor(this) }.getOrNull()
}

fun MThemeInfo.hasIpLayer() : Boolean {
    // True when any layer has one of the three IP scene types.
    return composition?.layers?.find { it.isIpLayer() } != null
}

fun MThemeInfo.hasPresetIpImage() : Boolean {
    // Both null and "" mean there is no preset image.
    return !presetIpImageId.isNullOrEmpty()
}

fun Composition.Layer.isStickerLayer() : Boolean {
    return usage == Usage.DATE_STICKER.value || usage == Usage.LOCATION_STICKER.value || usage == Usage.TEXT_STICKER.value
}

fun Composition.Layer.isTextLayer() : Boolean {
    return isStickerLayer() || usage == Usage.TITLE.value || usage == Usage.CONTENT.value
}

fun Composition.Layer.isIpLayer() : Boolean {
    // The scene type is converted to an Int and compared with the name, avatar and brief scene
    // values.
    return extra?.scene?.type?.toInt() == LayerScene.IP_NAME.value || extra?.scene?.type?.toInt() == LayerScene.IP_AVATAR.value ||
            extra?.scene?.type?.toInt() == LayerScene.IP_BRIEF.value
}

fun MThemeInfo.hasIpAvatarLayer() : Boolean {
    return composition?.layers?.find { it.isIpAvatarLayer() } != null
}

fun Composition.Layer.isIpAvatarLayer() : Boolean {
    return extra?.scene?.type?.toInt() == LayerScene.IP_AVATAR.value
}

fun Composition.Layer.isDeletable() : Boolean {
    // A set NOT_DELETE bit makes the layer undeletable; other bits in editFlags are ignored.
    return (editFlags and LayerEditFlags.NOT_DELETE.value) == 0
}

fun Composition.Layer.isArrangeable() : Boolean {
    return (editFlags and LayerEditFlags.NOT_ARRANGE.value) == 0
}

fun Composition.Layer.getLayerPosition() : Point {
    // The top-left corner is position minus anchor on each axis, with missing entries taken as 0.
    // For example, position (300, 200) with anchor (50, 20) gives (250, 180); toInt cuts off any
    // fraction toward zero.
    val x = (transform?.position?.getOrNull(0) ?: 0f) - (transform?.anchor?.getOrNull(0) ?: 0f)
    val y = (transform?.position?.getOrNull(1) ?: 0f) - (transform?.anchor?.getOrNull(1) ?: 0f)
    return Point(x.toInt(), y.toInt())
}

fun MThemeInfo.isLayerInCanvas(layer: Composition.Layer) : Boolean {
    // Only a layer that belongs to this composition's list, compared with equals, can count as in
    // the canvas.
    if (composition?.layers?.contains(layer) != true) return false
    val angle = layer.transform?.rotationZ ?: 0f
    val screenRectF = RectF(0f, 0f, composition?.width?.toFloat() ?: 0f, composition?.height?.toFloat() ?: 0f)

    val transform = layer.transform
    // Scale is given in percent, and a missing scalar means 100, so the box is unscaled.
    val scaleX = transform?.scalar?.get(0) ?: 100f
    val scaleY = transform?.scalar?.get(1) ?: 100f
    val viewPoint = layer.getLayerPosition()
    val left = viewPoint.x.toFloat()
    val top = viewPoint.y.toFloat()
    val layerFRect = RectF()
    layerFRect.set(left, top, layer.width + left, layer.height + top)
    val layerMaxtrix = Matrix()
    layerMaxtrix.reset()
    // Scaling about the box centre keeps the centre fixed: a 100×50 box at (0,0) scaled to 200%
    // becomes (-50,-25)-(150,75).
    layerMaxtrix.postScale(scaleX / 100f, scaleY / 100f, layerFRect.centerX(), layerFRect.centerY())
    layerMaxtrix.mapRect(layerFRect)
    val rotationMatrix = Matrix()
    rotationMatrix.postRotate(angle, layerFRect.centerX(), layerFRect.centerY())

    // True when the scaled box overlaps the 0..width by 0..height canvas; boxes that only touch an
    // edge do not count.
    return screenRectF.intersect(layerFRect)
}

/** The layer of the text whose style is the optional field [key] (its field's objectId). */
fun MThemeInfo.findLayerByOptionalFieldKey(key: String): Composition.Layer? = findLayerByStyleId(key)

// The plain-function forms that the editors' panels and ThemeTransform call.
@JvmName("findTextByStyleIdOf")
fun findTextByStyleId(info: MThemeInfo, id: String) = info.findTextByStyleId(id)
/**
 * The distinct JVM names keep these plain forms apart from the extension forms, which would
 * otherwise compile to the same signature.
 */
@JvmName("findLayerBySourceIdOf")
fun findLayerBySourceId(info: MThemeInfo, id: String?) = info.findLayerBySourceId(id)
@JvmName("findOptionalFieldByKeyOf")
fun findOptionalFieldByKey(info: MThemeInfo, key: String?) = info.findOptionalFieldByKey(key)
@JvmName("findOptionalFieldByTextObjectIdOf")
fun findOptionalFieldByTextObjectId(info: MThemeInfo, objectId: String?) = info.findOptionalFieldByTextObjectId(objectId)
/**
 * Calls findLayerByStyleId directly, just as the extension findLayerByOptionalFieldKey does.
 */
@JvmName("findLayerByOptionalFieldKeyOf")
fun findLayerByOptionalFieldKey(info: MThemeInfo, key: String) = info.findLayerByStyleId(key)
