/*
 * Edits a theme's in-memory model in place and returns a ThemeSave snapshot of the parts it
 * touched. The model has three parts: composition layers, text-style fields stored in
 * optionalFields under a style id, and footage lists of images, texts, styles, fonts, colors,
 * videos and effects. Many functions return null when the targeted field or layer cannot be found.
 * A field's map key equals its objectId, and footage texts and styles refer to it by that id. The
 * lookup helpers reach a layer's field through the layer's sourceId. Text edits end in layoutText,
 * which measures lines, resizes the field and layer, then calls refreshFieldLayout to push sizes,
 * font metrics and an aligned position into the footage text. New ids are a prefix plus the
 * current epoch milliseconds.
 */
package com.prilanor.android.module.ext

import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.Log
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.entity.Configure
import com.prilanor.android.module.entity.Footage
import com.prilanor.android.module.entity.MBackgroundImg
import com.prilanor.android.module.entity.MStickerInfo
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.entity.OptionalField
import com.prilanor.android.module.entity.StickType
import com.prilanor.android.module.entity.ThemeSave
import com.prilanor.android.module.entity.TypefaceInfo
import com.prilanor.android.module.entity.ViewInfo
import com.prilanor.android.module.font.FontService
import kotlin.math.max

/**
 * One Matrix shared by every call of resizeLayer. resizeLayer resets it before each use, so no
 * state carries over from one call to the next.
 */
val scratchMatrix = Matrix()

/**
 * Takes the first optionalFields entry whose value has this objectId. Returns null when the map is
 * null or nothing matches. Only patterns styled BACKGROUND are dropped; BACKGROUND_IMAGE patterns
 * stay. The snapshot carries only the theme id, backgroundId and optionalFields.
 */
fun MThemeInfo.removeTextBackground(objectId: String): ThemeSave? {
    val themeInfo = this
    val newColorField = themeInfo.optionalFields?.entries?.find {
        it.value.objectId == objectId
    } ?: return null
    newColorField.value.let {
        // removeAll edits the stored field's pattern list directly, so the change is already in
        // themeInfo.optionalFields before the snapshot is built.
        it.patterns.removeAll { pattern -> pattern.style == Pattern.BACKGROUND.value }
        return ThemeSave(
            originalThemeId = themeInfo.themeId(),
            backgroundId = themeInfo.backgroundId,
            optionalFields = themeInfo.optionalFields
        )
    }
}

/**
 * Same lookup and return rules as removeTextBackground, but it strips every STROKE pattern from
 * the matched field. The stroke width set by setTextStrokeWidth is lost with the pattern.
 */
fun MThemeInfo.removeTextStroke(
    objectId: String
): ThemeSave? {
    val themeInfo = this
    val newColorField = themeInfo.optionalFields?.entries?.find {
        it.value.objectId == objectId
    } ?: return null
    newColorField.value.let {
        it.patterns.removeAll { pattern -> pattern.style == Pattern.STROKE.value }
        return ThemeSave(
            originalThemeId = themeInfo.themeId(),
            backgroundId = themeInfo.backgroundId,
            optionalFields = themeInfo.optionalFields
        )
    }
}

/**
 * Full snapshot of the theme id, background id, composition, configure, footage and optional
 * fields. Several setters below build a narrower ThemeSave by hand and leave some of these fields
 * out.
 */
fun MThemeInfo.buildThemeSave(): ThemeSave {
    return ThemeSave(
        originalThemeId = themeId(),
        backgroundId = backgroundId,
        composition = composition,
        configure = configure,
        footage = footage,
        optionalFields = optionalFields
    )
}

/**
 * A null flip, or a null x, counts as x = 1, so the first toggle gives -1. Any x other than 1
 * becomes 1, for example -1 becomes 1. The y and z values default to 1 when missing.
 */
fun Composition.Layer.toggleFlipX() {
    val layer = this
    val x = if (layer.flip?.x ?: 1 == 1) {
        -1
    } else {
        1
    }
    // A new Flip object replaces the old one instead of changing it in place.
    layer.flip = Composition.Flip(x, layer.flip?.y ?: 1, layer.flip?.z ?: 1)
}

/**
 * Only x == -1 counts as flipped. A null flip or a null x gives false.
 */
fun isFlippedX(layer: Composition.Layer): Boolean {
    return layer.flip?.x == -1
}

fun Composition.Layer.isLayerHidden(): Boolean {
    val layer = this
    // A layer with no extra block counts as visible.
    return layer.extra?.hidden ?: false
}

fun Composition.Layer.setLayerHidden(isHidden: Boolean) {
    val layer = this
    // The extra block is created on first use so the hidden flag always has a place to be written.
    if (layer.extra == null) {
        layer.extra = Composition.LayerExtra()
    }
    layer.extra?.hidden = isHidden
}

/**
 * Deletes the layer and everything tied to it. It finds the layer's field through layer.sourceId
 * and removes that field's map entry. It removes the images that the field's SHAPE and
 * BACKGROUND_IMAGE patterns point at, and the image stored under the layer's own sourceId, which
 * is where addStickerLayer puts a sticker's picture. It also removes the footage texts and styles
 * keyed by the field's objectId.
 */
fun MThemeInfo.removeLayer(
    layer: Composition.Layer
): ThemeSave? {
    val themeInfo = this
    // Removes the first layer equal to the argument. If the layer is not in the list, the cleanup
    // below still runs.
    themeInfo.composition?.layers?.remove(layer)
    val optionalField = findOptionalFieldByTextObjectId(themeInfo, layer.sourceId)
    optionalField?.objectId?.let {
        // Fields are stored under their objectId (see upsertOptionalField), so that id works as
        // the map key here.
        themeInfo.optionalFields?.remove(it)
    }

    // 移除渲染资源
    optionalField?.patterns?.forEach { pattern ->
        when (pattern.style) {
             // A SHAPE pattern's sourceId is the id of the image footage it draws, as set by
             // setTextSticker.
             Pattern.SHAPE.value -> {
                 themeInfo.footage?.images?.removeAll { it.objectId == pattern.sourceId }
            }
            Pattern.BACKGROUND_IMAGE.value -> {
                themeInfo.footage?.images?.removeAll { it.objectId == pattern.sourceId }
            }
        }
    }

    // A sticker's image footage shares the layer's sourceId (see addStickerLayer), so this drops
    // it.
    themeInfo.footage?.images?.removeAll { it.objectId == layer.sourceId }
    themeInfo.footage?.texts?.removeAll { it.styleId == optionalField?.objectId }
    themeInfo.footage?.styles?.removeAll { it.objectId == optionalField?.objectId }

    return themeInfo.buildThemeSave()
}

/**
 * 取消样式
 */
fun removePatternsByStyle(
    optionalField: OptionalField,
    pattern: Pattern
) {
    // Removes every pattern of the given style in place, which changes the field held in
    // themeInfo.optionalFields. An empty list is left as it is.
    if (optionalField.patterns.isNotEmpty()) {
        optionalField.patterns.removeAll { it.style == pattern.value }
    }
}

/**
 * Does nothing when the content is unchanged, so the cached line split survives. Otherwise it
 * stores the new text and clears contents. layoutText refills contents when it next measures this
 * text.
 */
fun Footage.Text.setTextContent(content: String) {
    val text = this
    if (content == text.content) return
    text.content = content
    text.contents = null // 自动布局前需要重置该字段
}

