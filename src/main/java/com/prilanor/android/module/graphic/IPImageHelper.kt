/*
 * Applies an IP configuration (avatar image, name text and brief text) to a theme's MThemeInfo in
 * place and returns the ThemeSave built from the changed info. changeIp first collects the theme's
 * existing IP-scene layers into the shared IpLayerState and rewrites their text or image footage
 * with the new values. It then creates the scenes still pending: name and brief through
 * createIpLayer, and the avatar through a template copy or a default layer. New layers are either
 * deep copies of the orientation-specific templates that selectIpFormats reads through configApi,
 * or are built from the default rectangles and text style in the companion object. Every updated
 * or added layer is tagged with its scene type and the IP id, which is what the collection step
 * reads on a later call.
 */
package com.prilanor.android.module.graphic

import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.net.Uri
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.entity.Composition
import com.prilanor.android.module.entity.deepCopy
import com.prilanor.android.module.entity.Footage
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.module.entity.IpImageFormats
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.entity.OptionalField
import com.prilanor.android.module.entity.ThemeSave
import com.prilanor.android.module.entity.ViewInfo
import com.prilanor.android.module.ext.Align
import com.prilanor.android.module.ext.LayerScene
import com.prilanor.android.module.ext.Usage
import com.prilanor.android.module.ext.addImageFootage
import com.prilanor.android.module.ext.addLayer
import com.prilanor.android.module.ext.addStyledText
import com.prilanor.android.module.ext.buildThemeSave
import com.prilanor.android.module.ext.defaultTextField
import com.prilanor.android.module.ext.findLayerByOptionalFieldKey
import com.prilanor.android.module.ext.findOptionalFieldByTextObjectId
import com.prilanor.android.module.ext.findTextByObjectId
import com.prilanor.android.module.ext.isIpLayer as isIpSceneLayer
import com.prilanor.android.module.ext.refreshTextLayout
import com.prilanor.android.module.ext.relayoutText
import com.prilanor.android.module.ext.setTextContent
import com.prilanor.android.shanjian.FromModule
import com.prilanor.android.shanjian.helper.FontInjector

/**
 * IP 片源/素材应用逻辑。
 *
 * 说明：
 * - 该类负责组织 MThemeInfo 中 IP 相关的片源、图层关系与示例格式片源。
 */
class IPImageHelper {
    companion object {
        /**
         * IP AVATAR 默认布局常量。
         */
        private const val IP_AVATAR_WIDTH = 120
        private const val IP_AVATAR_HEIGHT = 120
        private const val IP_AVATAR_PADDING_LEFT = 20
        /**
         * IP_AVATAR_PADDING_LEFT serves twice: as the gap between the avatar and the horizontal
         * centre, and as the gap between the avatar and the text block to its right.
         */
        private const val IP_AVATAR_PADDING_BOTTOM = 60

        /**
         * IP NAME/BRIEF（文字片源）布局常量。
         */
        private const val IP_BRIEF_WIDTH = 200
        private const val IP_BRIEF_HEIGHT = 60

        /**
         * IP 文本默认样式。
         */
        private const val IP_TEXT_FONT_SIZE = 24
        private const val IP_TEXT_LINE_HEIGHT = 32
        private const val IP_TEXT_PADDING = 8

        /**
         * Passed three times as the scalar list of the default avatar layer created in changeIp.
         */
        private const val WHITE_COLOR_COMPONENT = 100f

        /**
         * 创建默认 text_field。
         */
        private fun createDefaultField(): OptionalField {
            // Starts from defaultTextField and overrides only usage, size, alignment, leading,
            // font size and an equal padding of 8 on all sides.
            return defaultTextField().also { field ->
                field.usage = Usage.TEXT_STICKER.value
                field.width = IP_BRIEF_WIDTH
                field.height = IP_BRIEF_HEIGHT
                field.hAlign = Align.START.value
                field.leading = IP_TEXT_LINE_HEIGHT
                field.fontSize = IP_TEXT_FONT_SIZE
                field.padding = OptionalField.Padding(
                    IP_TEXT_PADDING,
                    IP_TEXT_PADDING,
                    IP_TEXT_PADDING,
                    IP_TEXT_PADDING
                )
            }
        }

        /**
         * 计算 AVATAR 默认位置区域。
         */
        private fun MThemeInfo.computeAvatarRect(): Rect {
            return Rect(
                0,
                0,
                IP_AVATAR_WIDTH,
                IP_AVATAR_HEIGHT
            ).also {
                // The avatar's right edge sits IP_AVATAR_PADDING_LEFT left of the centre, and its
                // bottom sits IP_AVATAR_PADDING_BOTTOM above the canvas bottom; with a 1080x1920
                // configure the offset is (540-120-20, 1920-120-60) = (400, 1740), giving the rect
                // (400,1740,520,1860); a missing configure or dimension leaves that offset at 0.
                it.offset(
                    configure?.width?.div(2)?.minus(it.width())?.minus(IP_AVATAR_PADDING_LEFT) ?: 0,
                    configure?.height?.minus(it.height())?.minus(IP_AVATAR_PADDING_BOTTOM) ?: 0
                )
            }
        }

        /**
         * 计算文字默认位置区域（位于头像右侧）。
         */
        private fun MThemeInfo.computeBriefRect(): Rect {
            val avatarRect = computeAvatarRect()
            return Rect(0, 0, IP_BRIEF_WIDTH, IP_BRIEF_HEIGHT).also {
                // Places the text block 20 to the right of the avatar and aligned to its top; for
                // the avatar (400,1740,520,1860) this gives (540,1740,740,1800).
                it.offset(avatarRect.right + IP_AVATAR_PADDING_LEFT, avatarRect.top)
            }
        }
    }

