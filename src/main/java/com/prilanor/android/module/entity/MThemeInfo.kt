/*
 * Serializable data class describing a theme: cover and preview URLs, nested composition,
 * configure and footage objects, and editable optional fields. The overridden equals and hashCode
 * use only id and name.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class MThemeInfo(

    val id: String? = null,
    val originalThemeId: String? = null,// 推荐用 themeId()函数
    val name: String? = null,
    //封面图地址
    val coverUrl: String? = null,
    //预览封面图地址
    val previewCoverUrl: String? = null,
    //封面图唯一key
    val coverKey: String? = null,
    val module: String? = null,
    val percent: String? = null, //9and16竖屏

    val isDefault: Boolean? = null,

    var composition: Composition? = null,
    var configure: Configure? = null,
    var footage: Footage? = null,
    //背景特效Id
    val maskEffect: String? = null,
    //自定义背景Id
    var backgroundId: String? = null,

    //title 背景色
    val titleBgColor: String? = null,
    //文字框内的字段动态可编辑
    var optionalFields: MutableMap<String, OptionalField>? = null,
    //主题含义、简介  brief
    val brief: String? = null,
    //预览视频地址
    val preVideoUrl: String? = null,
    //预置IP形象
    var presetIpImageId: String? = null,
    var ipImageId: String? = null,
    // 主题的原始宽度
    val width: Int = 0,
    // 主题的原始高度
    val height: Int = 0,
    ) : Serializable {

    /**
     * Declared in the body, so copy(), toString() and the component functions leave it out, and a
     * copy starts with false.
     */
    var isWholeData = false

    companion object {
        /**
         * Serialized instances stay readable only while this value is unchanged.
         */
        private const val serialVersionUID = -47L
    }

    /**
     * 优先返回 id，id 为空时返回 originalThemeId，两者都为空时返回空字符串
     */
    fun themeId() = if (id.isNullOrEmpty()) originalThemeId.takeIf { !it.isNullOrEmpty() }.orEmpty() else id

    /**
     * Only the exact string "9and16" counts, so null or any other value gives false.
     */
    fun isVertical():Boolean{
        return percent == "9and16"
    }

    /**
     * Themes that differ only in cover or other fields still compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MThemeInfo) return false
        if (id != other.id) return false
        if (name != other.name) return false
        return true
    }

    /**
     * Uses the same two fields as equals, with null counting as 0.
     */
    override fun hashCode(): Int {
        return 31 * (id?.hashCode() ?: 0) + (name?.hashCode() ?: 0)
    }

}