/**
 * Sets or clears the image behind a text field. upsertOptionalField first rebuilds the field under
 * styleId, from the given field or from defaults. A non-empty imgUrl adds image footage and points
 * the field's SHAPE pattern at it; an empty imgUrl removes the SHAPE pattern. The text is then
 * laid out again so the heights and position match the possibly new width.
 */
fun MThemeInfo.setTextSticker(
    styleId: String,
    imgUrl: String,
    imgName: String?,
    imgKey: String?,
    imgId: String?,
    isLocal: Boolean?,
    optionalField: OptionalField?,
    typeface: Typeface?
): ThemeSave? {
    val themeInfo = this
    upsertOptionalField(themeInfo, styleId, optionalField)
    val layer = findLayerByOptionalFieldKey(themeInfo, styleId)
    // The layer takes the template's width before layout, so layoutText wraps against that width.
    if (optionalField != null) layer?.width = optionalField.width
    // Created before the branch so that the footage entry and the SHAPE pattern below share the
    // same id.
    val imageId = "image-${System.currentTimeMillis()}"
    // 添加资源
    val imageFootage = if (imgUrl.isNotEmpty()) {
        addImageFootage(
            imageId,
            imgUrl,
            imgName,
            imgKey,
            imgId,
            isLocal
        )
    } else {
        null
    }
    // The footage text takes the template's font size, leading and kerning only when a template
    // was passed. Its extra is replaced in every case with one that holds imgId, which may be
    // null.
    themeInfo.footage?.texts?.find { it.styleId == styleId }?.let {
        if (optionalField != null) {
            it.fontSize = optionalField.fontSize
            it.leading = optionalField.leading
            it.kerning = optionalField.kerning
        }
        it.extra = Footage.Image.Extra(null, imgId)
    }
    // This optionalField is the one upsertOptionalField has just stored under styleId, not the
    // argument, so pattern edits below land in the theme.
    themeInfo.optionalFields?.get(styleId)?.let { optionalField ->
        val previousShape =
            optionalField.patterns.firstOrNull { it.style == Pattern.SHAPE.value }
        themeInfo.footage?.images?.removeAll { it.objectId == previousShape?.sourceId }
        // 替换/移除图片资源
        if (imgUrl.isNotEmpty()) {
            // An existing SHAPE pattern is repointed to the new image, so the field keeps a single
            // SHAPE pattern and its other settings.
            if (previousShape != null) {
                themeInfo.footage?.images?.removeAll { it.objectId == previousShape.sourceId }
                previousShape.sourceId = imageId
                previousShape.fileName = imageFootage?.fileName
            } else {
                // With no earlier shape, a fully opaque SHAPE pattern is added at the field's
                // current width and height.
                optionalField.patterns.add(
                    OptionalField.Pattern(
                        alpha = 100,
                        sourceId = imageId,
                        fileName = imageFootage?.fileName,
                        style = Pattern.SHAPE.value,
                        width = optionalField.width,
                        height = optionalField.height
                    )
                )
            }
        } else { // 删除图片
            removePatternsByStyle(
                optionalField,
                Pattern.SHAPE
            )
        }
        // Lays out the stored content, or an empty string when the style has no footage text, so
        // the wrapped lines follow the new width.
        val text = themeInfo.footage?.texts?.firstOrNull { it.styleId == styleId }?.content ?: ""
        layoutText(
            themeInfo,
            text,
            styleId,
            typeface,
            null
        )
        refreshFieldLayout(themeInfo, optionalField)
        return themeInfo.buildThemeSave()
    }
    return themeInfo.buildThemeSave()
}

/**
 * Returns null without changes when no footage text has TITLE usage or when the content is already
 * equal to text. Otherwise setTextContent clears the cached lines, and refreshTitleField lays out
 * the first TITLE field.
 */
fun MThemeInfo.changeTitleText(
    text: String,
    typeface: Typeface?
): ThemeSave? {
    val themeInfo = this
    val footageText =
        themeInfo.footage?.texts?.firstOrNull { it.usage == Usage.TITLE.value } ?: return null
    if (footageText.content == text) return null
    footageText.setTextContent(text)
    return refreshTitleField(themeInfo, text, typeface)
}

/**
 * Lays out the first CONTENT field. The empty string is measured only when the matching layer's
 * usage is not CONTENT; for a CONTENT layer the line count comes from the footage text's maxLines.
 */
fun MThemeInfo.changeContentText(
    typeface: Typeface?
): ThemeSave? {
    val themeInfo = this
    val optionalField =
        themeInfo.optionalFields?.values?.firstOrNull { it.usage == Usage.CONTENT.value } ?: return null
    layoutText(themeInfo, "", optionalField.objectId, typeface, null)
    return themeInfo.buildThemeSave()
}

/**
 * Works in two phases. First it copies a width and height into the field's footage text and copies
 * font size, leading and kerning from that text back into the field, so the text's values win.
 * Then, if a layer exists, it looks up the field again through the layer's sourceId. That field's
 * text takes the layer's size and an anchor point chosen by the alignment.
 */
fun refreshFieldLayout(themeInfo: MThemeInfo, optionalField: OptionalField) {
    val layer = findLayerByOptionalFieldKey(themeInfo, optionalField.objectId ?: "")
    val footageText = findTextByStyleId(themeInfo, optionalField.objectId ?: "")
    val width = layer?.width ?: optionalField.width
    // For CONTENT fields the height is the vertical padding plus leading times maxLines (1 if
    // unset). For example, padding 8 and 8, leading 40 and 3 lines give 16 + 120 = 136.
    val height = if (optionalField.usage == Usage.CONTENT.value) {
        (optionalField.padding.top + optionalField.padding.bottom) +
                (optionalField.leading *
                        (themeInfo.footage?.texts?.find {
                            it.styleId == optionalField.objectId
                        }?.maxLines ?: 1))
    } else {
        layer?.height ?: optionalField.height
    }
    footageText?.apply {
        this.width = width
        this.height = height
    }
    optionalField.apply {
        fontSize = footageText?.fontSize ?: fontSize
        leading = footageText?.leading ?: leading
        kerning = footageText?.kerning ?: kerning
    }
    if (layer != null) {
        // This may resolve to a different field than the argument, because the lookup goes through
        // the layer's sourceId rather than the field's id.
        val optionalField = findOptionalFieldByTextObjectId(
            themeInfo,
            layer.sourceId
        )
        if (optionalField != null) {
            val footageText = findTextByStyleId(
                themeInfo,
                optionalField.objectId ?: ""
            )
            val layerWidth = layer.width
            val layerHeight = layer.height
            // The x value is a point inside the layer. Example with width 600 and left and right
            // padding 10: CENTER gives (10 + 600 - 10) / 2 = 300, END gives 590, and START or any
            // unknown value gives 10.
            val xPosition = when (optionalField.hAlign) {
                Align.CENTER.value -> {
                    (optionalField.padding.left + layerWidth - optionalField.padding.right)
                        .toFloat() / 2f
                }
                Align.END.value -> {
                    layerWidth - optionalField.padding.right.toFloat()
                }
                Align.START.value -> {
                    optionalField.padding.left.toFloat()
                }
                else -> optionalField.padding.left.toFloat()
            }
            // Same rule on the vertical axis using top and bottom padding. For example, CENTER
            // with height 120 and padding 20 and 20 gives 60.
            val yPosition = when (optionalField.vAlign) {
                Align.CENTER.value -> {
                    (optionalField.padding.top + layerHeight - optionalField.padding.bottom)
                        .toFloat() / 2f
                }
                Align.END.value -> {
                    layerHeight - optionalField.padding.bottom.toFloat()
                }
                Align.START.value -> {
                    optionalField.padding.top.toFloat()
                }
                else -> optionalField.padding.top.toFloat()
            }
            // These values replace the width and height written in the first phase whenever both
            // phases reach the same footage text.
            footageText?.apply {
                this.width = layerWidth
                this.height = layerHeight
                this.position = OptionalField.Position(xPosition, yPosition)
            }
        }
    }
}