    /**
     * IP 图层转换过程中的中间状态。
     */
    private class IpLayerState {
        /**
         * Maps each IP scene to the layer found for it; when several layers share a scene, the
         * last one in layer order wins.
         */
        val layersByScene: MutableMap<LayerScene, Composition.Layer> = mutableMapOf()
        /**
         * In non-video mode this set both filters which collected layers are updated and lists
         * what is created when none exist.
         */
        val defaultScenes: Set<LayerScene> = setOf(LayerScene.IP_AVATAR, LayerScene.IP_NAME, LayerScene.IP_BRIEF)
        /**
         * Scenes that changeIp still has to create after updating existing layers.
         */
        val pendingScenes: MutableSet<LayerScene> = mutableSetOf()
    }

    /**
     * 配置服务（用于读取 IP 形象格式配置）。
     */
    @AutoWired
    @Transient
    private var configApi: ConfigAPI = ConfigService

    /**
     * 字体工厂（用于按字体名查找字体）。
     */
    private val fontFaceFactory by lazy { FontInjector() }

    /**
     * IP 图层状态容器，承载转换与遍历过程中的中间数据。
     */
    private val converter by lazy { IpLayerState() }

    /**
     * 最近一次生成的 id 时间戳，保证同一毫秒内生成的 id 仍然不同。
     */
    private var lastIdStamp = 0L

    private fun nextIdStamp(): Long {
        val now = System.currentTimeMillis()
        // Keeps stamps strictly increasing: if the clock reads 1000 and the last stamp was 1000
        // (or later), the result is the last stamp + 1.
        lastIdStamp = if (now > lastIdStamp) now else lastIdStamp + 1
        return lastIdStamp
    }

