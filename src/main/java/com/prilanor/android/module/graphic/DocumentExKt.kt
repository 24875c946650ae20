/*
 * Derives save data and estimates from an MDocument. It picks a cover URL, makes a DocumentSave
 * from a deep-copied RenderText that drops materials with empty URLs, estimates the duration in
 * seconds, and flattens scene text into one string. getFirstScenes wraps text to the content
 * field's box off the main thread, then passes only the first chunk to a callback on the main
 * thread. Both save builders read firstMaterialCover from the receiver's jsonText, not from the
 * pruned copy.
 */
package com.prilanor.android.module.graphic

import android.net.Uri
import app.rights.isImage
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.coroutine.ComponentCoroutines
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.FontAPI
import com.prilanor.android.module.entity.deepCopy
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.module.ext.VideoSpeed
import com.prilanor.android.module.ext.getStrokeWidth
import com.prilanor.android.module.ext.isLayerHidden
import com.prilanor.android.module.font.FontService
import com.prilanor.android.module.graphic.model.DocumentSave
import com.prilanor.android.module.graphic.model.MDocument
import com.prilanor.android.module.graphic.model.RenderText
import com.prilanor.android.module.graphic.repository.SegmentCutter
import com.prilanor.android.module.graphic.repository.TextWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Only the first scene with any materials is searched. If none of its materials has a URL, the
 * result is "" even when later scenes have one.
 */
val MDocument.firstMaterialCover: String
    get() {
        val cover = jsonText?.scenes
            ?.firstOrNull { !it.materials.isNullOrEmpty() }
            ?.materials?.firstOrNull { !it.url.isNullOrEmpty() }
        return cover?.let { if (it.type == "video") it.cover else it.url } ?: ""
    }

/**
 * Only each entry's first figure is tested for a non-empty cover or URL. For a video figure the
 * cover is returned, which may be empty if only its URL was set.
 */
val MDocument.firstDocumentCover: String?
    get() {
        val cover = documentJson
            .firstOrNull { it.figures?.getOrNull(0)?.cover?.isNotEmpty() == true || it.figures?.getOrNull(0)?.url?.isNotEmpty() == true }
            ?.figures?.firstOrNull()
        return cover?.let { if (it.type == "video") it.cover else it.url }
    }

fun MDocument.toDocumentSave(): DocumentSave{
    // The copy keeps the pruning and the title change off the document. If deepCopy returns null,
    // the original object is edited in place.
    val jsonText = deepCopy(jsonText) ?: jsonText
    jsonText?.scenes?.forEach { s ->
        s.materials = s.materials?.filterTo(arrayListOf()) { !it.url.isNullOrEmpty() }
    }
    jsonText?.title = title
    // An empty dubSpeed becomes null, and musicUrl is reduced to the path part of the parsed Uri.
    return DocumentSave(id, dubId, dubSpeed.ifEmpty { null }, firstMaterialCover, labelId, musicId, musicUrl?.let { Uri.parse(it).path },
        musicSource, musicVolume, jsonText?.joinSceneText() ?: "", null, jsonText, editMode, null, null, "multiple")
}

fun MDocument.toDocumentSaveWithoutThemes(): DocumentSave {
    val jsonText = deepCopy(jsonText) ?: jsonText
    jsonText?.scenes?.forEach { s ->
        s.materials = s.materials?.filterTo(arrayListOf()) { !it.url.isNullOrEmpty() }
    }
    jsonText?.scenes?.forEach { it.themeInfo = null }
    jsonText?.title = title
    return DocumentSave(id, dubId, dubSpeed.ifEmpty { null }, firstMaterialCover, labelId, musicId, musicUrl?.let { Uri.parse(it).path },
        musicSource, musicVolume, jsonText?.joinSceneText() ?: "", null, jsonText, editMode, null, null, "multiple")
}

/**
 * 预估时长
 */
