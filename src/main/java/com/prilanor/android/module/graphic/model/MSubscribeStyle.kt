/*
 * Serializable holder of optional dub, speed, image ids and theme settings; every field defaults
 * to null.
 */
package com.prilanor.android.module.graphic.model

import com.prilanor.android.module.entity.ThemeSave
import java.io.Serializable

data class MSubscribeStyle(
    val dubId: String? = null,
    val dubSpeed: String? = null,
    val ipImageId: String? = null,
    val presetIpImageId: String? = null,
    val themeInfo: ThemeSave? = null
) : Serializable