    /**
     * 根据 IP scene 在 MThemeInfo 上增量创建 IP 文字图层与片源。
     *
     * - 仅处理 IP_NAME/IP_BRIEF：创建文本图层与 styled text；其他 scene 返回 null。
     * - 有示例格式时复制格式中的图层/片源/样式，否则按默认样式创建并刷新文本布局。
     */
    private fun createIpLayer(
        info: MThemeInfo,
        content: String,
        sceneValue: Int,
    ): Composition.Layer? {
        if (sceneValue != LayerScene.IP_BRIEF.value && sceneValue != LayerScene.IP_NAME.value) {
            return null
        }
        // isBrief is true for IP_NAME, so that scene uses ipFormats.name and the unshifted text
        // rect, while IP_BRIEF uses ipFormats.brief and the rect shifted down.
        val isBrief = sceneValue == LayerScene.IP_NAME.value
        val ipFormats = selectIpFormats(info)
        val formatText = when {
            ipFormats != null -> if (isBrief) ipFormats.name else ipFormats.brief
            else -> null
        }?.takeIf { it.footageInfo != null && it.layerInfo != null && it.styleInfo != null }
        // A template is used only when its layer, footage and style are all present; otherwise the
        // default-style branch builds the text.
        if (formatText != null) {
            val layer = deepCopy(formatText.layerInfo)
            val footage = deepCopy(formatText.footageInfo)
            val style = deepCopy(formatText.styleInfo)
            // The three ids share one stamp that is unique within this helper; they are linked
            // only through the assignments below, never by sharing a suffix.
            val stamp = nextIdStamp()
            val layerId = "layer-$stamp"
            val textId = "text-$stamp"
            val styleId = "style-$stamp"
            layer?.let {
                it.usage = Usage.TEXT_STICKER.value
                it.sourceId = textId
                it.objectId = layerId
                // Inserts the copy just before the current last layer, e.g. at index 2 of 3
                // layers; an empty list gives -1, which is raised to 0.
                val safeIndex = (info.composition?.layers?.let { layers -> layers.size - 1 } ?: 0)
                    .coerceAtLeast(0)
                info.composition?.layers?.add(safeIndex, it)
            }
            footage?.let {
                it.objectId = textId
                it.styleId = styleId
                it.setTextContent(content)
                // When info.footage is null, the new list is built but cannot be stored, so the
                // text footage is not kept.
                val texts = info.footage?.texts ?: mutableListOf()
                texts.add(it)
                info.footage?.texts = texts
            }


            style?.let {
                it.objectId = styleId
                it.usage = Usage.TEXT_STICKER.value
                it.content = content
                it.contents = null
                // The copied style is registered in optionalFields under styleId; the matching
                // file entry is added next.
                info.optionalFields?.set(styleId, it)
            }
            info.footage?.styles?.add(
                Footage.Style(
                    "$styleId.json",
                    styleId,
                    ""
                )
            )
            return layer
        } else {
            // With the text rect (540,1740,740,1800), IP_NAME keeps it, while IP_BRIEF moves down
            // 60 to (540,1800,740,1860), just below the name.
            val viewInfo = when {
                isBrief -> info.computeBriefRect()
                else -> info.computeBriefRect().apply {
                    offset(0, IP_BRIEF_HEIGHT)
                }
            }
            // If addStyledText yields no field, nothing is laid out and the scene gets no layer.
            val field = info.addStyledText(content, createDefaultField()) ?: return null
            // Padding comes from fresh default fields, so each side is 8 regardless of the field
            // addStyledText returned.
            val layoutInfo = ViewInfo(
                RectF(viewInfo),
                textSize = field.fontSize.toFloat(),
                paddingLeft = createDefaultField().padding.left.toFloat(),
                paddingTop = createDefaultField().padding.top.toFloat(),
                paddingRight = createDefaultField().padding.right.toFloat(),
                paddingBottom = createDefaultField().padding.bottom.toFloat()
            )
            // The layer is found through the new field's objectId; if none is found, layout runs
            // against an empty objectId and null is returned, so the caller does not tag anything.
            val layer = info.findLayerByOptionalFieldKey(field.objectId ?: "")
            info.refreshTextLayout(
                viewInfo = layoutInfo,
                objectId = layer?.sourceId ?: "",
                typeface = Typeface.DEFAULT,
                rotationZ = null
            )
            return layer
        }
    }
    /**
     * @return 由修改后的 info 生成的 ThemeSave；IP 配置无效时返回 null。
     */
    fun changeIp(
        fromModule: FromModule,
        info: MThemeInfo,
        ip: IPConfig
    ): ThemeSave? {
        // Requires a non-empty id and at least one of avatar, name or brief; otherwise info is
        // left untouched and null is returned.
        if (ip.id.isNullOrEmpty() || (ip.avatar == null && ip.name == null && ip.brief == null)) {
            return null
        }
        // Absent values are stored as empty strings, so every one of the three scene keys is
        // present in the map.
        val ipMap = mutableMapOf(
            LayerScene.IP_NAME.value to (ip.name ?: ""),
            LayerScene.IP_AVATAR.value to (ip.avatar ?: ""),
            LayerScene.IP_BRIEF.value to (ip.brief ?: ""),
        )
        // Replaces the layer's whole extra with a new scene record holding the scene type, the IP
        // id and the IP name.
        val append: (Composition.Layer, Int) -> Unit = { layer, field ->
            layer.extra = Composition.LayerExtra(Composition.LayerExtra.Scene(field, ip.id, ip.name))
        }
        val converter = converter
        // The state object lives as long as the helper, so results from a previous call must be
        // cleared first.
        converter.layersByScene.clear()
        info.composition?.layers?.forEach { layer ->
            layer.extra?.scene?.type?.let { field ->
                if (layer.isIpSceneLayer()) {
                    // An IP-scene layer with any other type throws; no change has been made to
                    // info at this point, so it stays as it was.
                    val scene = when (field) {
                        LayerScene.IP_AVATAR.value -> LayerScene.IP_AVATAR
                        LayerScene.IP_NAME.value -> LayerScene.IP_NAME
                        LayerScene.IP_BRIEF.value -> LayerScene.IP_BRIEF
                        else -> throw IllegalArgumentException("无法转换的值")
                    }
                    converter.layersByScene[scene] = layer
                }
            }
        }
        // In video mode only the avatar layer is updated; otherwise every collected scene passes,
        // since all three are in defaultScenes.
        converter.layersByScene.forEach { (scene, layer) ->
            if (if (fromModule == FromModule.VIDEO) scene == LayerScene.IP_AVATAR
                else converter.defaultScenes.contains(scene)
            ) {
                val field = scene.value
                // Name and brief layers get new text content; any other collected layer, here the
                // avatar, gets new image footage.
                if (layer.isIpLayer()) {
                    val content = ipMap[field] ?: ""
                    info.findTextByObjectId(layer.sourceId ?: "")?.setTextContent(content)
                    val optionalField = info.findOptionalFieldByTextObjectId(layer.sourceId)
                    // Relayout runs only when an optional field is linked to the text, using the
                    // typeface named in that field.
                    if (optionalField != null) {
                        info.relayoutText(optionalField, optionalField.resolveTypeface())
                    }
                } else {
                    val uri = ipMap[field] ?: ""
                    if (layer.sourceId.isNullOrEmpty()) {
                        // Gives a source-less avatar layer a millisecond-based id so that the
                        // image footage below can be keyed to it.
                        layer.sourceId = "source-".plus(System.currentTimeMillis())
                    }
                    // An image footage with the layer's source id is updated in place; only when
                    // none exists is a new one added.
                    val image = info.footage?.images?.firstOrNull { it.objectId == layer.sourceId }
                    if (image != null) {
                        image.imageUrl = uri
                        image.imageKey = uri
                        // The file name is the last path segment of the value, e.g. "b.png" for
                        // "/a/b.png", and falls back to the whole value.
                        image.fileName = Uri.parse(uri).lastPathSegment ?: uri
                    } else {
                        info.addImageFootage(
                            objectId = layer.sourceId ?: "",
                            imgUrl = uri,
                            imgName = Uri.parse(uri).lastPathSegment ?: uri,
                            imgKey = uri
                        )
                    }
                }
                // Re-tags the layer so that it carries the current IP id and name.
                append.invoke(layer, field)
            }
        }
        converter.pendingScenes.clear()
        // Video mode only adds a missing avatar; other modes create all three scenes only when no
        // IP layer exists at all, so a theme that already has just a name layer gets no new avatar
        // or brief.
        if (fromModule == FromModule.VIDEO) {
            if (!converter.layersByScene.containsKey(LayerScene.IP_AVATAR)) {
                converter.pendingScenes.add(LayerScene.IP_AVATAR)
            }
        } else if (converter.layersByScene.isEmpty()) {
            converter.pendingScenes.addAll(converter.defaultScenes)
        }
        // In non-video mode the scenes are visited as avatar, name, brief, the order of
        // defaultScenes.
        converter.pendingScenes.forEach { scene ->
            val field = scene.value
            val addedLayer = when (field) {
                LayerScene.IP_NAME.value -> {
                    val content = ipMap[field] ?: "星辰"
                    createIpLayer(info, content, field)?.also { layer ->
                        info.findOptionalFieldByTextObjectId(layer.sourceId)?.let {
                            info.relayoutText(it, it.resolveTypeface())
                        }
                    }
                }

                LayerScene.IP_BRIEF.value -> {
                    val content = ipMap[field] ?: "编辑"
                    createIpLayer(info, content, field)?.also { layer ->
                        info.findOptionalFieldByTextObjectId(layer.sourceId)?.let {
                            info.relayoutText(it, it.resolveTypeface())
                        }
                    }
                }

                LayerScene.IP_AVATAR.value -> {
                    val path = ipMap[field]
                    // An empty avatar value creates no layer and no footage.
                    if (path.isNullOrEmpty()) {
                        null
                    } else {
                        val content = ipMap[field] ?: "编辑"
                        val ipFormats = selectIpFormats(info)
                        val formatSticker = ipFormats?.avatar
                            ?.takeIf { it.footageInfo != null && it.layerInfo != null }
                        val layer = when {
                            formatSticker != null -> {
                                val layer = deepCopy(formatSticker.layerInfo)
                                val stamp = nextIdStamp()
                                val layerId = "layer-$stamp"
                                val sourceId = "image-$stamp"
                                // If the deep copy yields null, the image footage is still added,
                                // but no layer is returned and nothing is tagged.
                                layer?.let {
                                    it.usage = Usage.STICKER.value
                                    it.sourceId = sourceId
                                    it.objectId = layerId
                                    val safeIndex = (info.composition?.layers?.let { layers ->
                                        layers.size - 1
                                    } ?: 0).coerceAtLeast(0)
                                    info.composition?.layers?.add(safeIndex, it)
                                }
                                // The image footage uses the avatar value as its url and is keyed
                                // by the same stamp-based source id as the layer.
                                info.addImageFootage(sourceId, content)
                                layer
                            }

                            else -> {
                                // Without a template, a sticker layer is placed at the default
                                // avatar rect and its image footage is keyed to the source id that
                                // addLayer assigned.
                                info.addLayer(
                                    rect = info.computeAvatarRect(),
                                    usage = Usage.STICKER,
                                    scalar = arrayListOf(
                                        WHITE_COLOR_COMPONENT,
                                        WHITE_COLOR_COMPONENT,
                                        WHITE_COLOR_COMPONENT
                                    )
                                ).also {
                                    info.addImageFootage(it.sourceId ?: "", content)
                                }
                            }
                        }
                        layer
                    }

                }

                else -> null
            }
            // Only layers that were actually created get the scene tag.
            if (addedLayer != null) {
                append.invoke(addedLayer, field)
            }
        }
        // Every change above was made on info itself; the result is built from that changed info.
        return info.buildThemeSave()
    }