fun MDocument.estimatedDuration(): Int {
    // A known duration is converted from microseconds to whole seconds, so 2_500_000 gives 2. A
    // negative value falls through to the estimate.
    return if (durationUS >= 0) (durationUS / 1000 / 1000).toInt() else {
        var imageSpeed = 2.0f
        var textSpeed = 4.0f
        // Sets the seconds per image and the characters per second for a speed. Null or unmatched
        // speeds get the MEDIUM values.
        var getSpeed: (VideoSpeed?) -> Unit = {
            when (it) {
                VideoSpeed.SLOW -> {
                    imageSpeed = 3.3f
                    textSpeed = 2.4f
                }
                VideoSpeed.SLOWER -> {
                    imageSpeed = 2.5f
                    textSpeed = 3.2f
                }
                VideoSpeed.MEDIUM -> {
                    imageSpeed = 2.0f
                    textSpeed = 4.0f
                }
                VideoSpeed.QUICKER -> {
                    imageSpeed = 1.6f
                    textSpeed = 4.8f
                }
                VideoSpeed.QUICK -> {
                    imageSpeed = 1.3f
                    textSpeed = 6.0f
                }
                VideoSpeed.ULTRA_QUICK -> {
                    imageSpeed = 0.5f
                    textSpeed = 16.0f
                }
                else -> {
                    imageSpeed = 2.0f
                    textSpeed = 4.0f
                }
            }
        }

        var duration = 0f
        jsonText?.scenes?.forEach { s ->
            var imageTime = 0f
            val textLen = s.allText?.length ?: 0
            // The speed is looked up by speedName and reset for every scene before it is used.
            getSpeed(VideoSpeed.values().firstOrNull { it.speedName == s.dubSpeed })
            // Materials add time only when the theme has a visible image layer. Otherwise the
            // scene is timed by its text alone.
            val hasImg = s.themeInfo?.composition?.layers?.any { it.usage == Usage.IMAGE.value && !it.isLayerHidden() } == true
            if (hasImg) {
                s.materials?.forEach {
                    imageTime += if (it.isImage) imageSpeed else it.duration.toFloat()
                }
            }

            // A scene lasts as long as the longer of reading and images. For 20 characters at
            // MEDIUM, 20/4 = 5 s, while two images take 2×2 = 4 s, so the scene gets 5 s. Video
            // materials add their own duration.
            duration += (textLen / textSpeed).coerceAtLeast(imageTime)
        }
        // The fractional total is truncated, not rounded.
        duration.toInt()
    }
}

/**
 * Scene texts are joined with no separator, then trimmed. Newlines are dropped, and runs of spaces
 * collapse to one. For example, "a\n b" plus "  c" gives "a b c".
 */
fun RenderText.joinSceneText(): String {
    var t = ""
    scenes?.forEach {
        t += it.allText.orEmpty()
    }
    t = t.trim()
    var text = ""
    for (c in t) {
        if (c == '\n') {
            continue
        }
        if (c == ' ') {
            if (text.lastOrNull() != ' ') {
                text += c
            }
            continue
        }
        text += c
    }
    return text
}

@AutoWired
@Transient
var fontApi: FontAPI = FontService

fun MThemeInfo.getFirstScenes(text: String, component: ViewComponent, block: (String)->Unit) {
    // With no content field, the function returns without ever calling block.
    val contentField = optionalFields?.values?.firstOrNull {it.usage == Usage.CONTENT.value} ?: return
    val layer = this.composition?.layers?.firstOrNull { it.usage == Usage.CONTENT.value }
    val textStyle = this.footage?.texts?.firstOrNull { it.styleId == contentField.objectId }
    // Style values come from the footage text whose styleId matches the field's objectId,
    // otherwise from the field itself. maxLines defaults to 1.
    val maxLines = textStyle?.maxLines ?: 1
    val textSize = textStyle?.fontSize ?: (contentField.fontSize)
    val kerning = textStyle?.kerning ?: (contentField.kerning)
    val lineHeight = textStyle?.leading ?: (contentField.leading)
    // Height fits maxLines lines plus vertical padding. With padding 10 and 10, leading 40 and 2
    // lines, it is 100.
    val viewHeight = contentField.padding.top + lineHeight * maxLines + contentField.padding.bottom
    val viewWidth = layer?.width ?: contentField.width
    val wrapper = TextWrapper.nullInstance
    // Without an initialized SegmentCutter, the full text is passed back at once on the calling
    // thread.
    if (!SegmentCutter.initialized) {
        block.invoke(text)
        return
    }
    ComponentCoroutines.launchInComponent(component, Dispatchers.Default) {
        val wrapper = TextWrapper()
        wrapper.textSize = textSize
        wrapper.lineHeight = lineHeight
        wrapper.strokeWidth = contentField.getStrokeWidth()
        wrapper.maxLines = maxLines
        val typeface = fontApi.getFontByName(contentField.fontDesc?.fontName ?: "")
        wrapper.typeface = typeface
        wrapper.setPadding(
            contentField.padding.left,
            contentField.padding.top,
            contentField.padding.bottom,
            contentField.padding.right
        )
        wrapper.viewHeight = viewHeight
        wrapper.viewWidth = viewWidth
        val all = wrapper.wrapText(text)
        // first() throws NoSuchElementException if wrapText returns an empty list.
        val t = all.first()
        withContext(Dispatchers.Main) {
            // If the component is destroyed while wrapping, block is never called.
            if (!component.isDestroyed) {
                block.invoke(t)
            }
        }
    }
}
