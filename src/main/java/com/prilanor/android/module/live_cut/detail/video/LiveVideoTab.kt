/*
 * Serializable tab state made of a video type and a section flag. Equality and hash use only these
 * two fields.
 */
package com.prilanor.android.module.live_cut.detail.video

import java.io.Serializable

/**
 * 视频选型状态
 */
open class LiveVideoTab(
    open val type: LiveVideoType,
    // 此次筛选是否在分段上，否则在集锦上
    open val isSectionShown: Boolean = false
) : Serializable {

    /**
     * The default id is the type's ordinal, so tabs that differ only in the section flag share an
     * id.
     */
    open val id: Long
        get() = type.ordinal.toLong()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as LiveVideoTab
        if (type !== other.type) return false
        if (isSectionShown != other.isSectionShown) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + isSectionShown.hashCode()
        return result
    }
}