    /**
     * 按画面方向（横屏/竖屏）从配置中选择 IP 形象格式。
     */
    private fun selectIpFormats(info: MThemeInfo): IpImageFormats? {
        // Landscape means the composition is strictly wider than tall; a square canvas, or one
        // with missing dimensions, uses the portrait formats.
        val isLandscape = (info.composition?.width ?: 0) > (info.composition?.height ?: 0)
        // Returns null when the config has no video formats, which makes both callers fall back to
        // the default layouts.
        return configApi.config.videoConfig?.formats?.let { formats ->
            if (isLandscape) {
                formats.IpImageFormatsLandscapeScreen
            } else {
                formats.IpImageFormats
            }
        }
    }

    fun Composition.Layer.getSceneType(): Int? =
        extra?.scene?.type

    /**
     * 根据字段中的字体名解析字体。
     */
    fun OptionalField.resolveTypeface(): Typeface? {
        // The font is looked up by the name in fontDesc through the lazily created FontInjector;
        // the result may be null.
        val fontApi = fontFaceFactory.fontApi
        val fontName = fontDesc?.fontName ?: ""
        return fontApi.getFontByName(fontName)
    }

    private fun Composition.Layer.isIpLayer(): Boolean {
        // True only for name and brief scenes, which changeIp handles as text; any other scene
        // type, including the avatar, is handled as an image.
        return (getSceneType() == LayerScene.IP_NAME.value) || (getSceneType() == LayerScene.IP_BRIEF.value)
    }
}
