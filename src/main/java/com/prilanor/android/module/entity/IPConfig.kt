/*
 * Describes one IP entry with its optional avatar, dubbing, cover and figure-head data, and holds
 * string constants for picture types and member tiers.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

/**
 * All properties are read-only; isAdd and isPreset default to false, and every other field
 * defaults to null.
 */
data class IPConfig(
    val id: String? = null,
    val name: String? = null,
    val avatar: String? = null,
    val brief: String? = null,
    val dubbingInfo: MDubbing? = null,
    val coverUrl: String? = null,
    val type: String? = null,
    val memberType: String? = null,
    val figureHead: FigureHead? = null,
    val isAdd: Boolean = false,
    val isPreset: Boolean = false
) : Serializable {

    companion object {
        //2d悬念人这种图片类型
        const val FIGURE2D_TYPE = "figure2d"

        //自定义IP形象 图片类型
        const val IMAGE_TYPE = "image"

        //会员类型
        const val FREE_MEMBER = "free"
        const val BASIC_MEMBER = "basic"
        const val PROFESSIONAL_MEMBER = "professional"

    }
}