/**
 * Recomputes the line count and the matching height for the field stored under styleId. Returns
 * early when there is no field or no layer for it. A CONTENT layer takes its line count from
 * maxLines, and a positive usable width means the text is wrapped with StaticLayout. Otherwise one
 * line is assumed. It then resizes the field and layer, keeps the layer's top edge in place and
 * finishes with refreshFieldLayout.
 */
fun layoutText(
    themeInfo: MThemeInfo,
    text: String,
    styleId: String?,
    typeface: Typeface?,
    viewInfo: ViewInfo?
) {
    val optionalField = findOptionalFieldByKey(themeInfo, styleId) ?: return
    val footageText = findTextByStyleId(themeInfo, styleId ?: "")
    val layer =
        findLayerByOptionalFieldKey(themeInfo, optionalField.objectId ?: "") ?: return
    // The usable wrap width is the layer width minus horizontal padding. For example, 600 - 10 -
    // 10 = 580.
    val width = layer.width - optionalField.padding.left - optionalField.padding.right
    val currentLines = ArrayList<String>()
    val lineCount = if (layer.usage == Usage.CONTENT.value) {
        themeInfo.footage?.texts?.firstOrNull {
            it.styleId == optionalField.objectId
        }?.maxLines ?: 1
    } else if (width > 0) {
        // Measured text is always placed from the top, whatever vAlign held before.
        optionalField.vAlign = Align.START.value
        // The text size comes from the view first, then from the footage text, then from the
        // field.
        val textSize = viewInfo?.textSize?.toFloat() ?: footageText?.fontSize?.toFloat() ?: optionalField.fontSize.toFloat()
        // With a spacing multiplier of 1, line pitch becomes the text size plus this extra, which
        // equals leading. For example, leading 72 with size 60 gives an extra of 12.
        val spacingExtra = (footageText?.leading ?: 0) - textSize
        val tp = TextPaint()
        tp.textSize = textSize
        tp.strokeWidth = optionalField.getStrokeWidth().toFloat()
        tp.typeface = typeface ?: Typeface.DEFAULT
        // Only CENTER maps to centred layout; END and every other value wrap as normal alignment.
        val align = if (optionalField.hAlign == Align.CENTER.value) {
            Layout.Alignment.ALIGN_CENTER
        } else {
            Layout.Alignment.ALIGN_NORMAL
        }
        val layout: StaticLayout = if (Build.VERSION.SDK_INT >=
            Build.VERSION_CODES.M
        ) {
            val builder = StaticLayout.Builder.obtain(
                text, 0, text.length, tp, width
            ).setLineSpacing(1.0f, spacingExtra)
                .setAlignment(align)
            builder.build()
        } else {
            StaticLayout(
                text, tp, width, align, 1.0f, spacingExtra, true
            )
        }
        // Turns each laid-out line into a substring and drops a trailing newline. For example,
        // "ab\ncd" gives "ab" and "cd", and a line holding only the break gives "".
        repeat(layout.lineCount) {
            val start = layout.getLineStart(it)
            var end = layout.getLineEnd(it)
            if (text.getOrNull(end - 1) == '\n') end--
            currentLines.add(if (end <= start) "" else text.substring(start, end))
        }
        // Content is written directly instead of through setTextContent, which would null contents
        // right before it is filled.
        if (footageText != null && footageText.content != text) {
            footageText.content = text
        }
        footageText?.contents = currentLines
        layout.lineCount
    } else {
        1
    }
    // For example, leading 72, 2 lines and padding 20 and 20 give 144 + 40 = 184.
    val newH = optionalField.leading * lineCount +
            optionalField.padding.top + optionalField.padding.bottom
    /*成片的高度已经变化了，那么需要刷新。但是预览时需要保持位置不变，因此需要调整y的坐标*/
    optionalField.height = newH
    // The position is the layer centre (the anchor is half the size), so moving y by half the
    // height change keeps the top edge still. For example, old height 120 and new height 184 give
    // shift -32. The top stays at y - 60.
    val shift = (layer.height - newH).toFloat() / 2f
    layer.height = newH
    layer.transform?.let {
        it.anchor = arrayListOf(
            layer.width.toFloat() / 2,
            layer.height.toFloat() / 2,
            0f
        )
        // A missing position counts as 0, and z is always reset to 0.
        val x = it.position?.get(0) ?: 0f
        val y = it.position?.get(1) ?: 0f
        it.position = arrayListOf(x, y - shift, 0f)
    }
    refreshFieldLayout(themeInfo, optionalField)
}

/**
 * Lays the field's stored text out again with the given typeface, for example after a font size
 * change. A missing footage text is laid out as an empty string.
 */
fun MThemeInfo.relayoutText(
    optionalField: OptionalField,
    typeface: Typeface?
): ThemeSave? {
    val themeInfo = this
    val text = findTextByStyleId(
        themeInfo,
        optionalField.objectId ?: ""
    )?.content ?: ""
    layoutText(
        themeInfo,
        text,
        optionalField.objectId,
        typeface,
        null
    )
    return themeInfo.buildThemeSave()
}

/**
 * Returns null when no field has TITLE usage. Otherwise it lays out the first such field with the
 * given text.
 */
fun refreshTitleField(
    themeInfo: MThemeInfo,
    text: String,
    typeface: Typeface?
): ThemeSave? {
    val optionalField =
        themeInfo.optionalFields?.values?.firstOrNull { it.usage == Usage.TITLE.value } ?: return null
    layoutText(
        themeInfo,
        text,
        optionalField.objectId,
        typeface,
        null
    )
    return themeInfo.buildThemeSave()
}

/**
 * Appends an image entry whose objectId is the given id. Returns null for a null or empty URL and
 * adds nothing then. An extra is attached only when imgId or isLocal is given: isLocal true marks
 * it MATERIAL, otherwise NETWORK, and a missing imgId becomes "".
 */
fun MThemeInfo.addImageFootage(
    objectId: String,
    imgUrl: String?,
    imgName: String? = null,
    imgKey: String? = null,
    imgId: String? = null,
    isLocal: Boolean? = null
): Footage.Image? {
    val themeInfo = this
    val extra =
        if (imgId != null || isLocal != null) {
            Footage.Image.Extra(
                if (isLocal == true) {
                    ExtraSource.MATERIAL.value
                } else {
                    ExtraSource.NETWORK.value
                },
                imgId ?: ""
            )
        } else {
            null
        }
    if (imgUrl.isNullOrEmpty()) return null
    val name = imgUrl.lastIndexOf('/').let {
        if (it + 1 <= 0 || it + 1 > imgUrl.length) {
            null
        } else {
            imgUrl.substring(it + 1, imgUrl.length)
        }
    }
    val imageFootage = Footage.Image(
        null,
        name ?: imgName,
        imgKey ?: imgUrl,
        imgUrl,
        null,
        null,
        objectId,
        extra
    )
    // The footage object is created if missing, and an empty or null images list is replaced
    // before the append.
    if (themeInfo.footage == null) {
        themeInfo.footage = Footage(images = arrayListOf(imageFootage))
    } else {
        if (themeInfo.footage?.images.isNullOrEmpty()) {
            themeInfo.footage?.images = ArrayList()
        }
        themeInfo.footage?.images?.add(imageFootage) ?: run {
            themeInfo.footage?.images = arrayListOf(imageFootage)
        }
    }
    return imageFootage
}

