package com.prilanor.android.shanjian.helper

import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri

import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.entity.EntityMappers
import com.prilanor.android.module.entity.Footage
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.module.entity.IpImageFormats
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.entity.OptionalField
import com.prilanor.android.module.entity.Text
import com.prilanor.android.module.entity.ThemeSave
import com.prilanor.android.module.ext.Align
import com.prilanor.android.module.ext.LayerScene
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.module.ext.addStickerLayer
import com.prilanor.android.module.ext.addTextField
import com.prilanor.android.module.ext.applyFontFace
import com.prilanor.android.module.ext.getFootageText
import com.prilanor.android.module.ext.getLayerByObjectId
import com.prilanor.android.module.ext.getOptionalField
import com.prilanor.android.module.ext.identityMatrix
import com.prilanor.android.module.ext.isIpLayer
import com.prilanor.android.module.ext.newOptionalField
import com.prilanor.android.module.ext.placeText
import com.prilanor.android.module.ext.setImageSource
import com.prilanor.android.module.ext.setTextContent

/**
 * A class responsible for managing IP-related image and text layers in a theme.
 * This helper provides methods to add text layers, change IP configurations,
 * and manipulate images and text within a composition.
 */
class IPImageHelper {

    @AutoWired
    @Transient
    private var configApi: ConfigAPI = ConfigService

    private val fontFaceFactory by lazy { FontFace() }

    /** The last stamp given to new ids; a later call in the same millisecond takes the next one. */
    private var lastIdStamp = 0L

    private fun nextIdStamp(): Long {
        lastIdStamp = maxOf(System.currentTimeMillis(), lastIdStamp + 1)
        return lastIdStamp
    }

    /**
     * Adds a new text layer to the theme's composition based on a given scene.
     *
     * This function creates a text element (either a name or a brief description) with specified content,
     * and places it at a predefined location within the theme. It can handle predefined IP text styles
     * from the configuration or create a new text field with default styling.
     *
     * @param info The `MThemeInfo` object representing the current theme.
     * @param content The string content to be displayed in the text layer.
     * @param scene The scene type, which determines whether it's an IP name or brief. Must be `LayerScene.IP_BRIEF` or `LayerScene.IP_NAME`.
     * @return The created `Composition.Layer` for the text, or `null` if the scene is invalid.
     */
    fun addTextLayer(info: MThemeInfo, content: String, scene: Int): Composition.Layer? {
        if (scene != LayerScene.IP_BRIEF.value && scene != LayerScene.IP_NAME.value) return null
        val isName = scene == LayerScene.IP_NAME.value
        val imageFormats = getImageFormats(info)
        var ipFormat: Text? = if (isName) {
            imageFormats?.name
        } else {
            imageFormats?.brief
        }
        // A preset is only usable when all of its parts are present
        if (ipFormat == null || ipFormat.footageInfo == null || ipFormat.layerInfo == null || ipFormat.styleInfo == null) {
            ipFormat = null
        }
        if (ipFormat != null) {
            // 预置文本添加逻辑
            val layerInfo = EntityMappers.toLayer(ipFormat.layerInfo)
            val footageText = EntityMappers.toFootageText(ipFormat.footageInfo)
            val textStyle = EntityMappers.toOptionalField(ipFormat.styleInfo)
            // The three ids share one stamp, which differs from every earlier call's; each is
            // stored and referenced under its own value.
            val stamp = nextIdStamp()
            val layerId = "layer-" + stamp
            val textId = "text-" + stamp
            val styleId = "style-" + stamp
            if (layerInfo != null) {
                layerInfo.usage = Usage.TEXT_STICKER.value
                layerInfo.sourceId = textId
                layerInfo.objectId = layerId
                // Inserts at size - 1, so the new layer goes just below the current last (top)
                // layer; for an empty or missing list the index is coerced to 0. With 5 layers it
                // lands at index 4.
                info.composition?.layers?.add(((info.composition?.layers?.size
                    ?: 0) - 1).coerceAtLeast(0), layerInfo)
            }
            if (footageText != null) {
                footageText.objectId = textId
                footageText.styleId = styleId
                footageText.setTextContent(content)
                (info.footage?.texts ?: ArrayList()).also {
                    it.add(footageText)
                    info.footage?.texts = it
                }
            }
            if (textStyle != null) {
                textStyle.objectId = styleId
                textStyle.usage = Usage.TEXT_STICKER.value
                textStyle.content = content
                textStyle.contents = null
                info.optionalFields?.put(styleId, textStyle)
            }
            // The style entry is added even when textStyle failed to map, so styles may name a
            // file with no matching optional field.
            info.footage?.styles?.add(
                Footage.Style(
                    styleId + ".json",
                    styleId,
                    ""
                )
            )
            // May be null when the preset layer fails to map, even though text and style entries
            // were already added.
            return layerInfo
        } else {
            val rect = getNameRect(info)
            if (!isName) {
                // Moves the brief 60 pixels below the name box, which is itself 60 high, so the
                // two stack without overlap.
                rect.offset(0, 60)
            }
            val textField = newOptionalField().also {
                it.usage = Usage.TEXT_STICKER.value
                it.width = 200
                it.height = 60
                it.hAlign = Align.START.value
                it.leading = 32
                it.fontSize = 24
                it.padding = OptionalField.Padding(8, 8, 8, 8)
            }
            // Fallback path: no complete preset exists, so a plain 200x60 field is placed right of
            // the avatar box.
            return info.addTextField(content, textField)?.run {
                val layer = info.getLayerByObjectId(objectId ?: "")
                info.placeText(
                    rect,
                    layer?.sourceId ?: "",
                    Typeface.DEFAULT, null
                )
                layer
            }
        }
    }

