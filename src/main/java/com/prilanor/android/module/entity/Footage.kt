/*
 * Holds one set of footage material as nested data classes for colors, effects, fonts, images and
 * stickers, videos, styles and texts. Footage and every nested type implement Serializable, so a
 * whole Footage can be serialized in one piece. The nested types share no state. Text's companion
 * builds the string to show from either of its two text fields.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

/**
 * Each list is nullable and defaults to null, so callers must tell a missing list apart from an
 * empty one.
 */
data class Footage(
    var colors: MutableList<Color>? = null, // 颜色数组
    var effects: MutableList<Effect>? = null, // 特效数组
    var fonts: MutableList<Font>? = null, // 字体数组
    var images: MutableList<Image>? = null, // 图片和贴纸数组
    var videos: MutableList<Video>? = null, // 视频数组
    var styles: MutableList<Style>? = null, // 风格数组
    var texts: MutableList<Text>? = null //文字数组
) : Serializable {
    data class Color(
        val objectId: String? = "", // 颜色ID
        var color: String? = "" // 颜色值
    ) : Serializable

    /**
     * footageType defaults to 10 here, while Style leaves its footageType null.
     */
    data class Effect(
        var accessMode: Int? = 0, // 权限类型
        var features: Int? = 0,
        var fileName: String? = "", // 文件名
        var footageType: Int? = 10, // 素材类型
        var matchId: String? = "", // 匹配的图层的id
        var matchType: Int? = 0, // 匹配的图层类型
        var objectId: String? = "", // 主键
        var showName: String? = "", // 展示的文件名
        var uri: String? = "",  // 文件的uri地址
        var usage: Int? = 0
    ) : Serializable

    // 字体对象
    data class Font(
        val faceName: String? = "", // Face Name
        val fontName: String? = ""
    ) : Serializable

    /**
     * Text reuses this Extra for its own extra field, so changing it affects both types.
     */
    data class Image(
        val features: Int? = 0,
        var fileName: String? = "", // 文件名
        var imageKey: String? = "", // 加密的key
        var imageUrl: String? = "", // 图片地址
        val maskName: String? = "",
        val maskType: Int? = 0,
        val objectId: String? = "", // 素材id
        val extra: Extra? = null // 素材信息
    ) : Serializable {
        data class Extra(
            var source: String? = null, // 素材来源
            val stickerId: String? = null // 素材对应的id
        ) : Serializable
    }

    data class Video(
        val objectId: String? = "",
        var fileName: String? = "",
        var fileKey: String? = "",
        var fileUrl: String? = "",
        val extra: Extra? = null, // 素材信息
    ) : Serializable {
        /**
         * This is a separate type from Image.Extra. It adds the web field and keeps source and
         * stickerId as its own fields.
         */
        data class Extra(
            var source: String? = null,
            val stickerId: String? = null,
            val web: Web? = null
        ) : Serializable

        /**
         * backgroundCoverUrl has no default, so every Web must be built with it passed explicitly,
         * even if only as null.
         */
        data class Web(
            val backgroundCoverUrl: String?
        ) : Serializable
    }

    data class Style(
        val fileName: String? = "",
        val objectId: String? = "",
        val parentId: String? = "",
        val footageType: Int? = null
    ) : Serializable

    /**
     * Unlike the other entries, the numeric layout fields are non-null Ints that default to 0.
     */
    data class Text(
        var content: String? = "",
        var contents: List<String>? = null,
        var features: Int = 0,
        var objectId: String? = "",
        var styleId: String? = "", // 对应的样式id
        val usage: Int = 0,
        var maxLines: Int = 0,
        var fontSize: Int = 0,
        var position: OptionalField.Position? = null, // 位置
        var width: Int = 0,
        var leading: Int = 0,
        var height: Int = 0,
        var kerning: Int = 0,
        val charAttrs: List<CharAttr>? = null,
        var extra: Image.Extra? = null
    ) : Serializable {
        /**
         * Being a companion, it is called as Text.getDisplayContent(text).
         */
        companion object TextContentHelper {
            // Falls back to the joined contents when content is null or empty
            fun getDisplayContent(text: Text): String? {
                // Never yields null. If content is null or empty and contents is ["ab", "c"], the
                // result is "abc". If both fields are missing, the result is "".
                return if (text.content.isNullOrEmpty()) {
                    StringBuilder().apply {
                        // The pieces are appended with no separator between them.
                        text.contents?.forEach { this.append(it) }
                    }.toString()
                } else {
                    text.content
                }
            }
        }

        data class CharAttr(
            val features: Int? = 0,
            val bgColor: String? = "",
            val color: String? = "",
            val endPos: Int? = 0,
            val influence: Int? = 0,
            val start: Int? = 0
        ) : Serializable
    }
}