/**
 * Builds a layer that fills rect and inserts it into the composition. The anchor is half the rect
 * size and the position is the rect centre. The timing ranges default to the composition duration.
 * Settings are copied from the first existing layer with the same usage, so a new sticker matches
 * the timing and blend of earlier ones. The layer is returned even when the composition has no
 * layer list to insert it into.
 */
fun MThemeInfo.addLayer(
    rect: Rect,
    usage: Usage,
    scalar: ArrayList<Float>
): Composition.Layer {
    val themeInfo = this
    if (themeInfo.optionalFields == null) {
        themeInfo.optionalFields = HashMap()
    }
    // Text-like usages get a text prefix, STICKER and IMAGE get an image prefix, and every other
    // usage gets a resource prefix. The timestamp follows each prefix.
    val sourceId = when (usage) {
        Usage.TEXT_STICKER -> "text-2-${System.currentTimeMillis()}"
        Usage.STICKER -> "image-2-${System.currentTimeMillis()}"
        Usage.IMAGE -> "image-2-${System.currentTimeMillis()}"
        Usage.TITLE -> "text-2-${System.currentTimeMillis()}"
        Usage.CONTENT -> "text-2-${System.currentTimeMillis()}"
        Usage.LOCATION_STICKER -> "text-2-${System.currentTimeMillis()}"
        Usage.DATE_STICKER -> "text-2-${System.currentTimeMillis()}"
        else -> "resource-2-${System.currentTimeMillis()}"
    }
    val layerId = "layer-${System.currentTimeMillis()}"
    if (themeInfo.composition == null) {
        themeInfo.composition = Composition()
    }
    val anchor = arrayListOf(
        rect.width().toFloat() / 2f,
        rect.height().toFloat() / 2f,
        0f
    )
    val abs = Composition.Transform(
        anchor = anchor,
        position = arrayListOf(rect.centerX().toFloat(), rect.centerY().toFloat(), 0f),
        scalar = scalar
    )
    // The show range and clip range both run from 0 to the composition duration when the
    // composition has one, otherwise to the fixed default shown here.
    val len = themeInfo.composition?.durationUS ?: 15400000
    val showRange = ArrayList<Int>().apply {
        add(0)
        add(len)
    }
    val clipRange = ArrayList<Int>().apply {
        add(0)
        add(len)
    }
    return Composition.Layer(
        null,
        null,
        true,
        0,
        rect.height(),
        null,
        null,
        null,
        null,
        if (usage.value > Usage.STICKER.value) 4 else 0,
        layerId,
        100,
        null,
        0,
        showRange,
        clipRange,
        sourceId,
        abs,
        usage.value,
        null,
        1f,
        null,
        0,
        rect.width(),
        0
    ).apply {
        // The copied ranges and feature values come from the first layer of the same usage and
        // override the defaults passed to the constructor.
        themeInfo.composition?.layers?.find {
            it.usage == usage.value
        }?.let {
            this.showRange = it.showRange
            this.clipRange = it.clipRange
            this.opacity = it.opacity
            this.maskComb = it.maskComb
            this.maskName = it.maskName
            this.scaleMode = it.scaleMode
            this.blendMode = it.blendMode
            this.matteMode = it.matteMode
            this.features = it.features
            this.animName = it.animName
        }
        // The new layer goes right after the last layer that is arrangeable or has MARKER or NONE
        // usage. For example, a match at index 2 puts it at index 3. With no match it goes to
        // index 0.
        val layerIndex = themeInfo.composition?.layers?.let { layers ->
            val prev = layers.findLast {
                it.isArrangeable() || hashSetOf(Usage.MARKER, Usage.NONE).any { that ->
                    that.value == it.usage
                }
            }
            prev?.let { item ->
                layers.indexOf(item)
            } ?: -1
        } ?: -1
        themeInfo.composition?.layers?.add(layerIndex + 1, this)
    }
}

/**
 * Picks a size for a new layer of the given usage, centres it on the canvas and hands it to
 * addLayer. Size comes from a field of the same usage, where TEXT_STICKER falls back to a CONTENT
 * field. Stickers are scaled to a fraction of the canvas instead. The canvas centre is 0,0 when
 * the theme has no configure.
 */
fun addLayerForUsage(
    themeInfo: MThemeInfo,
    usage: Usage,
    width: Int?,
    height: Int?,
    isLocal: Boolean
): Composition.Layer {
    val scale = arrayListOf(100f, 100f, 100f)
    val objOptions =
        themeInfo.optionalFields?.values?.find {
            it.usage == usage.value
        } ?: run {
            if (usage == Usage.TEXT_STICKER) {
                themeInfo.optionalFields?.values?.find {
                    it.usage == Usage.CONTENT.value
                }
            } else {
                null
            }
        }
    val (w, h) = when (usage) {
        Usage.TEXT_STICKER,
        Usage.TITLE,
        Usage.CONTENT -> {
            val width = objOptions?.width ?: 240
            val height = (objOptions?.leading ?: 40) + (
                    objOptions?.padding?.top ?: 8 + ((objOptions?.padding?.bottom) ?: 8)
            )
            width to height
        }
        Usage.STICKER -> {
            // A local sticker fills 80% of the canvas side and a remote one 50%. ratio is height
            // over width.
            val factor = if (isLocal) 0.8 else 0.5
            val ratio = if (height != null) {
                height.toFloat() / (width ?: 0)
            } else {
                1f
            }
            // Images taller than 16:9 are fitted by height, others by width. For example, a
            // 1080x1920 canvas with a remote 400x400 sticker gives ratio 1, width 540 and height
            // 540.
            val (newWidth, newHeight) = if (ratio > 16f / 9) {
                val newHeight = themeInfo.configure?.let {
                    (it.height * factor).toInt()
                } ?: 360
                (newHeight / ratio).toInt() to newHeight
            } else {
                val newWidth = themeInfo.configure?.let {
                    (it.width * factor).toInt()
                } ?: 360
                newWidth to (newWidth * ratio).toInt()
            }
            // The size change is stored as a percentage scale on the original pixel size. For
            // example, 540 / 400 * 100 = 135.
            scale[0] = newWidth.toFloat() / (width ?: 360) * 100f
            scale[1] = newHeight.toFloat() / (height ?: 360) * 100f
            newWidth to newHeight
        }
        else -> {
            val width = width ?: (objOptions?.width ?: 360)
            val height = height ?: (objOptions?.height ?: 360)
            width to height
        }
    }
    val centerX = themeInfo.configure?.width?.div(2) ?: 0
    val centerY = themeInfo.configure?.height?.div(2) ?: 0
    // When the caller passes a width or height, the rect uses it instead of the computed size. For
    // stickers this keeps the rect at the image's own size, with the scale array doing the resize.
    val rect = Rect(
        centerX - (width ?: w) / 2,
        centerY - (height ?: h) / 2,
        centerX + (width ?: w) / 2,
        centerY + (height ?: h) / 2
    )

    return themeInfo.addLayer(rect, usage, scale)
}

/**
 * Builds a new field from the given template, or from defaults, and stores it under styleId,
 * replacing any earlier field. objectId is always set to styleId. A usage already stored for
 * styleId wins over the template's usage, and NONE is the last fallback. It also makes sure
 * footage holds one style entry named "<styleId>.json".
 */