    /**
     * Updates the IP-related information (name, avatar, brief) in the theme.
     *
     * This function modifies existing IP-related layers (text or image) with the provided data.
     * If a required layer (e.g., name or avatar) is missing, it creates a new one at a predefined location.
     * The entire theme is then returned for saving.
     *
     * @param info The `MThemeInfo` object representing the current theme.
     * @param ipConfig The `IPConfig` object containing the new IP data to apply.
     * @return A `ThemeSave` object containing the updated theme components, or `null` if the config is invalid.
     */
    fun changeIp(info: MThemeInfo, ipConfig: IPConfig): ThemeSave? {
        // An id is required because it is written into every touched layer's scene extra.
        if (ipConfig.id.isNullOrEmpty()) return null
        // Absent fields become empty strings below, so a layer whose field is missing gets its
        // text or image cleared.
        if (ipConfig.avatar == null && ipConfig.name == null && ipConfig.brief == null) return null
        val update = hashMapOf(
            LayerScene.IP_AVATAR.value to false,
            LayerScene.IP_NAME.value to false,
            LayerScene.IP_BRIEF.value to false
        )
        val data = HashMap<Int, String?>()
        data[LayerScene.IP_NAME.value] = ipConfig.name ?: ""
        data[LayerScene.IP_AVATAR.value] = ipConfig.avatar ?: ""
        data[LayerScene.IP_BRIEF.value] = ipConfig.brief ?: ""
        // Stamps the scene type plus the IP id and name so later passes can recognise the layer
        // through getSceneType.
        val setExtraBlock: (Composition.Layer, Int) -> Unit = { layer, type ->
            layer.extra = Composition.LayerExtra(Composition.LayerExtra.Scene(type, ipConfig.id, ipConfig.name))
        }
        info.composition?.layers?.forEach { layer ->
            val sceneType = getSceneType(layer) ?: return@forEach
            // Layers carrying a scene type but not flagged as IP layers are left alone and do not
            // count as present, so a fresh one is added for them.
            if (!layer.isIpLayer()) return@forEach
            // Marks this scene as present so the pass below does not create a second layer for it.
            update[sceneType] = true
            if (isTextScene(layer)) {
                val text = data[sceneType] ?: ""
                info.getFootageText(layer.sourceId ?: "")?.setTextContent(text)
                info.getOptionalField(layer.sourceId)?.apply {
                    applyFontFace(info, this, getTypeface(this))
                }
            } else {
                val image = data[sceneType] ?: ""
                info.footage?.images?.find {
                    it.objectId == layer.sourceId
                }?.let {
                    val imageUrl = Uri.parse(image)
                    it.imageUrl = image
                    it.imageKey = image
                    // The file name is the last path segment of the URL, or the raw string when it
                    // has none; "a/b/c.png" gives "c.png".
                    it.fileName = imageUrl.pathSegments.lastOrNull() ?: image
                }
            }
            setExtraBlock(layer, sceneType)
        }
        // Second pass: creates a layer for each of the three scenes that had no existing IP layer.
        update.forEach { (t, u) ->
            if (!u) {
                val isName = t == LayerScene.IP_NAME.value
                val newLayer: Composition.Layer? = if (isName) {
                    // data always holds a value for the three scene keys, so this default and the
                    // one below never apply; a missing name yields an empty-text layer.
                    val text = data[t] ?: "闪剪"
                    // 添加文本层
                    val layer = addTextLayer(info, text, t)
                    val field = layer?.let { info.getOptionalField(it.sourceId) }
                    field?.apply {
                        applyFontFace(info, this, getTypeface(this))
                    }
                    layer
                } else {
                    val text = data[t] ?: "编辑"
                    if (t == LayerScene.IP_BRIEF.value) {
                        val layer = addTextLayer(info, text, t)
                        val field = layer?.let { info.getOptionalField(it.sourceId) }
                        field?.apply {
                            applyFontFace(info, this, getTypeface(this))
                        }
                        layer
                    } else if (t == LayerScene.IP_AVATAR.value) {
                        // An avatar layer is only created when an avatar value was supplied.
                        if (data[t].isNullOrEmpty()) {
                            null
                        } else {
                            val ipImage = getImageFormats(info)?.avatar
                            if (ipImage?.footageInfo != null && ipImage.layerInfo != null) {
                                val layerInfo = EntityMappers.toLayer(ipImage.layerInfo)
                                val stamp = nextIdStamp()
                                val layerId = ("layer-" + stamp)
                                val imageId = ("image-" + stamp)
                                if (layerInfo != null) {
                                    layerInfo.usage = Usage.STICKER.value
                                    layerInfo.sourceId = imageId
                                    layerInfo.objectId = layerId
                                    // Same insertion rule as text layers: just below the current
                                    // top layer.
                                    info.composition?.layers?.add(((info.composition?.layers?.size
                                        ?: 0) - 1).coerceAtLeast(0), layerInfo)
                                }
                                info.setImageSource(imageId, text)
                                layerInfo
                            } else {
                                val addRect = getBaseRect(info)
                                val layer = info.addStickerLayer(
                                    addRect,
                                    usage = Usage.STICKER,
                                    adjustScale = arrayListOf(100f, 100f, 100f)
                                )
                                val matrix = info.identityMatrix
                                info.setImageSource(
                                    layer.sourceId ?: "",
                                    text
                                )
                                layer
                            }
                        }
                    } else null
                }
                newLayer?.apply {
                    setExtraBlock(this, t)
                }
            }
        }
        // Returns the same objects held by info, not copies, so the caller saves what was changed
        // in place.
        return ThemeSave(
            info.themeId(),
            composition = info.composition,
            footage = info.footage,
            optionalFields = info.optionalFields,
        )
    }

