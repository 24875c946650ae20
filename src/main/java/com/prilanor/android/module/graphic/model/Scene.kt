/*
 * Mutable, serializable record of one scene's captions, dubbing, recording and image choice; the
 * change methods keep at most one of ipImageId, presetIpImageId and avatarFigureId set by clearing
 * the other two.
 */
package com.prilanor.android.module.graphic.model

import android.graphics.Bitmap
import com.prilanor.android.module.entity.MThemeInfo
import java.io.Serializable
import kotlin.jvm.Transient

data class Scene(var captions: List<Caption>? = null,
                 var figures: List<String>? = null,
                 var allText: String? = null,
                 var id: String? = null,
                 var dubSpeed: String? = null,
                 var dubId: String? = null,
                 var ipImageId: String? = null,
                 var presetIpImageId: String? = null,
                 var avatarFigureId: String? = null,
                 var recordUrl: String? = null,
                 var recordDuration: Float = 0F,
                 var coverUrl: String? = null,
                 var themeInfo: MThemeInfo? = null,
                 var materials: List<Figure>? = null,
                 var recordText: String? = null,
                 @Transient
                 var tempBitmap: Bitmap? = null): Serializable {

    /**
     * Clears all three image choices, so the scene has no image source selected.
     */
    fun resetIP() {
        ipImageId = null
        presetIpImageId = null
        avatarFigureId = null
    }

    /**
     * Picking one image source clears the other two, so callers need not call resetIP first.
     */
    fun changeIpImageId(ipImageId: String) {
        this.ipImageId = ipImageId
        presetIpImageId = null
        avatarFigureId = null
    }

    fun changePresetIpImageId(presetIpImageId: String) {
        this.ipImageId = null
        this.presetIpImageId = presetIpImageId
        avatarFigureId = null
    }

    fun changeAvatarFigureId(avatarFigureId: String) {
        this.ipImageId = null
        this.presetIpImageId = null
        this.avatarFigureId = avatarFigureId
    }
}