fun upsertOptionalField(
    themeInfo: MThemeInfo,
    styleId: String,
    optionalField: OptionalField?
) {
    //文字的背景、边框、阴影、纹理
    val patterns = optionalField?.patterns ?: arrayListOf(
        OptionalField.Pattern(
            alpha = 100,
            color = "#FFFFFF",
            style = Pattern.TEXT.value
        )
    )
    val usage = findOptionalFieldByKey(themeInfo, styleId)?.usage
        ?: optionalField?.usage ?: Usage.NONE.value
    //代表文字模板
    val newField = OptionalField(
        boxShift = optionalField?.boxShift ?: -10,
        features = optionalField?.features ?: 0,
        fontDesc = optionalField?.fontDesc?.let {
            OptionalField.FontDesc(
                it.faceName,
                it.family,
                it.fileName,
                it.fontName,
                it.showName,
                it.style
            )
        } ?: OptionalField.FontDesc(),
        fontSize = optionalField?.fontSize ?: 30,
        hAlign = optionalField?.hAlign ?: 0,
        height = optionalField?.height ?: 300,
        justify = optionalField?.justify ?: -1,
        kerning = optionalField?.kerning ?: 0,
        leading = max(optionalField?.fontSize ?: 40, optionalField?.leading ?: 40),
        objectId = styleId,
        padding = optionalField?.padding?.let {
            OptionalField.Padding(
                it.bottom,
                it.left,
                it.right,
                it.top
            )
        } ?: OptionalField.Padding(bottom = 8, left = 8, right = 8, top = 8),
        patterns = patterns,
        usage = usage,
        vAlign = optionalField?.vAlign ?: 0,
        width = optionalField?.width ?: 200,
        usagename = when (usage) {
            Usage.TEXT_STICKER.value -> "文字贴纸"
            Usage.DATE_STICKER.value -> "时间贴纸"
            Usage.LOCATION_STICKER.value -> "地理贴纸"
            else -> null
        }
    )

    if (themeInfo.footage == null) {
        themeInfo.footage = Footage()
    }
    if (themeInfo.footage?.styles == null) {
        themeInfo.footage?.styles = ArrayList()
    }
    val footageStyle =
        themeInfo.footage?.styles?.find { it.objectId == styleId }
    // The style entry is added only once per styleId, so calling this again for the same id leaves
    // the styles list unchanged.
    if (footageStyle == null) {
        themeInfo.footage?.styles?.add(
            Footage.Style(
                fileName = "$styleId.json",
                objectId = styleId
            )
        )
    }
    themeInfo.optionalFields?.let {
        it[styleId] = newField
    } ?: run {
        themeInfo.optionalFields = hashMapOf(Pair(styleId, newField))
    }
}

/**
 * Adds a sticker layer sized by addLayerForUsage and stores its picture as image footage under the
 * layer's sourceId. That shared id is what removeLayer uses to delete the image. The IMG_LOCAL
 * type sets both the size factor and the MATERIAL/NETWORK source.
 */
fun MThemeInfo.addStickerLayer(stickerInfo: MStickerInfo): Composition.Layer {
    val themeInfo = this
    val layer =
        addLayerForUsage(
            themeInfo,
            Usage.STICKER,
            stickerInfo.width,
            stickerInfo.height,
            stickerInfo.type == StickType.IMG_LOCAL
        )
    addImageFootage(
        layer.sourceId ?: "",
        stickerInfo.imageUrl ?: "",
        stickerInfo.name,
        stickerInfo.imageKey,
        stickerInfo.id,
        stickerInfo.type == StickType.IMG_LOCAL
    )
    return layer
}

/**
 * Creates a text sticker from a template. It stores a new field under a fresh style id and copies
 * content into it. It then adds a layer sized from that field and appends a footage text with the
 * template's metrics. Last, changeTextFont runs with a fresh TypefaceInfo, which sets the field's
 * font names and adds a matching font entry. It returns the stored field, not the template.
 */
fun MThemeInfo.addStyledText(
    content: String,
    optionalField: OptionalField = defaultTextField(),
    usage: Usage = Usage.TEXT_STICKER
): OptionalField? {
    val themeInfo = this
    val tempId = "style-21-${System.currentTimeMillis()}"
    // The field must be stored before addLayerForUsage, which sizes the layer from the field of
    // the same usage.
    upsertOptionalField(themeInfo, tempId, optionalField)
    themeInfo.optionalFields?.get(tempId)?.let {
        it.content = content
    }
    val addedField = themeInfo.optionalFields?.get(tempId)
    val layer = addLayerForUsage(
        themeInfo,
        usage,
        addedField?.width,
        addedField?.height,
        false
    )
    if (themeInfo.footage == null || themeInfo.footage?.texts == null) {
        themeInfo.footage?.texts = ArrayList()
    }
    // The new text carries the layer's sourceId, tempId and usage, plus font size, leading and
    // kerning from the template rather than from the stored field.
    themeInfo.footage?.texts?.add(
        Footage.Text(
            null,
            null,
            0,
            layer.sourceId,
            tempId,
            usage.value,
            0,
            optionalField.fontSize,
            null,
            0,
            optionalField.leading,
            0,
            optionalField.kerning,
            null,
            null
        ).apply {
            setTextContent(content)
        }
    )
    val typeface = TypefaceInfo()
    typeface.fontName = ""
    changeTextFont(typeface, tempId)
    return themeInfo.optionalFields?.get(tempId)
}

/**
 * Replaces the background with a solid colour. The old background's footage entry is removed,
 * backgroundId is cleared, and a new colour entry is appended and referenced from configure. A
 * 9-character "#AARRGGBB" string is stored without its alpha, so "#80FF0000" becomes "#FF0000".
 * The snapshot omits composition and optional fields.
 */
fun MThemeInfo.setColorBackground(color: String): ThemeSave {
    val themeInfo = this
    themeInfo.configure?.background?.let {
        removeBackgroundResource(it, themeInfo.footage)
    }
    themeInfo.backgroundId = null
    // The colour list is copied, extended and assigned back, so the footage ends up holding a new
    // list object.
    val colorFootage = themeInfo.footage?.colors?.toMutableList() ?: ArrayList()
    val colorId = "color-${System.currentTimeMillis()}"
    colorFootage.add(
        Footage.Color(
            colorId,
            if (color.length == 9) "#${color.substring(3)}" else color
        )
    )
    themeInfo.footage?.colors = colorFootage
    themeInfo.configure?.background = Configure.Background(
        ConfigureBackGround.COLOR.value,
        colorId
    )
    return ThemeSave(
        originalThemeId = themeInfo.themeId(),
        backgroundId = themeInfo.backgroundId,
        configure = themeInfo.configure,
        footage = themeInfo.footage
    )
}

/**
 * Replaces the background with an image. The old background resource is removed, an image entry
 * with a fresh id is appended, and backgroundId is set to img.id. The file name is taken after the
 * last '/' of the URL, or from img.name when the URL has no slash.
 */