    /**
     * Picks the landscape preset set only when width strictly exceeds height; square or unknown
     * sizes (0x0) use the portrait set.
     */
    private fun getImageFormats(info: MThemeInfo): IpImageFormats? {
        val width = info.composition?.width ?: 0
        val height = info.composition?.height ?: 0
        val landscape = width > height
        val ipImageFormats = configApi.config.videoConfig?.formats?.run {
            if (landscape) {
                this.ipImageFormatsLandscapeScreen
            } else this.ipImageFormats
        }
        return ipImageFormats
    }

    fun getSceneType(layer: Composition.Layer): Int? {
        return layer.extra?.scene?.type
    }

    /**
     * An absent font description looks up an empty name.
     */
    fun getTypeface(field: OptionalField): Typeface? {
        fontFaceFactory.run {
            val fontName = field.fontDesc?.fontName ?: ""
            return this.fontApi.getFontByName(fontName)
        }
    }

    private fun isTextScene(layer: Composition.Layer): Boolean {
        val sceneType = getSceneType(layer)
        if (sceneType == LayerScene.IP_NAME.value || sceneType == LayerScene.IP_BRIEF.value) return true
        return false
    }


    companion object {
        /**
         * 120x120 box whose bottom edge sits 60 above the configured height and whose right edge
         * sits 20 left of the horizontal centre. For 720x1280 it spans (220,1100)-(340,1220).
         * Without configure it stays at the origin.
         */
        fun getBaseRect(info: MThemeInfo): Rect {
            val baseRect = Rect(0, 0, 120, 120)
            val offsetY = info.configure?.run { height - baseRect.height() - 60 } ?: 0
            val offsetX = (info.configure?.run {
                val baseWidth = width / 2
                val offset = 20
                val valueX = baseWidth - baseRect.width() - offset
                valueX
            } ?: 0)
            baseRect.offset(offsetX, offsetY)
            return baseRect
        }

        /**
         * 200x60 box top-aligned with the base box, starting 20 to its right; from the example
         * above it spans (360,1100)-(560,1160).
         */
        fun getNameRect(info: MThemeInfo): Rect {
            val rect = getBaseRect(info)
            val nameRect = Rect(0, 0, 200, 60)
            nameRect.offset(rect.right + 20, rect.top)
            return nameRect
        }
    }
}
