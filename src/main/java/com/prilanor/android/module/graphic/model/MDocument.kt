/*
 * Holds one editable, serializable document record: its text, thumbnail, theme, video, background
 * music, dubbing and labels, all as mutable properties. The two image-id setters keep each other
 * in step, and isLensMode is derived from editMode.
 */
package com.prilanor.android.module.graphic.model

import com.prilanor.android.module.entity.MThemeInfo
import java.io.Serializable

class MDocument : Serializable {
    var id: String = ""
    var title: String = ""
    var production = ""
    var userId = ""
    var updatedTime: String = ""
    var permission: String = ""
    var imageThumbnailUrl: String = ""
    var labelName: String = ""
    var durationUS: Long = -1L

    // 渲染字符串
    var showText: String = ""
    var originalText = ""

    // Setting one image id clears the other
    var ipImageId: String? = null
        set(value) {
            field = value
            // Only a non-empty value clears the other id. Null or "" leaves it alone. For example,
            // setting ipImageId = "a" sets presetIpImageId to "". That setter then sees an empty
            // value and stops, so the two setters never loop.
            if (value?.isNotEmpty() == true) presetIpImageId = ""
        }
    var presetIpImageId: String? = null
        set(value) {
            field = value
            if (value?.isNotEmpty() == true) ipImageId = ""
        }

    var isConvert: Boolean = false
        private set

    var themeInfo: MThemeInfo? = null

    // 是否新建空白草稿
    var isBlank: Boolean = false
    var jsonText: RenderText? = null
    var video: MVideo? = null

    // 背景音乐
    var musicId: String = ""
    var musicUrl: String = ""
    var musicSource: String = ""

    // 背景音乐声量
    var musicVolume: Int = 0

    var labelId: MutableList<String> = ArrayList()
    val sceneMode = ""
    var size: Long = 0
    var dubId: String = ""
    var dubSpeed: String = ""
    var documentJson: ArrayList<DocumentJson> = ArrayList()
    var editMode: String = ""

    /**
     * Computed on every read. It is true only for the exact, case-sensitive value "lens".
     */
    val isLensMode get() = editMode == "lens"
}