fun MThemeInfo.setImageBackground(img: MBackgroundImg): ThemeSave {
    val themeInfo = this
    themeInfo.configure?.background?.let {
        removeBackgroundResource(it, themeInfo.footage)
    }
    val imageFootage = themeInfo.footage?.images?.toMutableList() ?: ArrayList()
    val name = img.backgroundUrl.lastIndexOf('/').let {
        if (it + 1 <= 0 || it + 1 > img.backgroundUrl.length) {
            null
        } else {
            img.backgroundUrl.substring(it + 1, img.backgroundUrl.length)
        }
    } ?: img.name
    val imageId = "image-${System.currentTimeMillis()}"
    imageFootage.add(
        Footage.Image(
            null,
            name,
            img.backgroundKey,
            img.backgroundUrl,
            null,
            null,
            imageId,
            null
        )
    )
    themeInfo.backgroundId = img.id
    themeInfo.footage?.images = imageFootage
    themeInfo.configure?.background = Configure.Background(
        ConfigureBackGround.IMAGE.value,
        imageId
    )
    return ThemeSave(
        originalThemeId = themeInfo.themeId(),
        backgroundId = img.id,
        configure = themeInfo.configure,
        footage = themeInfo.footage
    )
}

/**
 * Same flow as setImageBackground but for video. The new video entry also carries the cover URL in
 * its extra, and configure points at the new video id.
 */
fun MThemeInfo.setVideoBackground(img: MBackgroundImg): ThemeSave {
    val themeInfo = this
    themeInfo.configure?.background?.let {
        removeBackgroundResource(it, themeInfo.footage)
    }
    themeInfo.backgroundId = img.id
    val footageVideo = themeInfo.footage?.videos?.toMutableList() ?: ArrayList()
    val name = img.backgroundUrl.lastIndexOf('/').let {
        if (it + 1 <= 0 || it + 1 > img.backgroundUrl.length) {
            null
        } else {
            img.backgroundUrl.substring(it + 1, img.backgroundUrl.length)
        }
    } ?: img.name
    val videoId = "video-${System.currentTimeMillis()}"
    footageVideo.add(
        Footage.Video(
            videoId,
            name,
            img.backgroundKey,
            img.backgroundUrl,
            Footage.Video.Extra(
                null, null,
                Footage.Video.Web(
                img.coverUrl
            )
            )
        )
    )
    themeInfo.footage?.videos = footageVideo
    themeInfo.configure?.background = Configure.Background(
        ConfigureBackGround.VIDEO.value,
        videoId
    )
    return ThemeSave(
        originalThemeId = themeInfo.themeId(),
        backgroundId = img.id,
        configure = themeInfo.configure,
        footage = themeInfo.footage
    )
}

/**
 * Sets maxLines on the field's footage text and resizes the field to leading times maxLines plus
 * vertical padding. For example, leading 40 with 3 lines and padding 8 and 8 gives 136. The layer
 * is resized to match, and its y is moved by half the change so its top edge stays put, as in
 * layoutText. A missing field leaves the layer at height 40.
 */
fun MThemeInfo.setTextMaxLines(
    maxLines: Int,
    styleId: String
): ThemeSave? {
    val themeInfo = this
    themeInfo.footage?.texts?.find { it.styleId == styleId }?.let {
        it.maxLines = maxLines
    }
    val optionalField = findOptionalFieldByKey(themeInfo, styleId)
    val newH = if (optionalField != null) {
        optionalField.height = optionalField.leading * maxLines + optionalField.padding.top +
                optionalField.padding.bottom
        optionalField.height
    } else {
        40
    }
    val layer = findLayerByOptionalFieldKey(themeInfo, styleId)
    layer?.let {
        val h = layer.height - newH
        val shift = h.toFloat() / 2f
        layer.height = newH
        layer.transform?.let {
            it.anchor = arrayListOf(
                layer.width.toFloat() / 2,
                layer.height.toFloat() / 2,
                0f
            )
            // A missing y becomes 0 without the shift, and z is reset to 0.
            val x = it.position?.getOrNull(0) ?: 0f
            val y = it.position?.getOrNull(1)?.let {
                it - shift
            } ?: 0f
            it.position = arrayListOf(x, y, 0f)
        }
    }
    optionalField?.let {
        refreshFieldLayout(themeInfo, it)
    }
    return ThemeSave(
        originalThemeId = themeInfo.themeId(),
        composition = themeInfo.composition,
        optionalFields = themeInfo.optionalFields,
        footage = themeInfo.footage
    )
}

/**
 * Changes only the first layer with IMAGE usage. With no such layer the snapshot is returned
 * unchanged.
 */
fun MThemeInfo.setImageScaleMode(scaleMode: ScaleMode): ThemeSave? {
    val themeInfo = this
    themeInfo.composition?.layers?.firstOrNull {
        it.usage == Usage.IMAGE.value
    }?.apply {
        this.scaleMode = scaleMode.value
    }
    return ThemeSave(
        originalThemeId = themeInfo.themeId(),
        composition = themeInfo.composition,
        backgroundId = themeInfo.backgroundId
    )
}

/**
 * Applies a view rect to the layer whose sourceId is objectId. Returns null when no layer matches,
 * and returns an unchanged snapshot after logging when the rect has no area. Sticker layers keep
 * their pixel size and take the new size as a scale percentage; other layers take the rect size
 * directly. Any text field linked to the layer is resized and refreshed afterwards.
 */
fun MThemeInfo.resizeLayer(
    viewInfo: ViewInfo,
    objectId: String,
    rotationZ: Float?
): ThemeSave? {
    val themeInfo = this
    val rect = viewInfo.rect
    if (rect.width() <= 0 || rect.height() <= 0) {
        Log.e("changeLayer", "rect.width() or rect.height() must > 0")
        return themeInfo.buildThemeSave()
    }
    val layer = findLayerBySourceId(themeInfo, objectId) ?: return null
    val frame = RectF(rect)
    if (layer.usage == Usage.STICKER.value && layer.width >= 0 && layer.height >= 0) {
        val xScale: Float = layer.width / rect.width()
        val yScale: Float = layer.height / rect.height()
        scratchMatrix.reset()
        // Scaling the frame about its own centre by layer size over rect size turns it into a box
        // of the layer's size at the same centre. For example, rect width 600 with layer width 400
        // gives 0.667, so the frame becomes 400 wide.
        scratchMatrix.setScale(xScale, yScale, frame.centerX(), frame.centerY())
        scratchMatrix.mapRect(frame)
        // For example, 600 / 400 * 100 = 150 percent horizontally.
        layer.transform?.scalar?.set(0, rect.width() / layer.width * 100)
        layer.transform?.scalar?.set(1, rect.height() / layer.height * 100)
    } else {
        layer.width = rect.width().toInt()
        layer.height = rect.height().toInt()
    }
    // The anchor is half the frame, which for stickers is the unscaled layer size. The position is
    // the frame centre, which the centred scaling leaves unchanged.
    layer.transform?.anchor =
        arrayListOf(frame.width() / 2, frame.height() / 2, 0f)
    layer.transform?.position = arrayListOf(frame.centerX(), frame.centerY(), 0f)
    rotationZ?.let {
        layer.transform?.rotationZ = rotationZ
    }
    findOptionalFieldByTextObjectId(themeInfo, objectId)?.let {
        it.width = rect.width().toInt()
        it.height = rect.height().toInt()
        refreshFieldLayout(themeInfo, it)
    }
    return themeInfo.buildThemeSave()
}

/**
 * Replaces a layer's text animation. It drops the footage effect that the old animation pointed
 * at, sets the layer's feature flags and new TextAnimation, then appends a new effect entry named
 * by animName. Returns null when no layer matches objectId. Durations are converted from seconds
 * to microseconds, for example 1.5 becomes 1,500,000.
 */
fun MThemeInfo.addTextAnimation(
    objectId: String,
    animName: String,
    animDuration: Float,
    effectName: String,
    effectSourceName: String
): ThemeSave? {
    val themeInfo = this
    val layer = findLayerByOptionalFieldKey(themeInfo, objectId) ?: return null
    val oldEffectId = layer.textAnimation?.sourceId ?: ""
    // The effects list is copied, edited and assigned back, so only the first effect with the old
    // id is removed.
    themeInfo.footage?.effects?.toMutableList()?.let { effects ->
        val index = effects.indexOfFirst { it.objectId == oldEffectId }
        if (index >= 0) {
            effects.removeAt(index)
        }
        themeInfo.footage?.effects = effects
    }
    layer.features = 65536
    layer.textAnimation = Composition.TextAnimation(
        sourceId = animName,
        duration = animDuration * 1000000 // 秒->us
    )
    val effect = Footage.Effect(
        null,
        null,
        effectName,
        null,
        null,
        null,
        animName,
        null,
        effectSourceName,
        0
    )
    val effects = themeInfo.footage?.effects?.toMutableList() ?: ArrayList()
    effects.add(effect)
    themeInfo.footage?.effects = effects
    return ThemeSave(
        originalThemeId = themeInfo.themeId(),
        backgroundId = themeInfo.backgroundId,
        composition = themeInfo.composition,
        footage = themeInfo.footage
    )
}

/**
 * Changes only the duration, and only when the layer's current animation already has animName as
 * its source. Otherwise it returns null and changes nothing. The footage effect entry is left as
 * it is.
 */
fun MThemeInfo.updateTextAnimationDuration(
    objectId: String,
    animName: String,
    animDuration: Float
): ThemeSave? {
    val themeInfo = this
    val layer = findLayerByOptionalFieldKey(themeInfo, objectId) ?: return null
    val effectId = layer.textAnimation?.sourceId
    if (effectId != animName) return null
    layer.textAnimation = Composition.TextAnimation(
        sourceId = animName,
        duration = animDuration * 1000000 // 秒->us
    )
    return ThemeSave(
        originalThemeId = themeInfo.themeId(),
        backgroundId = themeInfo.backgroundId,
        composition = themeInfo.composition,
        footage = themeInfo.footage
    )
}

/**
 * Sets the text's background colour from a colour string, which Color.parseColor parses and which
 * throws IllegalArgumentException when it cannot be parsed. A value of 0 (fully transparent black)
 * removes the BACKGROUND patterns instead. Alpha is kept as a percentage, and a 9-character colour
 * is stored as "#RRGGBB" without its alpha.
 */
fun MThemeInfo.changeTextBackgroundColor(
    color: String,
    objectId: String
): ThemeSave? {
    val themeInfo = this
    val optionalField =
        themeInfo.optionalFields?.values?.find { it.objectId == objectId } ?: return null
    val colorInt = Color.parseColor(color)
    if (colorInt == 0) {
        removePatternsByStyle(
            optionalField,
            Pattern.BACKGROUND
        )
        return themeInfo.buildThemeSave()
    }
    // For example, "#80FF0000" has alpha 0x80 = 128, which gives 128 / 255 * 100 = 50. A
    // 7-character colour parses as opaque and gives 100.
    val alpha = (((colorInt shr 24) and 0xff) / 255f * 100).toInt()
    val cacheColor = if (color.length == 9) "#${color.substring(3)}" else color
    val selectedPattern =
        optionalField.patterns.find { it.style == Pattern.BACKGROUND.value }
    if (selectedPattern != null) {
        selectedPattern.color = cacheColor
        selectedPattern.alpha = alpha
    } else {
        // A new colour background is added only after any image background patterns are removed.
        // When a BACKGROUND pattern already exists, only its colour and alpha change.
        optionalField.patterns.removeAll { it.style == Pattern.BACKGROUND_IMAGE.value }
        optionalField.patterns.add(
            OptionalField.Pattern(
                alpha = alpha,
                color = cacheColor,
                style = Pattern.BACKGROUND.value
            )
        )
    }
    return ThemeSave(
        originalThemeId = themeInfo.themeId(),
        optionalFields = themeInfo.optionalFields,
        backgroundId = themeInfo.backgroundId
    )
}

/**
 * Same parsing, alpha and transparent-removes rules as changeTextBackgroundColor, applied to the
 * TEXT pattern. An existing TEXT pattern is updated in place; otherwise one is appended.
 */
fun MThemeInfo.changeTextColor(color: String, objectId: String): ThemeSave? {
    val themeInfo = this
    val optionalField =
        themeInfo.optionalFields?.values?.find { it.objectId == objectId } ?: return null
    val colorInt = Color.parseColor(color)
    if (colorInt == 0) {
        removePatternsByStyle(
            optionalField,
            Pattern.TEXT
        )
        return themeInfo.buildThemeSave()
    }
    val alpha = (((colorInt shr 24) and 0xff) / 255f * 100).toInt()
    val cacheColor = if (color.length == 9) "#${color.substring(3)}" else color
    val selectedPattern =
        optionalField.patterns.find { it.style == Pattern.TEXT.value }
    if (selectedPattern != null) {
        selectedPattern.color = cacheColor
        selectedPattern.alpha = alpha
    } else {
        optionalField.patterns.add(
            OptionalField.Pattern(
                alpha = alpha,
                color = cacheColor,
                style = Pattern.TEXT.value
            )
        )
    }
    return ThemeSave(
        originalThemeId = themeInfo.themeId(),
        optionalFields = themeInfo.optionalFields,
        backgroundId = themeInfo.backgroundId
    )
}

/**
 * Switches a field's font. The footage font entry for the old name is removed only when no other
 * field still uses that name. An entry for the new font is then appended, and the field's fontDesc
 * is rewritten in place with file name "<fontName>.ttf". A field without a fontDesc gets the
 * footage entry but keeps a null descriptor.
 */
fun MThemeInfo.changeTextFont(font: TypefaceInfo, objectId: String): ThemeSave? {
    val themeInfo = this
    val optionalField =
        themeInfo.optionalFields?.values?.find { it.objectId == objectId } ?: return null
    val oldFontDesc = optionalField.fontDesc
    themeInfo.footage?.fonts?.removeAll {
        it.fontName == oldFontDesc?.fontName &&
                themeInfo.optionalFields?.values?.any { field ->
                    field !== optionalField && field.fontDesc?.fontName == it.fontName
                } != true
    }
    val fonts = themeInfo.footage?.fonts?.toMutableList()
    if (fonts.isNullOrEmpty()) {
        themeInfo.footage?.fonts = ArrayList()
    }
    themeInfo.footage?.fonts?.add(
        Footage.Font(
            fontName = font.fontName,
            faceName = font.fontName
        )
    )
    oldFontDesc?.apply {
        this.fontName = font.fontName
        this.fileName = "${font.fontName}.ttf"
        this.showName = font.fontName
        this.faceName = font.fontName
    }
    return ThemeSave(
        originalThemeId = themeInfo.themeId(),
        optionalFields = themeInfo.optionalFields,
        backgroundId = themeInfo.backgroundId,
        footage = themeInfo.footage
    )
}

/**
 * Stores both alignments and recomputes the text position. refreshFieldLayout treats any value
 * other than the Align constants as start alignment.
 */
fun MThemeInfo.setTextAlignment(
    hAlign: Int,
    vAlign: Int,
    objectId: String
): ThemeSave? {
    val themeInfo = this
    val optionalField =
        themeInfo.optionalFields?.values?.find { it.objectId == objectId } ?: return null
    optionalField.let {
        it.hAlign = hAlign
        it.vAlign = vAlign
        refreshFieldLayout(themeInfo, it)
        return themeInfo.buildThemeSave()
    }
}

/**
 * Looks up the stored text of the field linked to objectId and applies the view's rect, size and
 * rotation to it. When there is no stored text, nothing changes, but a snapshot is still returned.
 */
fun MThemeInfo.refreshTextLayout(
    viewInfo: ViewInfo,
    objectId: String,
    typeface: Typeface?,
    rotationZ: Float?
): ThemeSave {
    val themeInfo = this
    val styleId = findOptionalFieldByTextObjectId(themeInfo, objectId)?.objectId ?: ""
    val text = findTextByStyleId(themeInfo, styleId)?.content
    text?.let {
        applyTextLayout(
            viewInfo,
            objectId,
            it,
            typeface,
            rotationZ
        )
    }
    return themeInfo.buildThemeSave()
}

/**
 * Runs resizeLayer first so that layoutText wraps against the new layer width. resizeLayer's
 * result, including its null for an unknown layer, is ignored. The view's text size takes priority
 * over the stored size during measuring.
 */
fun MThemeInfo.applyTextLayout(
    viewInfo: ViewInfo,
    objectId: String,
    text: String,
    typeface: Typeface?,
    rotationZ: Float?
): ThemeSave {
    val themeInfo = this
    resizeLayer(
        viewInfo,
        objectId, rotationZ
    )
    val optionalField = findOptionalFieldByTextObjectId(themeInfo, objectId)
    layoutText(
        themeInfo,
        text,
        optionalField?.objectId,
        typeface,
        viewInfo
    )
    return themeInfo.buildThemeSave()
}

fun MThemeInfo.setTextFontSize(fontSize: Int, objectId: String): ThemeSave? {
    val themeInfo = this
    val optionalField =
        themeInfo.optionalFields?.values?.find { it.objectId == objectId } ?: return null
    // Keeps the leading-to-size ratio. For example, leading 72 over size 60 gives 1.2, so a new
    // size of 50 gets leading 60. A leading of 0 uses factor 1, so leading becomes equal to the
    // new font size.
    val factor = if (optionalField.leading == 0) {
        1f
    } else {
        optionalField.leading.toFloat() / optionalField.fontSize
    }
    optionalField.fontSize = fontSize
    optionalField.leading = (fontSize * factor).toInt()
    val footageText = findTextByStyleId(themeInfo, objectId)
    footageText?.apply {
        this.fontSize = fontSize
        this.leading = optionalField.leading
        this.kerning = optionalField.kerning
    }
    // CONTENT fields keep the height set from maxLines. Other fields are measured again with the
    // typeface that FontService returns for the stored font name.
    if (optionalField.usage != Usage.CONTENT.value) {
        relayoutText(
            optionalField,
            FontService.getFontByName(optionalField.fontDesc?.fontName ?: "")
        )
    }
    return themeInfo.buildThemeSave()
}

/**
 * Same parsing, alpha and transparent-removes rules as changeTextColor, applied to the STROKE
 * pattern. A newly added stroke starts with width 2.
 */
fun MThemeInfo.changeTextStroke(color: String, objectId: String): ThemeSave? {
    val themeInfo = this
    val optionalField =
        themeInfo.optionalFields?.values?.find { it.objectId == objectId } ?: return null
    val colorInt = Color.parseColor(color)
    if (colorInt == 0) {
        removePatternsByStyle(
            optionalField,
            Pattern.STROKE
        )
        return themeInfo.buildThemeSave()
    }
    val alpha = (((colorInt shr 24) and 0xff) / 255f * 100).toInt()
    val cacheColor = if (color.length == 9) "#${color.substring(3)}" else color
    val selectedPattern =
        optionalField.patterns.find { it.style == Pattern.STROKE.value }
    if (selectedPattern != null) {
        selectedPattern.color = cacheColor
        selectedPattern.alpha = alpha
    } else {
        optionalField.patterns.add(
            OptionalField.Pattern(
                alpha = alpha,
                color = cacheColor,
                style = Pattern.STROKE.value,
                width = 2
            )
        )
    }
    return ThemeSave(
        originalThemeId = themeInfo.themeId(),
        optionalFields = themeInfo.optionalFields,
        backgroundId = themeInfo.backgroundId
    )
}

/**
 * Changes the width of the first STROKE pattern only. With no stroke present nothing changes, but
 * a snapshot is still returned.
 */
fun MThemeInfo.setTextStrokeWidth(width: Int, objectId: String): ThemeSave? {
    val themeInfo = this
    val optionalField =
        themeInfo.optionalFields?.values?.find { it.objectId == objectId } ?: return null
    val selectedPattern =
        optionalField.patterns.find { it.style == Pattern.STROKE.value }
    selectedPattern?.width = width
    return ThemeSave(
        originalThemeId = themeInfo.themeId(),
        optionalFields = themeInfo.optionalFields,
        backgroundId = themeInfo.backgroundId
    )
}

/**
 * Template used by addStyledText. Its objectId is replaced by the new style id in
 * upsertOptionalField, and its leading of 72 is 1.2 times the font size of 60.
 */
fun defaultTextField(): OptionalField {
    return OptionalField(
        boxShift = -26,
        content = "编辑文字",
        features = 8320,
        fontSize = 60,
        hAlign = Align.CENTER.value,
        height = 120,
        justify = 1,
        leading = 72,
        objectId = "style-1-1",
        padding = OptionalField.Padding(
            bottom = 20,
            left = 10,
            right = 10,
            top = 20
        ),
        patterns = mutableListOf(
            OptionalField.Pattern(
                alpha = 100,
                color = "#ffffff",
                style = Pattern.TEXT.value
            )
        ),
        usage = Usage.TEXT_STICKER.value,
        vAlign = Align.START.value,
        width = 600
    )
}

/**
 * Removes the footage entry that a background points at, choosing the colour, image or video list
 * by mimeType. Only the first entry with the background's sourceId is removed. Any other mimeType,
 * or a null footage, leaves everything unchanged.
 */
fun removeBackgroundResource(
    background: Configure.Background,
    footage: Footage?
) {
    if (background.mimeType == ConfigureBackGround.COLOR.value) {
        val color =
            footage?.colors?.find { it.objectId == background.sourceId }
        if (color != null) {
            footage?.colors?.remove(color)
        }
    } else if (background.mimeType == ConfigureBackGround.IMAGE.value) {
        val image =
            footage?.images?.find { it.objectId == background.sourceId }
        if (image != null) {
            footage?.images?.remove(image)
        }
    } else if (background.mimeType == ConfigureBackGround.VIDEO.value) {
        val video =
            footage?.videos?.find { it.objectId == background.sourceId }
        if (video != null) {
            footage?.videos?.remove(video)
        }
    }
}

/**
 * Clears only the layer's textAnimation and leaves the footage effects list untouched. Returns
 * null when no layer matches objectId, and the snapshot omits footage.
 */
fun MThemeInfo.clearTextAnimation(
    objectId: String
): ThemeSave? {
    val themeInfo = this
    val layer = findLayerByOptionalFieldKey(themeInfo, objectId) ?: return null
    layer.textAnimation = null
    return ThemeSave(
        originalThemeId = themeInfo.themeId(),
        backgroundId = themeInfo.backgroundId,
        composition = themeInfo.composition,
        optionalFields = themeInfo.optionalFields
    )
}
